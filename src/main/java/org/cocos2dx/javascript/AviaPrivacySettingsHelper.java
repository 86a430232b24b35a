package org.cocos2dx.javascript;

import android.content.Context;

public class AviaPrivacySettingsHelper {

    public static void setDoNotSellOptOut(Context context, boolean enabled) {
    }

    public static boolean isDoNotSellOptOut(Context context) {
        return false;
    }

    public static void applyDoNotSellSettings(Context context) {
    }
}
