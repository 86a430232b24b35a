/*
 * Prepares app start for push messages and shortcuts. createChannels registers five
 * high-importance notification channels. handleIntent reads the launching intent and either sends
 * a shortcut action to BridgeJS or stores a tapped notification's data as a JSON string in
 * BridgeJS.pushTrackInfo. The two are independent of each other.
 */
package org.cocos2dx.javascript;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import co.aviagames.pocket7games.R;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

// Start wiring for push messages and shortcuts: the notification channels and the launch intent.
public class PushHelper {
    public static String TAG = "PushHelper";

    // The channels that MyFirebaseMessagingService posts to, each with its sound (0: the system's).
    public static void createChannels(Context context) {
        // Channels exist only from API 26; older systems need nothing.
        if (Build.VERSION.SDK_INT < 26) return;
        // ids, names and sounds are matched by index, so an entry added to one array needs one in
        // the other two.
        String[] ids = {"fcm_coinchime_channel_id1", "fcm_coinvibe_channel_id2", "fcm_default_channel_id3",
                "fcm_coincheer_channel_id4", "fcm_coindrop_channel_id5"};
        String[] names = {"Coin Chime", "Coin Vibe", "Default", "Coin Cheer", "Coin Drop"};
        int[] sounds = {R.raw.pushtone_coinchime, R.raw.pushtone_coinvibe, 0, R.raw.pushtone_coincheer, R.raw.pushtone_coindrop};
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        for (int i = 0; i < ids.length; i++) {
            NotificationChannel channel = new NotificationChannel(ids[i], names[i], NotificationManager.IMPORTANCE_HIGH);
            if (sounds[i] != 0) {
                // The sound is an android.resource URI naming the raw resource id. Android keeps
                // the sound of a channel id that already exists, so changing a sound here needs a
                // new id to take effect on installed apps.
                channel.setSound(Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + sounds[i]),
                        new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
            }
            manager.createNotificationChannel(channel);
        }
        AppLog.d(TAG, "created " + ids.length + " notification channels");
    }

    // A shortcut's launch carries its action; a notification's tap carries the message's data as extras,
    // with its google.message_id. Other intents' extras are no push.
    public static void handleIntent(Intent intent) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null || extras.isEmpty()) return;
        String action = extras.getString(AppShortcutsManager.EXTRA_ACTION);
        // A shortcut action is checked first, so its launch is never also read as a push.
        if (action != null) {
            BridgeJS.handleShortcutAction(action);
            return;
        }
        if (!extras.containsKey("google.message_id")) return;
        Map<String, Object> data = new HashMap<>();
        // Every extra is copied, google.message_id included, and a later tap replaces the stored
        // string.
        for (String key : extras.keySet()) {
            data.put(key, extras.get(key));
        }
        BridgeJS.pushTrackInfo = new JSONObject(data).toString();
        AppLog.d(TAG, "pushTrackInfo " + BridgeJS.pushTrackInfo);
    }
}
