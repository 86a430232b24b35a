package org.cocos2dx.javascript;

import org.json.JSONObject;

public class StaticCredentialsHelper {

    public static void checkAddress(JSONObject jsonObject) {
    }
}
