// Stand-in for Firebase Analytics, names as the app calls them (the real SDK is not available here).
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    // The app instance id.
    public Task<String> a() {
        return Tasks.forResult("");
    }

    // Logs an event.
    public void b(String name, Bundle params) {
    }
}
