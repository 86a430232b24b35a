// Stand-in for Firebase Crashlytics, names as the app calls them (the real SDK is not available here).
package com.google.firebase.crashlytics;

import android.util.Log;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    public static a_2 a() {
        return INSTANCE;
    }

    // Adds a log line.
    public void c(String message) {
        Log.d("Crashlytics", "log " + message);
    }

    // Sets the user id.
    public void e(String userId) {
        Log.d("Crashlytics", "setUserId " + userId);
    }
}
