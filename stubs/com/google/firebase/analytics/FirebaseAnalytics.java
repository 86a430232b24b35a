// Stand-in for Firebase Analytics (the real SDK needs a Firebase project and its servers, which can't be had here).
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

    public Task<String> getAppInstanceId() {
        return Tasks.forResult(instanceId);
    }

    public void logEvent(String name, Bundle params) {
        Log.d("FirebaseAnalytics", "logEvent " + name + " " + params);
    }
}
