package org.cocos2dx.javascript;

import org.json.JSONArray;
import org.json.JSONObject;

public class StaticCredentialsHelper {
    public static String TAG = "StaticCredentialsHelper";

    // Checks a US address ("address", "city", a two-letter "state", a ZIP or ZIP+4 "zipCode") and
    // answers JS whether it is valid, with the fields that are not.
    public static void checkAddress(JSONObject jsonObject) {
        String[][] rules = {{"address", ".+"}, {"city", ".+"}, {"state", "[A-Za-z]{2}"}, {"zipCode", "\\d{5}(-\\d{4})?"}};
        JSONArray invalid = new JSONArray();
        for (String[] rule : rules) {
            if (!jsonObject.optString(rule[0]).trim().matches(rule[1])) invalid.put(rule[0]);
        }
        AppLog.d(TAG, "checkAddress invalid: " + invalid);
        JSCallBack.send("checkAddressCallBack", "valid", invalid.length() == 0, "invalid", invalid);
    }
}
