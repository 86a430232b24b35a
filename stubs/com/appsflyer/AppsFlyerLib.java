// Stand-in for the AppsFlyer SDK's entry point (the real SDK is not available here).
package com.appsflyer;

import android.content.Context;

import java.util.Map;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void setAdditionalData(Map<String, Object> data) {
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
    }

    public void updateServerUninstallToken(Context context, String token) {
        android.util.Log.d("AppsFlyer", "uninstall tracking token: " + token);
    }
}
