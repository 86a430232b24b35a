package org.cocos2dx.javascript;

import com.samsung.android.sdk.samsungpay.PaymentManager;

import org.json.JSONObject;

/** Pays serviceId's amount (in currency, USD unless given) from the wallet; the credential is posted as the nonce. */
public class SamsungPay {
    private final AppActivity activity;

    public SamsungPay(AppActivity activity) {
        this.activity = activity;
    }

    public void initiatePayment(JSONObject jsonObject) {
        new PaymentManager(activity, jsonObject.optString("serviceId")).startInAppPay(jsonObject.optString("amount"),
                jsonObject.optString("currency", "USD"), CreditCardPay::postNonce);
    }
}
