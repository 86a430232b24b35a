// Stand-in for the unified event SDK's tracker (the real SDK is not available here): it logs what it is
// handed and reports a start that succeeds, unless the system property unifiedevent.fail is true.
package com.avia.aviaunifiedevent.core.publics;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.avia.aviaunifiedevent.core.publics.constant.AviaUnifiedEventConstant.AviaUnifiedEventPlatform;

import org.json.JSONObject;

public class AviaUnifiedEventManager {
    private static final String TAG = "AviaUnifiedEventManager";

    public interface InitCallback {
        void onInitResult(boolean success, String message);
    }

    public static void init(Context context, InitCallback callback) {
        Log.d(TAG, "init " + context.getPackageName());
        boolean ok = !Boolean.getBoolean("unifiedevent.fail");
        new Handler(Looper.getMainLooper()).post(() -> callback.onInitResult(ok, ok ? "started" : "start failed"));
    }

    public static void trackPurchase(String a, String b, JSONObject params, String amount, String currency,
            AviaUnifiedEventPlatform platform) {
        Log.d(TAG, "trackPurchase " + platform + " " + amount + " " + currency + " " + params);
    }

    public static void track(String eventName, String b, JSONObject params, AviaUnifiedEventPlatform platform) {
        Log.d(TAG, "track " + platform + " " + eventName + " " + params);
    }
}
