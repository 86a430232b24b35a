package org.cocos2dx.javascript;

import android.app.Activity;

public class VenmoActivity extends Activity {

    public static void startVenmoActivity(AppActivity activity, String clientToken, String amount, String profileID) {
    }
}
