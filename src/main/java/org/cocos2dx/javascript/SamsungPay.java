package org.cocos2dx.javascript;

import org.json.JSONObject;

public class SamsungPay {

    public SamsungPay(AppActivity activity) {
    }

    public void initiatePayment(JSONObject jsonObject) {
    }
}
