// Stand-in for the Braintree payments SDK: card, 3-D Secure, Venmo, PayPal and device data (the real
// SDK is not available here). No payment service is reached: a card or 3-D Secure check is declined
// and a Venmo or PayPal wallet is cancelled unless a test sets approve.
package com.braintreepayments.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

public class BraintreeClient {
    /** Set by tests alone: then each payment gives a nonce. */
    public static boolean approve = false;
    private static int nonces = 0;
    private final String authorization;

    /** Either a nonce (or, for device data, the data) or an error. */
    public interface Callback {
        void onResult(String nonce, String error);
    }

    public BraintreeClient(Context context, String authorization) {
        this.authorization = authorization;
    }

    public void tokenizeCard(String number, String month, String year, String cvv, Callback callback) {
        answer("card ..." + number.substring(Math.max(0, number.length() - 4)), "Card declined", callback);
    }

    public void verifyThreeDSecure(Activity activity, String nonce, String amount, Callback callback) {
        answer("3-D Secure " + nonce + " " + amount, "3-D Secure authentication failed", callback);
    }

    public void tokenizeVenmo(Activity activity, String profileId, String amount, Callback callback) {
        answer("Venmo " + profileId + " " + amount, "User canceled Venmo", callback);
    }

    public void tokenizePayPal(Activity activity, String amount, Callback callback) {
        answer("PayPal " + amount, "User canceled PayPal", callback);
    }

    public void collectDeviceData(Context context, Callback callback) {
        String data = "{\"correlation_id\":\"" + UUID.randomUUID().toString().replace("-", "") + "\"}";
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(data, null));
    }

    private void answer(String what, String refusal, Callback callback) {
        String nonce = approve ? "nonce-" + ++nonces : null;
        Log.d("BraintreeClient", what + " with " + authorization + ": " + (approve ? nonce : refusal));
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(nonce, approve ? null : refusal));
    }
}
