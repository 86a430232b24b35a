// Stand-in for the card payment SDK's tokenisation failure (the real SDK is not available here).
package com.checkout.android_sdk.Response;

public class CardTokenisationFail {
    private final String errorType, requestId;

    public CardTokenisationFail(String errorType, String requestId) {
        this.errorType = errorType;
        this.requestId = requestId;
    }

    public String getErrorType() {
        return errorType;
    }

    public String getRequestId() {
        return requestId;
    }
}
