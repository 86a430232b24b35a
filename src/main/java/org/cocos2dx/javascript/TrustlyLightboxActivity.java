package org.cocos2dx.javascript;

import android.app.Activity;

import org.json.JSONObject;

public class TrustlyLightboxActivity extends Activity {

    public static void startTrustlyActivity(AppActivity activity, JSONObject establishData) {
    }
}
