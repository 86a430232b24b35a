// Stand-in for Firebase Crashlytics (the real SDK needs a Firebase project and its servers, which can't be had here).
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        Log.d("Crashlytics", "log " + message);
    }

    public void setUserId(String userId) {
        Log.d("Crashlytics", "setUserId " + userId);
    }
}
