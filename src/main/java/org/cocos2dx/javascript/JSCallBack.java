package org.cocos2dx.javascript;

import org.json.JSONException;
import org.json.JSONObject;

// Answers JS through BridgeJS with a param made of key/value pairs; a null value leaves its key out.
public class JSCallBack {
    public static void send(String cmd, Object... keyValues) {
        try {
            JSONObject param = new JSONObject();
            for (int i = 0; i < keyValues.length; i += 2) {
                param.put((String) keyValues[i], keyValues[i + 1]);
            }
            BridgeJS.appActivity.bridgeJS.customerCallBack(cmd, param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
