// Stand-in for SafeDK's creative tracking (the real SDK is not available here).
package com.safedk.android.analytics.brandsafety.creatives;

import android.media.MediaPlayer;

public class CreativeInfoManager {
    public static void onVideoCompleted(String packageName, MediaPlayer player, String source) {
    }
}
