/*
 * Stores a single boolean in a private preferences file. Reads default to false, so until the user
 * opts out the ad SDK is told do-not-sell is off.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.SharedPreferences;

import com.applovin.sdk.AppLovinPrivacySettings;

/** Keeps the user's do-not-sell choice on the device; applyDoNotSellSettings hands it to the ad SDK. */
public class AviaPrivacySettingsHelper {
    public static String TAG = "AviaPrivacySettingsHelper";
    private static final String KEY = "do_not_sell_opt_out";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("avia_privacy", Context.MODE_PRIVATE);
    }

    public static void setDoNotSellOptOut(Context context, boolean enabled) {
        // commit writes synchronously, so the value is on disk before a following
        // applyDoNotSellSettings reads it.
        prefs(context).edit().putBoolean(KEY, enabled).commit();
        AppLog.d(TAG, "setDoNotSellOptOut " + enabled);
    }

    public static boolean isDoNotSellOptOut(Context context) {
        return prefs(context).getBoolean(KEY, false);
    }

    /**
     * Call this after any change, because setDoNotSellOptOut only stores the value and does not
     * pass it to the ad SDK.
     */
    public static void applyDoNotSellSettings(Context context) {
        boolean optOut = isDoNotSellOptOut(context);
        AppLovinPrivacySettings.setDoNotSell(optOut, context);
        AppLog.d(TAG, "applyDoNotSellSettings " + optOut);
    }
}
