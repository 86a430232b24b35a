// Stand-in for the card payment SDK's card tokenisation request (the real SDK is not available here).
package com.checkout.android_sdk.Request;

public class CardTokenisationRequest {
    public final String number, name, expiryMonth, expiryYear, cvv;

    public CardTokenisationRequest(String number, String name, String expiryMonth, String expiryYear, String cvv) {
        this.number = number;
        this.name = name;
        this.expiryMonth = expiryMonth;
        this.expiryYear = expiryYear;
        this.cvv = cvv;
    }
}
