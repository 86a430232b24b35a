// Stand-in for the Samsung Pay SDK's in-app payment (the real SDK is not available here): no wallet
// is reached, so the payment is cancelled unless a test sets approve.
package com.samsung.android.sdk.samsungpay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class PaymentManager {
    /** Set by tests alone: then the wallet returns a payment credential. */
    public static boolean approve = false;
    private final String serviceId;

    /** Either the payment credential or the reason it ended without one. */
    public interface Callback {
        void onResult(String credential, String error);
    }

    public PaymentManager(Context context, String serviceId) {
        this.serviceId = serviceId;
    }

    public void startInAppPay(String amount, String currency, Callback callback) {
        Log.d("PaymentManager", "startInAppPay " + serviceId + " " + amount + " " + currency + (approve ? ": paid" : ": cancelled"));
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(approve ? "spay-" + serviceId : null, approve ? null : "User canceled"));
    }
}
