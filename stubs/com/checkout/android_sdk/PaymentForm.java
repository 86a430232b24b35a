// Stand-in for the card payment SDK's payment form view (the real SDK is not available here): a back
// button, the accepted cards, fields for the name, card number, expiry (MM/YY) and security code
// showing the labels set, and a pay button that checks the card and tokenises it through the client.
package com.checkout.android_sdk;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.checkout.android_sdk.Request.CardTokenisationRequest;
import com.checkout.android_sdk.Utils.CardUtils;
import com.checkout.android_sdk.Utils.Environment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PaymentForm extends LinearLayout {
    private PaymentFormCallback listener;
    private Environment environment = Environment.LIVE;
    private String key, acceptedLabel = "";
    private CardUtils.Cards[] accepted = {};
    private final TextView acceptedView;
    private final EditText name, number, date, cvv;
    private final Button pay;

    /** The token outcomes come from the client. */
    public interface PaymentFormCallback extends CheckoutAPIClient.OnTokenGenerated {
        void onFormSubmit();

        void onBackPressed();
    }

    public PaymentForm(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        Button back = add(new Button(context));
        back.setText("Back");
        back.setOnClickListener(v -> listener.onBackPressed());
        acceptedView = add(new TextView(context));
        name = field(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        number = field(InputType.TYPE_CLASS_NUMBER);
        date = field(InputType.TYPE_CLASS_DATETIME);
        cvv = field(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        pay = add(new Button(context));
        pay.setOnClickListener(v -> pay());
    }

    private <T extends View> T add(T view) {
        addView(view);
        return view;
    }

    private EditText field(int inputType) {
        EditText field = add(new EditText(getContext()));
        field.setInputType(inputType);
        return field;
    }

    private void pay() {
        String card = CardUtils.getFormattedCardNumber(number.getText().toString()), code = cvv.getText().toString();
        Matcher expiry = Pattern.compile("(\\d\\d?)/(\\d\\d)").matcher(date.getText().toString().trim());
        boolean cardOk = CardUtils.isValidCard(card);
        boolean dateOk = expiry.matches() && CardUtils.isValidDate(expiry.group(1), "20" + expiry.group(2));
        boolean cvvOk = CardUtils.isValidCvv(code, CardUtils.getType(card));
        number.setError(cardOk ? null : "invalid card");
        date.setError(dateOk ? null : "invalid date");
        cvv.setError(cvvOk ? null : "invalid cvv");
        if (!cardOk || !dateOk || !cvvOk) return;
        listener.onFormSubmit();
        CheckoutAPIClient client = new CheckoutAPIClient(getContext(), key, environment);
        client.setTokenListener(listener);
        client.generateToken(new CardTokenisationRequest(card.replace(" ", ""), name.getText().toString(),
                expiry.group(1), "20" + expiry.group(2), code));
    }

    public PaymentForm setFormListener(PaymentFormCallback listener) {
        this.listener = listener;
        return this;
    }

    public PaymentForm setEnvironment(Environment environment) {
        this.environment = environment;
        return this;
    }

    public PaymentForm setKey(String key) {
        this.key = key;
        return this;
    }

    public PaymentForm setAcceptedCard(CardUtils.Cards[] cards) {
        accepted = cards;
        return setAcceptedCardsLabel(acceptedLabel);
    }

    public PaymentForm setAcceptedCardsLabel(String label) {
        acceptedLabel = label;
        acceptedView.setText(label + ": " + TextUtils.join(", ", accepted));
        return this;
    }

    public PaymentForm setCardHolderLabel(String label) {
        name.setHint(label);
        return this;
    }

    public PaymentForm setCardLabel(String label) {
        number.setHint(label);
        return this;
    }

    public PaymentForm setDateLabel(String label) {
        date.setHint(label);
        return this;
    }

    public PaymentForm setCvvLabel(String label) {
        cvv.setHint(label);
        return this;
    }

    public PaymentForm setPayButtonText(String text) {
        pay.setText(text);
        return this;
    }

    public void clearForm() {
        for (EditText field : new EditText[]{name, number, date, cvv}) field.setText("");
    }
}
