// Stand-in for the OneData analytics SDK (the real SDK is not available here): it logs what it is handed.
package com.aviagames.onedata.android;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class OneAnalyticsSDK {
    private static final String TAG = "OneAnalyticsSDK";
    private static final OneAnalyticsSDK INSTANCE = new OneAnalyticsSDK();

    public static OneAnalyticsSDK sharedInstance() {
        return INSTANCE;
    }

    public void startWithAppId(Context context, String a, String b, String c, String d, int e) {
        Log.d(TAG, "startWithAppId " + a + " " + b + " " + c + " " + d + " " + e);
    }

    // Called by name from the game's JS through callOneDataMethod.
    public void track(String eventName, JSONObject properties) {
        Log.d(TAG, "track " + eventName + " " + properties);
    }

    public void login(String accountId) {
        Log.d(TAG, "login " + accountId);
    }
}
