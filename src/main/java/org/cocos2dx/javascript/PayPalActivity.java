package org.cocos2dx.javascript;

import android.app.Activity;

import org.json.JSONObject;

public class PayPalActivity extends Activity {

    public static void startCurActivity(AppActivity activity, JSONObject jsonObject) {
    }
}
