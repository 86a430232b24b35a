// Stand-in for the card payment SDK's tokenisation client (the real SDK is not available here): no
// card service is reached; every card is declined unless a test sets approve.
package com.checkout.android_sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.checkout.android_sdk.Request.CardTokenisationRequest;
import com.checkout.android_sdk.Response.CardTokenisationFail;
import com.checkout.android_sdk.Response.CardTokenisationResponse;
import com.checkout.android_sdk.Utils.Environment;
import com.checkout.android_sdk.network.NetworkError;

public class CheckoutAPIClient {
    /** Set by tests alone: then a card is tokenised instead of declined. */
    public static boolean approve = false;
    /** Set by tests alone: then the card service can't be reached. */
    public static boolean offline = false;
    private static int requests = 0;
    private final String key;
    private final Environment environment;
    private OnTokenGenerated listener;

    public interface OnTokenGenerated {
        void onTokenGenerated(CardTokenisationResponse response);

        void onError(CardTokenisationFail error);

        void onNetworkError(NetworkError error);
    }

    public CheckoutAPIClient(Context context, String key, Environment environment) {
        this.key = key;
        this.environment = environment;
    }

    public void setTokenListener(OnTokenGenerated listener) {
        this.listener = listener;
    }

    /** Answers on the main thread, as the reply of the card service would come. */
    public void generateToken(CardTokenisationRequest request) {
        String id = environment.name().toLowerCase() + "_" + ++requests;
        Log.d("CheckoutAPIClient", "generateToken req_" + id + " key " + key + (approve ? ": approved" : ": declined"));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (offline) {
                listener.onNetworkError(new NetworkError("card service unreachable"));
            } else if (approve) {
                listener.onTokenGenerated(new CardTokenisationResponse("tok_" + id, request));
            } else {
                listener.onError(new CardTokenisationFail("card_declined", "req_" + id));
            }
        });
    }
}
