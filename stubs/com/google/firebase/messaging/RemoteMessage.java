// Stand-in for Firebase Cloud Messaging's received message (the real SDK is not available here).
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    public static class Notification {
        public String getTitle() {
            return null;
        }

        public String getBody() {
            return null;
        }
    }

    public String getFrom() {
        return null;
    }

    public String getMessageId() {
        return null;
    }

    public Map<String, String> getData() {
        return new HashMap<>();
    }

    public Notification getNotification() {
        return null;
    }
}
