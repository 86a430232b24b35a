package org.cocos2dx.javascript;

import org.json.JSONObject;

public class PermissionsHelper {

    public static String permissionsHelperCall(AppActivity activity, JSONObject jsonObject) {
        return "";
    }
}
