/*
 * Keeps string values in a private SharedPreferences file named "LocalStoreHelper", reached
 * through one lazily made instance. The file is looked up from the engine's context on every call,
 * so that context must exist first.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.SharedPreferences;

import org.cocos2dx.lib.Cocos2dxActivity;

// Values the app keeps on the device outside the engine's local storage (device UUID and the like).
public class LocalStoreHelper {
    public static String TAG = "LocalStoreHelper";

    private static LocalStoreHelper mInstace = null;

    public static LocalStoreHelper getInstance() {
        if (mInstace == null) {
            mInstace = new LocalStoreHelper();
        }
        return mInstace;
    }

    private SharedPreferences prefs() {
        return Cocos2dxActivity.getContext().getSharedPreferences("LocalStoreHelper", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // A missing key reads as "", the same as a stored empty string.
        return prefs().getString(key, "");
    }

    public void putString(String key, String value) {
        // commit writes before returning, so a read straight after sees the value.
        prefs().edit().putString(key, value).commit();
    }

    public void cleanAllData() {
        prefs().edit().clear().commit();
        AppLog.d(TAG, "cleanAllData");
    }
}
