/*
 * Starts the unified event SDK and records in a flag whether its init callback reported success.
 * The flag is false from each init call until that callback arrives.
 */
package org.cocos2dx.javascript.aviaunifiedeventmanager;

import android.content.Context;

import com.avia.aviaunifiedevent.core.publics.AviaUnifiedEventManager;

import org.cocos2dx.javascript.AppLog;

public class AviaUnifiedManager {
    public static String TAG = "AviaUnifiedManager";
    /**
     * volatile because the callback may write it on a different thread from the reader's.
     */
    private static volatile boolean isInitSuccess = false;

    public static void init(Context context) {
        isInitSuccess = false;
        AviaUnifiedEventManager.init(context, (success, message) -> {
            AppLog.d(TAG, "init success=" + success + " " + message);
            isInitSuccess = success;
        });
    }

    public static boolean getIsInitSuccess() {
        return isInitSuccess;
    }
}
