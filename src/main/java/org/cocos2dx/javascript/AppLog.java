/*
 * Thin wrapper that writes debug messages to the Android log under the given tag.
 */
package org.cocos2dx.javascript;

import android.util.Log;

public class AppLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
