package org.cocos2dx.javascript;

import org.json.JSONObject;

public class CreditCardPay {

    private static CreditCardPay mInstace = null;

    public static CreditCardPay getInstance(AppActivity activity) {
        if (mInstace == null) {
            mInstace = new CreditCardPay();
        }
        return mInstace;
    }

    public void getBraintreeDeviceData(JSONObject jsonObject) {
    }

    public void tokenizeCard(JSONObject jsonObject) {
    }
}
