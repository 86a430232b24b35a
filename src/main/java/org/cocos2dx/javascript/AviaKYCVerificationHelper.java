package org.cocos2dx.javascript;

public class AviaKYCVerificationHelper {

    public static void Kyc_CustomAddUploadCall(String json) {
    }
}
