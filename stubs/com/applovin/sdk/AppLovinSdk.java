// Stand-in for the AppLovin SDK's entry point (the real SDK is not available here): it reports
// initialized next on the main thread; its mediation debugger is a dialog stating what the SDK was given.
package com.applovin.sdk;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AppLovinSdk {
    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    private static final AppLovinSdk INSTANCE = new AppLovinSdk();
    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();
    private final Handler main = new Handler(Looper.getMainLooper());
    private Context context;
    private String sdkKey;

    public static AppLovinSdk getInstance(Context context) {
        INSTANCE.context = context;
        return INSTANCE;
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    private String state() {
        return "sdk key " + sdkKey + ", user " + settings.userIdentifier + ", do not sell " + AppLovinPrivacySettings.isDoNotSell(context);
    }

    public void initialize(AppLovinSdkInitializationConfiguration config, SdkInitializationListener listener) {
        sdkKey = config.sdkKey;
        Log.d("AppLovinSdk", "initialize: " + state());
        main.post(() -> listener.onSdkInitialized(new AppLovinSdkConfiguration()));
    }

    public void showMediationDebugger() {
        Log.d("AppLovinSdk", "showMediationDebugger: " + state());
        main.post(() -> new AlertDialog.Builder(context).setTitle("Mediation Debugger").setMessage(state()).show());
    }
}
