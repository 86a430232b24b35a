package org.cocos2dx.javascript;

import com.braintreepayments.api.BraintreeClient;

import org.json.JSONObject;

public class CreditCardPay {
    public static String TAG = "CreditCardPay";
    private static CreditCardPay mInstace = null;
    private AppActivity activity;

    public static CreditCardPay getInstance(AppActivity activity) {
        if (mInstace == null) {
            mInstace = new CreditCardPay();
        }
        mInstace.activity = activity;
        return mInstace;
    }

    /** Sends {"deviceData": ...} to JS as ppDeviceDataCallBack. */
    public void getBraintreeDeviceData(JSONObject jsonObject) {
        new BraintreeClient(activity, jsonObject.optString("clientToken")).collectDeviceData(activity,
                (data, error) -> JSCallBack.send("ppDeviceDataCallBack", "deviceData", data));
    }

    /** Tokenises the card (cardNum, month, year, securityCode) and posts the nonce or the error. */
    public void tokenizeCard(JSONObject jsonObject) {
        tokenize(new BraintreeClient(activity, jsonObject.optString("clientToken")), jsonObject, CreditCardPay::postNonce);
    }

    static void tokenize(BraintreeClient client, JSONObject card, BraintreeClient.Callback callback) {
        client.tokenizeCard(card.optString("cardNum"), card.optString("month"), card.optString("year"),
                card.optString("securityCode"), callback);
    }

    /** The outcome of every payment flow: postNonceToServer with "nonce", or else "error". */
    static void postNonce(String nonce, String error) {
        AppLog.d(TAG, "postNonce " + nonce + " error " + error);
        JSCallBack.send("postNonceToServer", nonce != null ? "nonce" : "error", nonce != null ? nonce : error);
    }
}
