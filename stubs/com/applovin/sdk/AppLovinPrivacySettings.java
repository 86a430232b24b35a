// Stand-in for the AppLovin SDK's privacy settings (the real SDK is not available here).
package com.applovin.sdk;

import android.content.Context;

public class AppLovinPrivacySettings {
    private static boolean doNotSell;

    public static void setDoNotSell(boolean doNotSell, Context context) {
        AppLovinPrivacySettings.doNotSell = doNotSell;
    }

    public static boolean isDoNotSell(Context context) {
        return doNotSell;
    }
}
