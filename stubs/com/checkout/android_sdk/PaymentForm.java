// Stand-in for the card payment SDK's payment form view (the real SDK is not available here).
package com.checkout.android_sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.checkout.android_sdk.Response.CardTokenisationFail;
import com.checkout.android_sdk.Response.CardTokenisationResponse;
import com.checkout.android_sdk.Utils.CardUtils;
import com.checkout.android_sdk.Utils.Environment;
import com.checkout.android_sdk.network.NetworkError;

public class PaymentForm extends LinearLayout {

    public interface PaymentFormCallback {
        void onFormSubmit();

        void onTokenGenerated(CardTokenisationResponse response);

        void onError(CardTokenisationFail fail);

        void onNetworkError(NetworkError error);

        void onBackPressed();
    }

    public PaymentForm(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PaymentForm setFormListener(PaymentFormCallback listener) {
        return this;
    }

    public PaymentForm setEnvironment(Environment environment) {
        return this;
    }

    public PaymentForm setKey(String key) {
        return this;
    }

    public PaymentForm setAcceptedCard(CardUtils.Cards[] cards) {
        return this;
    }

    public PaymentForm setAcceptedCardsLabel(String label) {
        return this;
    }

    public PaymentForm setCardHolderLabel(String label) {
        return this;
    }

    public PaymentForm setCardLabel(String label) {
        return this;
    }

    public PaymentForm setDateLabel(String label) {
        return this;
    }

    public PaymentForm setCvvLabel(String label) {
        return this;
    }

    public PaymentForm setPayButtonText(String text) {
        return this;
    }

    public void clearForm() {
    }
}
