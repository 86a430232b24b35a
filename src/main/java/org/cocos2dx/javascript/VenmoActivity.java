/*
 * Starts the Venmo flow with the client token, amount and profile id as string extras. On create
 * the client tokenizes with the profile id and amount, and done posts the nonce or error and
 * closes the screen.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;

public class VenmoActivity extends PaymentFlowActivity {

    public static void startVenmoActivity(AppActivity activity, String clientToken, String amount, String profileID) {
        start(activity, VenmoActivity.class, "clientToken", clientToken, "amount", amount, "profileID", profileID);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        client().tokenizeVenmo(this, extra("profileID"), extra("amount"), this::done);
    }
}
