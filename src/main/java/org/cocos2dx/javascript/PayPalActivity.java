/*
 * Starts the PayPal flow with the client token and amount from JS's JSON; missing keys become
 * empty strings. On create it tokenizes with that amount, and done posts the nonce or error and
 * closes the screen.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;

import org.json.JSONObject;

public class PayPalActivity extends PaymentFlowActivity {

    public static void startCurActivity(AppActivity activity, JSONObject jsonObject) {
        start(activity, PayPalActivity.class, "clientToken", jsonObject.optString("clientToken"), "amount", jsonObject.optString("amount"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        client().tokenizePayPal(this, extra("amount"), this::done);
    }
}
