// Stand-in for Firebase Analytics, names as the app calls them (the real SDK is not available here).
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();
    private final String instanceId = UUID.randomUUID().toString().replace("-", "");

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    // The app instance id.
    public Task<String> a() {
        return Tasks.forResult(instanceId);
    }

    // Logs an event.
    public void b(String name, Bundle params) {
        Log.d("FirebaseAnalytics", "logEvent " + name + " " + params);
    }
}
