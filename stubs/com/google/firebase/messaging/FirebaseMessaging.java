// Stand-in for Firebase Cloud Messaging's entry point, names as the app calls them (the real SDK is not available here).
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging m() {
        return INSTANCE;
    }

    // The registration token.
    public Task<String> p() {
        return Tasks.forResult("");
    }

    // Subscribes to a topic.
    public Task<Void> F(String topic) {
        return Tasks.forResult(null);
    }
}
