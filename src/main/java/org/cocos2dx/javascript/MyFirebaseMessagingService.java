/*
 * Receives Firebase Cloud Messaging pushes and token refreshes. onMessageReceived drops AppsFlyer
 * uninstall-tracking pushes and passes the rest to sendNotification. sendNotification merges the
 * notification and data payloads into one JSON object for BridgeJS. Only when the app process is
 * not in the foreground does it also post a tray notification, whose channel and custom sound come
 * from a sound key in the data; channelId and SOUND_URI are instance fields overwritten by each
 * such post. onNewToken forwards each new token to AppsFlyer and stores it on BridgeJS, and two
 * static helpers play or load the bundled push tones for debugging.
 */
package org.cocos2dx.javascript;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import co.aviagames.pocket7games.R;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.utils.Logger;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    // notification channel IDs
    private final String FCM_COINCHIME_CHANNEL_ID = "fcm_coinchime_channel_id1";
    private final String FCM_COINVIBE_CHANNEL_ID = "fcm_coinvibe_channel_id2";
    private final String FCM_DEFAULT_CHANNEL_ID = "fcm_default_channel_id3";
    private final String FCM_COINCHEER_CHANNEL_ID = "fcm_coincheer_channel_id4";
    private final String FCM_COINDROP_CHANNEL_ID = "fcm_coindrop_channel_id5";
    
    /**
     * Both fields are written only by sendNotification's tray branch, and every sound branch there
     * assigns both, so a value from an earlier message never carries over into the next
     * notification.
     */
    private String channelId;
    private Uri SOUND_URI;

    /**
     * check if app is in foreground
     */
    private boolean isAppInForeground() {
        // A missing ActivityManager or a null process list counts as background. The loop then
        // looks for the process whose name equals the package name and whose importance is exactly
        // IMPORTANCE_FOREGROUND, so a process at any other importance, such as merely visible,
        // also reads as background and gets a tray notification.
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) return false;
        
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes == null) return false;
        
        String packageName = getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(packageName) && 
                process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                AppLog.d(TAG, "App is in FOREGROUND");
                return true;
            }
        }
        AppLog.d(TAG, "App is in BACKGROUND");
        return false;
    }

    /**
     * play test sound for debugging
     */
    public static void playTestSound(Context context, String soundName) {
        AppLog.d(TAG, "Playing test sound: " + soundName);
        
        int soundResource;
        // Matching is by substring in a fixed order, and the first hit wins: "coincheer" misses
        // chime and selects cheer, while "cheerdrop" selects cheer over drop. Any name matching
        // none of the three falls back to the coinvibe tone. soundName must be non-null, since it
        // is dereferenced here before the try.
        if (soundName.equals("chime") || soundName.contains("chime")) {
            soundResource = R.raw.pushtone_coinchime;
        } else if (soundName.equals("cheer") || soundName.contains("cheer")) {
            soundResource = R.raw.pushtone_coincheer;
        } else if (soundName.equals("drop") || soundName.contains("drop")) {
            soundResource = R.raw.pushtone_coindrop;
        } else {
            soundResource = R.raw.pushtone_coinvibe;
        }
        
        try {
            // MediaPlayer.create returns null when the resource cannot be prepared. A created
            // player is released only in the completion listener, so it stays alive until playback
            // ends.
            MediaPlayer mediaPlayer = MediaPlayer.create(context, soundResource);
            if (mediaPlayer != null) {
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        Logger.d("Cocos2D|SafeDK: Execution> Lorg/cocos2dx/javascript/MyFirebaseMessagingService$a;->onCompletion(Landroid/media/MediaPlayer;)V");
                        CreativeInfoManager.onVideoCompleted("org.coco2dx", mp, "media-player");
                        mp.release();
                        AppLog.d(TAG, "Test sound completed: " + soundName);
                    }
                });
                mediaPlayer.start();
                AppLog.d(TAG, "Test sound started: " + soundName);
            } else {
                Log.e(TAG, "Failed to create MediaPlayer for test: " + soundName);
            }
        } catch (Exception e) {
            Log.e(TAG, "Error playing test sound: " + soundName, e);
        }
    }

    /**
     * build and show notification
     */
    private void sendNotification(RemoteMessage remoteMessage) {
        AppLog.d(TAG, "sendNotification called for: " + remoteMessage.getMessageId());

        // Both start empty so that the fallback texts further down apply when neither payload
        // supplies a title or body.
        String title = "";
        String message = "";
        JSONObject dataObject = new JSONObject();
        
        try {
            if (remoteMessage.getNotification() != null) {
                if (remoteMessage.getNotification().getTitle() != null) {
                    title = remoteMessage.getNotification().getTitle();
                }
                if (remoteMessage.getNotification().getBody() != null) {
                    message = remoteMessage.getNotification().getBody();
                }
                
                // These keys are written whenever a notification payload exists, even if its title
                // or body was null and left empty.
                dataObject.put("title", title);
                dataObject.put("body", message);
            }
            dataObject.put("google.message_id", remoteMessage.getMessageId());
            
            // Data entries are applied after the notification fields, so a data "title" or "body"
            // overrides both the JSON value and the displayed text. For example, notification
            // title "A" with data title "B" shows "B". Entries with null values are skipped.
            if (remoteMessage.getData().size() > 0) {
                for (String key : remoteMessage.getData().keySet()) {
                    if (remoteMessage.getData().get(key) != null) {
                        String value = remoteMessage.getData().get(key);
                        dataObject.put(key, value);
                        if ("title".equals(key)) {
                            title = value;
                        }
                        if ("body".equals(key)) {
                            message = value;
                        }
                    }
                }
            }
            // Forwarding happens before the foreground check, so BridgeJS receives every processed
            // message whether or not a tray notification follows. An exception anywhere in this
            // block is only logged, and display goes on with whatever title and message were
            // gathered so far.
            BridgeJS.sendFCMMessageToServer(dataObject);
        } catch (Exception e) {
            Log.e(TAG, "Error processing notification data", e);
        }
        
        // set default values
        if (title.isEmpty()) title = "New Message";
        if (message.isEmpty()) message = "You have a new message";

        // skip showing notification if app in foreground
        if (!isAppInForeground()) {
            // determine sound type from data
            String soundType = "default";
            
            if (remoteMessage.getData().size() > 0) {
                // try to find sound type
                String[] possibleKeys = {"sound_type", "sound", "notification_sound"};
                // Keys are tried in order, and a missing or blank value moves on to the next one.
                // For example, sound_type "  " with sound " CoinDrop" yields "coindrop", which
                // picks the coindrop branch below.
                for (String key : possibleKeys) {
                    if (remoteMessage.getData().containsKey(key)) {
                        String value = remoteMessage.getData().get(key);
                        if (value != null && !value.trim().isEmpty()) {
                            soundType = value.toLowerCase().trim();
                            break;
                        }
                    }
                }
            }
            
            // select sound and channel
            if (soundType.contains("chime") || soundType.equals("coinchime")) {
                // Branches are tested in the order chime, vibe, cheer, drop by substring, so a
                // value naming two tones, such as "vibecheer", takes the earlier one, vibe. Each
                // branch pairs a channel id with an android.resource URI built from the package
                // name and the raw resource id.
                channelId = FCM_COINCHIME_CHANNEL_ID;
                SOUND_URI = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getApplicationContext().getPackageName() + "/" + R.raw.pushtone_coinchime);
                AppLog.d(TAG, "Selected coinchime sound and channel: " + channelId);
            } else if (soundType.contains("vibe") || soundType.equals("coinvibe")) {
                channelId = FCM_COINVIBE_CHANNEL_ID;
                SOUND_URI = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getApplicationContext().getPackageName() + "/" + R.raw.pushtone_coinvibe);
                AppLog.d(TAG, "Selected coinvibe sound and channel: " + channelId);
            } else if (soundType.contains("cheer") || soundType.equals("coincheer")) {
                channelId = FCM_COINCHEER_CHANNEL_ID;
                SOUND_URI = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getApplicationContext().getPackageName() + "/" + R.raw.pushtone_coincheer);
                AppLog.d(TAG, "Selected coincheer sound and channel: " + channelId);
            } else if (soundType.contains("drop") || soundType.equals("coindrop")) {
                channelId = FCM_COINDROP_CHANNEL_ID;
                SOUND_URI = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getApplicationContext().getPackageName() + "/" + R.raw.pushtone_coindrop);
                AppLog.d(TAG, "Selected coindrop sound and channel: " + channelId);
            } else {
                // no special sound
                channelId = FCM_DEFAULT_CHANNEL_ID;
                // Clearing the URI here means the builder below sets no custom sound, leaving the
                // default channel to decide what plays.
                SOUND_URI = null;
                AppLog.d(TAG, "Selected default system sound and channel: " + channelId);
            }
            
            // get activity context for pending intent
            Context appActivityContext = Cocos2dxActivity.getContext();
            // With no live Cocos activity (the process was started only for this push) the tap
            // opens AppActivity, the launcher.
            Intent intent = new Intent(this, appActivityContext == null ? AppActivity.class : appActivityContext.getClass());
            // If the target activity is already in the task, the activities above it are cleared,
            // so a tap returns to it instead of stacking another copy on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            
            // Android 12 and later require a mutability flag on PendingIntents, and FLAG_IMMUTABLE
            // satisfies that. The intent carries no extras, so matching PendingIntents reused
            // under request code 0 all open the same screen.
            PendingIntent pendingIntent = PendingIntent.getActivity(
                this, 0, intent,
                PendingIntent.FLAG_IMMUTABLE
            );

            // build notification
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                    .setSmallIcon(R.drawable.icon_push)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent);

            // set sound if available
            if (SOUND_URI != null) {
                // Only the four named tones set a custom sound.
                notificationBuilder.setSound(SOUND_URI);
            }

            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Every push is posted under the fixed id 0, so a new one replaces the notification
            // already in the tray instead of adding another.
            notificationManager.notify(0, notificationBuilder.build());
            
            String soundName = (SOUND_URI != null) ? SOUND_URI.toString() : "system default";
            AppLog.d(TAG, "Notification sent with channel: " + channelId + ", sound: " + soundName);
        }
    }

    /**
     * test if sound resources can be loaded
     */
    public static void testSoundFiles(Context context) {
        AppLog.d(TAG, "=== Testing Sound Files ===");
        
        // test coinvibe sound
        try {
            // Each tone is checked in its own try, so one failure is logged and the remaining
            // checks still run. The player is created only to read its duration and is released
            // right away.
            MediaPlayer mp = MediaPlayer.create(context, R.raw.pushtone_coinvibe);
            if (mp != null) {
                AppLog.d(TAG, "✓ pushtone_coinvibe.wav - OK, duration: " + mp.getDuration() + "ms");
                mp.release();
            } else {
                Log.e(TAG, "✗ pushtone_coinvibe.wav - FAILED to create MediaPlayer");
            }
        } catch (Exception e) {
            Log.e(TAG, "✗ pushtone_coinvibe.wav - Exception: " + e.getMessage());
        }
        
        // test coinchime sound
        try {
            MediaPlayer mp = MediaPlayer.create(context, R.raw.pushtone_coinchime);
            if (mp != null) {
                AppLog.d(TAG, "✓ pushtone_coinchime.wav - OK, duration: " + mp.getDuration() + "ms");
                mp.release();
            } else {
                Log.e(TAG, "✗ pushtone_coinchime.wav - FAILED to create MediaPlayer");
            }
        } catch (Exception e) {
            Log.e(TAG, "✗ pushtone_coinchime.wav - Exception: " + e.getMessage());
        }
        
        // test coincheer sound
        try {
            MediaPlayer mp = MediaPlayer.create(context, R.raw.pushtone_coincheer);
            if (mp != null) {
                AppLog.d(TAG, "✓ pushtone_coincheer.ogg - OK, duration: " + mp.getDuration() + "ms");
                mp.release();
            } else {
                Log.e(TAG, "✗ pushtone_coincheer.ogg - FAILED to create MediaPlayer");
            }
        } catch (Exception e) {
            Log.e(TAG, "✗ pushtone_coincheer.ogg - Exception: " + e.getMessage());
        }
        
        // test coindrop sound
        try {
            MediaPlayer mp = MediaPlayer.create(context, R.raw.pushtone_coindrop);
            if (mp != null) {
                AppLog.d(TAG, "✓ pushtone_coindrop.ogg - OK, duration: " + mp.getDuration() + "ms");
                mp.release();
            } else {
                Log.e(TAG, "✗ pushtone_coindrop.ogg - FAILED to create MediaPlayer");
            }
        } catch (Exception e) {
            Log.e(TAG, "✗ pushtone_coindrop.ogg - Exception: " + e.getMessage());
        }
        
        AppLog.d(TAG, "=== Sound Files Test Complete ===");
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        AppLog.d(TAG, "From: " + remoteMessage.getFrom());

        // skip AppsFlyer uninstall tracking
        if (remoteMessage.getData().containsKey("af-uinstall-tracking")) {
            // Pushes carrying this data key are AppsFlyer uninstall-measurement pings. Returning
            // here keeps them silent: they are neither forwarded to BridgeJS nor shown.
            return;
        }

        boolean hasData = remoteMessage.getData().size() > 0;
        boolean hasNotification = remoteMessage.getNotification() != null;

        if (hasData) {
            AppLog.d(TAG, "Message data payload: " + remoteMessage.getData());
        }

        if (hasNotification) {
            AppLog.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

        // process when we have data or notification
        if (hasNotification || hasData) {
            // Firebase delivers notification-payload messages here only while the app is in the
            // foreground; in the background the system shows them itself. The tray path of
            // sendNotification therefore mainly serves data-only messages. A message with neither
            // payload does nothing.
            sendNotification(remoteMessage);
        }
    }

    @Override
    public void onNewToken(String token) {
        AppLog.d(TAG, "Refreshed token: " + token);
        super.onNewToken(token);

        // update AppsFlyer uninstall token
        AppsFlyerLib.getInstance().updateServerUninstallToken(getApplicationContext(), token);
        // Each refresh overwrites this static field, so it always holds the most recent token.
        BridgeJS.FcmToken = token;
    }
}
