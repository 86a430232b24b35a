/*
 * Shows a card form from the Checkout SDK and passes its result back to JavaScript.
 * startCheckoutActivity puts the public key and sandbox flag into the intent and opens this
 * activity. onCreate reads them back and configures the form. Each outcome is sent as a
 * "postNonceToServer" callback: a "nonce" on success, or an "error" on cancel, a tokenisation
 * failure or a network failure. The activity then finishes.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.checkout.android_sdk.PaymentForm;
import com.checkout.android_sdk.Response.CardTokenisationFail;
import com.checkout.android_sdk.Response.CardTokenisationResponse;
import com.checkout.android_sdk.Utils.CardUtils;
import com.checkout.android_sdk.Utils.Environment;
import com.checkout.android_sdk.network.NetworkError;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckoutPaymentActivity extends AppCompatActivity {

    private PaymentForm mPaymentForm;
    private ProgressDialog mProgressDialog;
    private static AppActivity curActivity = null;

    /**
     * Keeps the calling activity in a static field and starts the intent through
     * safedkStartActivity rather than calling startActivity directly.
     */
    public static void startCheckoutActivity(AppActivity activity, String inPubKey, Boolean sandboxFlag) {
        Intent openCheckoutIntent = new Intent(activity, CheckoutPaymentActivity.class);
        openCheckoutIntent.putExtra("pubKey", inPubKey);
        openCheckoutIntent.putExtra("isSandbox", sandboxFlag);
        curActivity = activity;
        safedkStartActivity(activity, openCheckoutIntent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(co.aviagames.pocket7games.R.layout.activity_checkout);

        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        // Without a public key the form cannot be configured, so the activity closes at once and
        // sends no callback to JavaScript.
        if(getIntent().getStringExtra("pubKey") == null){
            finish();
            return;
        }

        String pubKey = getIntent().getStringExtra("pubKey");
        // A missing flag reads as false, which selects the LIVE environment.
        boolean isSandbox = getIntent().getBooleanExtra("isSandbox", false);

        Environment environment = Environment.SANDBOX;
        if(!isSandbox){
            environment = Environment.LIVE;
        }

        mPaymentForm = findViewById(co.aviagames.pocket7games.R.id.checkout_card_form);

        mPaymentForm.setFormListener(mFormListener)
                .setEnvironment(environment) // Use .SANDBOX for test mode
                .setKey(pubKey)
                // card accepted logos hint
                .setAcceptedCard(new CardUtils.Cards[] {CardUtils.Cards.VISA, CardUtils.Cards.MASTERCARD})
                .setAcceptedCardsLabel("We accept this card types")
                .setCardHolderLabel("Name on Card")
                .setCardLabel("Card Number")
                .setDateLabel("Expiration Date")
                .setCvvLabel("Security Code")
                .setPayButtonText("Pay Now");

    }

    /**
     * Each terminal callback calls finish in both branches, so the activity closes even if
     * building the JSON fails, though JavaScript then gets no result.
     */
    PaymentForm.PaymentFormCallback mFormListener = new PaymentForm.PaymentFormCallback() {
        @Override
        public void onBackPressed() {
            // The back path does not dismiss the progress dialog, because the dialog is only shown
            // after onFormSubmit.
            mPaymentForm.clearForm();
            final JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("error", "User Cancelled");
                BridgeJS.getInstance(null).customerCallBack("postNonceToServer", jsonObject);
                finish();
            } catch (JSONException e) {
                finish();
            }
        }

        @Override
        public void onError(CardTokenisationFail cardTokenisationFail) {
            mProgressDialog.dismiss();
            final JSONObject jsonObject = new JSONObject();
            try {
                // The error field carries the SDK's error type, whereas the cancel and network
                // paths send fixed text.
                jsonObject.put("error", cardTokenisationFail.getErrorType());
                BridgeJS.getInstance(null).customerCallBack("postNonceToServer", jsonObject);
                finish();
            } catch (JSONException e) {
                finish();
            }
        }

        @Override
        public void onFormSubmit() {
            // Shows the spinner, which the error, network-error and token callbacks dismiss.
            mProgressDialog.show();
        }

        @Override
        public void onNetworkError(NetworkError networkError) {
            mProgressDialog.dismiss();
            final JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("error", "network error");
                BridgeJS.getInstance(null).customerCallBack("postNonceToServer", jsonObject);
                finish();
            } catch (JSONException e) {
                finish();
            }
        }

        @Override
        public void onTokenGenerated(CardTokenisationResponse cardTokenisationResponse) {
            mProgressDialog.dismiss();
            // The form is cleared before finishing, so card data stays in the form only until a
            // token is issued.
            mPaymentForm.clearForm();
            final JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("nonce", cardTokenisationResponse.getToken());
                BridgeJS.getInstance(null).customerCallBack("postNonceToServer", jsonObject);
                finish();
            } catch (JSONException e) {
                finish();
            }
        }
    };

    /**
     * A null intent returns without starting anything; otherwise the intent is passed to
     * BrandSafetyUtils before the activity starts.
     */
    public static void safedkStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "org.coco2dx");
        activity.startActivity(intent);
    }

    /**
     * Reports each touch to DetectTouchUtils, then dispatches it normally.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        DetectTouchUtils.activityOnTouch(this, "org.coco2dx", ev);
        return super.dispatchTouchEvent(ev);
    }

}
