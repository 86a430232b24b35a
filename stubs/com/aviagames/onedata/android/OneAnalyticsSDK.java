// Stand-in for the OneData analytics SDK (the real SDK is not available here).
package com.aviagames.onedata.android;

import android.content.Context;

public class OneAnalyticsSDK {
    private static final OneAnalyticsSDK INSTANCE = new OneAnalyticsSDK();

    public static OneAnalyticsSDK sharedInstance() {
        return INSTANCE;
    }

    public void startWithAppId(Context context, String a, String b, String c, String d, int e) {
    }
}
