/*
 * Opens the Trustly lightbox. The establish data travels as a JSON string extra, because start
 * passes only strings, and is parsed back on create, falling back to an empty object if it does
 * not parse. The lightbox's result goes to done, which posts it and closes the screen.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;

import net.trustly.android.sdk.TrustlyView;

import org.json.JSONObject;

/** Shows the bank payment lightbox; its transaction id is posted as the nonce. */
public class TrustlyLightboxActivity extends PaymentFlowActivity {

    public static void startTrustlyActivity(AppActivity activity, JSONObject establishData) {
        start(activity, TrustlyLightboxActivity.class, "establishData", establishData.toString());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TrustlyView lightbox = new TrustlyView(this);
        setContentView(lightbox);
        lightbox.establish(json("establishData"), this::done);
    }
}
