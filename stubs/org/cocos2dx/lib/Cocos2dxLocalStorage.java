// Stand-in for the Cocos2d-x engine's local storage (the engine is not part of this project): key/value
// pairs kept on the device in the app's shared preferences, so they outlive the activity.
package org.cocos2dx.lib;

import android.content.Context;
import android.content.SharedPreferences;

public class Cocos2dxLocalStorage {
    private static SharedPreferences prefs() {
        return Cocos2dxActivity.getContext().getSharedPreferences("Cocos2dxLocalStorage", Context.MODE_PRIVATE);
    }

    public static String getItem(String key) {
        return prefs().getString(key, null);
    }

    public static void setItem(String key, String value) {
        prefs().edit().putString(key, value).commit();
    }

    public static void clear() {
        prefs().edit().clear().commit();
    }
}
