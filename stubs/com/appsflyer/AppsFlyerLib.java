// Stand-in for the AppsFlyer SDK's entry point (the real SDK is not available here): it logs what it is
// handed and reports an organic install (first launch on the first start only) and the app's deep links.
package com.appsflyer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class AppsFlyerLib {
    private static final String TAG = "AppsFlyerLib";
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();
    private AppsFlyerConversionListener conversionListener;
    private DeepLinkListener deepLinkListener;
    private boolean started;
    private Uri link;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        Log.d(TAG, "init " + devKey);
        conversionListener = listener;
        return this;
    }

    public void subscribeForDeepLink(DeepLinkListener listener) {
        deepLinkListener = listener;
    }

    public void start(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(TAG, 0);
        boolean first = !prefs.getBoolean("launched", false);
        prefs.edit().putBoolean("launched", true).apply();
        Log.d(TAG, "start, first launch " + first);
        started = true;
        Map<String, Object> data = new HashMap<>();
        data.put("af_status", "Organic");
        data.put("is_first_launch", first);
        // Conversion data arrives at once, on the calling thread, with a fixed organic status,
        // whereas AppsFlyer fetches it from its servers and calls back later.
        conversionListener.onConversionDataSuccess(data);
        reportLink();
    }

    public String getAppsFlyerUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(TAG, 0);
        if (!prefs.contains("uid")) {
            prefs.edit().putString("uid", System.currentTimeMillis() + "-" + Math.abs(new Random().nextLong())).apply();
        }
        return prefs.getString("uid", "");
    }

    // The launch intent's data is the deep link that opened the app.
    public void performOnDeepLinking(Intent intent, Context context) {
        link = intent == null ? null : intent.getData();
        Log.d(TAG, "performOnDeepLinking " + link);
        reportLink();
    }

    private void reportLink() {
        if (!started || link == null) return;
        Map<String, Object> data = new HashMap<>();
        data.put("link", link.toString());
        if (link.isHierarchical()) {
            for (String key : link.getQueryParameterNames()) data.put(key, link.getQueryParameter(key));
        }
        link = null;
        conversionListener.onAppOpenAttribution(data);
        if (deepLinkListener != null) deepLinkListener.onDeepLinking(data);
    }

    public void setCustomerUserId(String id) {
        Log.d(TAG, "setCustomerUserId " + id);
    }

    public void setAdditionalData(Map<String, Object> data) {
        Log.d(TAG, "setAdditionalData " + data);
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        // Events are only logged in this stub, whereas AppsFlyer sends them to its servers.
        Log.d(TAG, "logEvent " + eventName + " " + eventValues);
    }

    public void updateServerUninstallToken(Context context, String token) {
        android.util.Log.d("AppsFlyer", "uninstall tracking token: " + token);
    }
}
