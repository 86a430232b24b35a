// Stand-in for the card payment SDK's tokenisation response (the real SDK is not available here).
package com.checkout.android_sdk.Response;

public class CardTokenisationResponse {

    public String getType() {
        return null;
    }

    public String getToken() {
        return null;
    }

    public String getCardExpiryMonth() {
        return null;
    }

    public String getCardExpiryYear() {
        return null;
    }

    public String getScheme() {
        return null;
    }

    public String getLast4() {
        return null;
    }

    public String getBin() {
        return null;
    }

    public String getIssuerCountry() {
        return null;
    }
}
