// Stand-in for the card payment SDK's tokenisation failure (the real SDK is not available here).
package com.checkout.android_sdk.Response;

public class CardTokenisationFail {

    public String getErrorType() {
        return "";
    }

    public String getRequestId() {
        return "";
    }
}
