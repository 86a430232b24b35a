/*
 * Robolectric tests of push messages, notification sounds and app shortcuts. Each test drives
 * MyFirebaseMessagingService or AppActivity with hand-built intents. It then checks the outcome
 * through the bridge commands sent with call, the JS callbacks gathered by callbacks, the shadow
 * NotificationManager and ShortcutManager, and the log. The push helper builds a fresh service for
 * every message and then settles, so work posted to the main looper has finished before the
 * assertions run. backgroundNotificationOnSoundChannel destroys the shared activity partway
 * through, then runs the service once more with no game activity alive.
 */
package org.cocos2dx.javascript;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.net.Uri;
import android.provider.Settings;

import co.aviagames.pocket7games.R;

import org.cocos2dx.lib.Cocos2dxLocalStorage;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends AppTestBase {
    private void push(String action, String... keysAndValues) throws Exception {
        Intent intent = new Intent(action);
        // The arguments are read as key/value pairs; an odd count makes the last key read past the
        // array and throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keysAndValues.length; i += 2) intent.putExtra(keysAndValues[i], keysAndValues[i + 1]);
        // A new service instance is created for every message, and the intent is handed to
        // onStartCommand with flags 0 and start id 1.
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
        settle();
    }

    private List<Notification> posted() {
        return shadowOf(activity.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    private String raw(int id) {
        // Builds the android.resource URI of a raw resource from its numeric id, the form the
        // tests expect on notification channels and register as MediaPlayer data sources.
        return "android.resource://" + activity.getPackageName() + "/" + id;
    }

    @Test
    public void tokenAtStartAndRefreshed() throws Exception {
        String token = call("{\"cmd\":\"getFCMTokenData\"}");
        assertFalse(token.isEmpty());
        assertEquals(token, Cocos2dxLocalStorage.getItem("pushToken"));
        // A NEW_TOKEN intent carrying t2 goes through the service, after which the bridge must
        // answer t2 instead of the start-up token.
        push("com.google.firebase.messaging.NEW_TOKEN", "token", "t2");
        assertEquals("t2", call("{\"cmd\":\"getFCMTokenData\"}"));
    }

    @Test
    public void messageInForegroundReachesJsOnly() throws Exception {
        // The expected payload shows the merge: the data key title (D) wins over the notification
        // title (N), the notification body B is kept as body, no gcm.notification keys remain, and
        // google.message_id and x pass through.
        push("", "google.message_id", "m1", "gcm.notification.title", "N", "gcm.notification.body", "B", "title", "D", "x", "1");
        // A message carrying af-uinstall-tracking must not reach JS, which is why exactly one
        // callback is expected.
        push("", "af-uinstall-tracking", "1", "x", "2");
        List<JSONObject> sent = callbacks("fcmMessageCallBack");
        assertEquals(1, sent.size());
        assertEquals("{\"title\":\"D\",\"body\":\"B\",\"google.message_id\":\"m1\",\"x\":\"1\"}", sent.get(0).toString());
        assertTrue(posted().isEmpty());
    }

    @Test
    public void backgroundNotificationOnSoundChannel() throws Exception {
        // An empty running-process list makes the app count as not in the foreground, so the
        // service is expected to post a system notification.
        shadowOf(activity.getSystemService(ActivityManager.class)).setProcesses(List.of());
        // The sound type is matched after trimming and lower-casing: " CoinCheer " selects
        // fcm_coincheer_channel_id4, whose sound is pushtone_coincheer.
        push("", "google.message_id", "m2", "sound_type", " CoinCheer ");
        Notification n = posted().get(0);
        assertEquals("fcm_coincheer_channel_id4", n.getChannelId());
        assertEquals("New Message", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("You have a new message", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.icon_push, n.getSmallIcon().getResId());
        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        assertEquals(Uri.parse(raw(R.raw.pushtone_coincheer)), manager.getNotificationChannel(n.getChannelId()).getSound());
        assertEquals(Settings.System.DEFAULT_NOTIFICATION_URI, manager.getNotificationChannel("fcm_default_channel_id3").getSound());
        // the process started only for the push: no game activity, the tap opens the launcher
        controller.pause().stop().destroy();
        // With no gcm.notification title, the data key title T becomes the notification title.
        Robolectric.buildService(MyFirebaseMessagingService.class, new Intent().putExtra("google.message_id", "m4").putExtra("title", "T")).create().startCommand(0, 1);
        n = posted().get(0);
        assertEquals("T", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(AppActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void notificationTapFillsPushTrackInfo() throws Exception {
        // pushTrackInfo is static, so it is cleared first to keep values left by other tests out
        // of the result.
        BridgeJS.pushTrackInfo = "";
        // An intent without google.message_id must leave the track info empty.
        controller.newIntent(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "t2"));
        assertEquals("", call("{\"cmd\":\"getPushTrackInfo\"}"));
        // A launch intent carrying google.message_id counts as a notification tap; its extras,
        // such as c, become the track info JSON.
        Robolectric.buildActivity(AppActivity.class, new Intent().putExtra("google.message_id", "m3").putExtra("c", "spring")).setup();
        assertEquals("spring", new JSONObject(call("{\"cmd\":\"getPushTrackInfo\"}")).getString("c"));
    }

    @Test
    public void soundsPlayAndReportDurations() {
        int[] tones = {R.raw.pushtone_coincheer, R.raw.pushtone_coinvibe, R.raw.pushtone_coinchime, R.raw.pushtone_coindrop};
        // Only the coincheer tone is registered before playTestSound("cheer"), with a length of
        // 1200 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(raw(tones[0])), new ShadowMediaPlayer.MediaInfo(1200, 0));
        MyFirebaseMessagingService.playTestSound(activity, "cheer");
        // All four tones are registered at 1200 ms, so testSoundFiles can report a duration for
        // each one.
        for (int tone : tones) ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(raw(tone)), new ShadowMediaPlayer.MediaInfo(1200, 0));
        MyFirebaseMessagingService.testSoundFiles(activity);
        String log = ShadowLog.getLogsForTag("MyFirebaseMsgService").stream().map(l -> l.msg + "\n").reduce("", String::concat);
        assertTrue(log.contains("Test sound started: cheer"));
        // A split with limit -1 keeps trailing empty pieces, so the number of pieces minus one is
        // the match count; 4 matches give 5 pieces.
        assertEquals(4, log.split("OK, duration: 1200ms", -1).length - 1);
    }

    @Test
    public void shortcutsSetLaunchAndRemove() throws Exception {
        assertEquals("true", call("{\"cmd\":\"updateAppShortcuts\",\"param\":{\"shortcuts\":[{\"id\":\"d\",\"title\":\"Daily\",\"action\":\"open_daily\"}]}}"));
        // A param with no shortcuts array answers false.
        assertEquals("false", call("{\"cmd\":\"updateAppShortcuts\",\"param\":{}}"));
        ShortcutManager shortcuts = activity.getSystemService(ShortcutManager.class);
        // The intent of the newly created dynamic shortcut is delivered to the running activity,
        // as a shortcut tap would be.
        controller.newIntent(shortcuts.getDynamicShortcuts().get(0).getIntent());
        settle();
        assertEquals("open_daily", callbacks("onShortcutAction").get(0).getString("action"));
        assertEquals("open_daily", new JSONObject(call("{\"cmd\":\"getShortcutData\"}")).getString("action"));
        call("{\"cmd\":\"clearShortcutData\"}");
        assertEquals("", call("{\"cmd\":\"getShortcutData\"}"));
        assertEquals("true", call("{\"cmd\":\"removeAllAppShortcuts\"}"));
        assertTrue(shortcuts.getDynamicShortcuts().isEmpty());
    }
}
