// Stand-in for SafeDK's touch recording (the real SDK is not available here).
package com.safedk.android.analytics.brandsafety;

import android.app.Activity;
import android.view.MotionEvent;

public class DetectTouchUtils {
    public static void activityOnTouch(Activity activity, String packageName, MotionEvent event) {
    }
}
