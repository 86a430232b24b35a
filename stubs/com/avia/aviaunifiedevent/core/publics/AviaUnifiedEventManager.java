// Stand-in for the unified event SDK's tracker (the real SDK is not available here).
package com.avia.aviaunifiedevent.core.publics;

import com.avia.aviaunifiedevent.core.publics.constant.AviaUnifiedEventConstant.AviaUnifiedEventPlatform;

import org.json.JSONObject;

public class AviaUnifiedEventManager {
    public static void trackPurchase(String a, String b, JSONObject params, String amount, String currency,
            AviaUnifiedEventPlatform platform) {
    }

    public static void track(String eventName, String b, JSONObject params, AviaUnifiedEventPlatform platform) {
    }
}
