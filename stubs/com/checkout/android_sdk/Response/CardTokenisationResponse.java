// Stand-in for the card payment SDK's tokenisation response (the real SDK is not available here).
package com.checkout.android_sdk.Response;

import com.checkout.android_sdk.Request.CardTokenisationRequest;
import com.checkout.android_sdk.Utils.CardUtils;

public class CardTokenisationResponse {
    private final String token, number;
    private final CardTokenisationRequest card;

    public CardTokenisationResponse(String token, CardTokenisationRequest card) {
        this.token = token;
        this.card = card;
        // Here the scheme, last four digits and BIN are all derived from the submitted card
        // number, whereas the real SDK reads them from the card service's reply.
        number = card.number.replaceAll("\\D", "");
    }

    public String getType() {
        return "card";
    }

    public String getToken() {
        return token;
    }

    public String getCardExpiryMonth() {
        return card.expiryMonth;
    }

    public String getCardExpiryYear() {
        return card.expiryYear;
    }

    public String getScheme() {
        return String.valueOf(CardUtils.getType(number));
    }

    public String getLast4() {
        return number.substring(number.length() - 4);
    }

    public String getBin() {
        return number.substring(0, 6);
    }

    /** Not known to the stand-in. */
    public String getIssuerCountry() {
        return null;
    }
}
