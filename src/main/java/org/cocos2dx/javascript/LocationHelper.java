package org.cocos2dx.javascript;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationHelper {

    public static void vibrate(AppActivity activity, JSONObject jsonObject) {
    }

    // BridgeJS.dealLocation catches JSONException around this call.
    public static void getLocation(AppActivity activity, JSONObject jsonObject) throws JSONException {
    }
}
