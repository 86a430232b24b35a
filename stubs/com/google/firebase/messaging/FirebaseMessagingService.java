// Stand-in for Firebase Cloud Messaging's receiving service (the real SDK needs Google's push service, which can't be had here).
package com.google.firebase.messaging;

import android.app.ActivityThread;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.util.Log;

public class FirebaseMessagingService extends Service {
    static final String NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    // The push service starts the app's service with an intent per new token or message.
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (NEW_TOKEN.equals(intent.getAction())) {
            onNewToken(intent.getStringExtra("token"));
        } else {
            onMessageReceived(new RemoteMessage(intent.getExtras()));
        }
        return START_NOT_STICKY;
    }

    // Hands the intent to the service that the app registers for MESSAGING_EVENT.
    static void deliver(Intent intent) {
        Context context = ActivityThread.currentApplication();
        try {
            ResolveInfo info = context.getPackageManager().resolveService(
                    new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName()), 0);
            FirebaseMessagingService service = (FirebaseMessagingService) Class.forName(info.serviceInfo.name).getDeclaredConstructor().newInstance();
            service.attachBaseContext(context);
            service.onStartCommand(intent, 0, 1);
        } catch (Exception e) {
            Log.e("FirebaseMessaging", "no messaging service to deliver to", e);
        }
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }
}
