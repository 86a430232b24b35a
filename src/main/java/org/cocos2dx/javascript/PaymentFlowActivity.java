package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;

import com.braintreepayments.api.BraintreeClient;

import org.json.JSONObject;

/** A screen that runs one payment SDK's flow, posts its outcome to JS and closes. */
public abstract class PaymentFlowActivity extends Activity {

    /** Opens the screen with the extras given as name, value pairs. */
    static void start(AppActivity activity, Class<? extends PaymentFlowActivity> screen, String... extras) {
        Intent intent = new Intent(activity, screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        AppLog.d(screen.getSimpleName(), "start");
        activity.startActivity(intent);
    }

    String extra(String name) {
        return getIntent().getStringExtra(name);
    }

    JSONObject json(String name) {
        try {
            return new JSONObject(extra(name));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    BraintreeClient client() {
        return new BraintreeClient(this, extra("clientToken"));
    }

    void done(String nonce, String error) {
        CreditCardPay.postNonce(nonce, error);
        finish();
    }
}
