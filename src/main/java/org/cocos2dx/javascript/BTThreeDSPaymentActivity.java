/*
 * Starts as a PaymentFlowActivity with the client token, amount, card JSON and nonce as extras,
 * then runs a 3-D Secure check on a nonce: the one given, or one tokenised from the card when none
 * is given. A tokenising error ends the flow through done without any verification.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;

import com.braintreepayments.api.BraintreeClient;

import org.json.JSONObject;

/** 3-D Secure check of a nonce, or of the card in cardInfo once it is tokenised. */
public class BTThreeDSPaymentActivity extends PaymentFlowActivity {

    public static void startCurActivity(AppActivity activity, String clientToken, String amount, JSONObject cardInfo, String nonce) {
        start(activity, BTThreeDSPaymentActivity.class, "clientToken", clientToken, "amount", amount,
                "cardInfo", String.valueOf(cardInfo), "nonce", nonce);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BraintreeClient client = client();
        BraintreeClient.Callback verify = (nonce, error) -> {
            if (nonce == null) {
                done(null, error);
            } else {
                // The verification result goes to done, which is the same end point as a
                // tokenising failure.
                client.verifyThreeDSecure(this, nonce, extra("amount"), this::done);
            }
        };
        String nonce = extra("nonce");
        // An empty nonce counts as absent, so the card path runs.
        if (nonce == null || nonce.isEmpty()) {
            CreditCardPay.tokenize(client, json("cardInfo"), verify);
        } else {
            verify.onResult(nonce, null);
        }
    }
}
