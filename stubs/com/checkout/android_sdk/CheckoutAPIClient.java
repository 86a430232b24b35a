// Stand-in for the card payment SDK's tokenisation client (the real SDK is not available here).
package com.checkout.android_sdk;

import android.content.Context;

import com.checkout.android_sdk.Request.CardTokenisationRequest;
import com.checkout.android_sdk.Response.CardTokenisationFail;
import com.checkout.android_sdk.Response.CardTokenisationResponse;
import com.checkout.android_sdk.Utils.Environment;
import com.checkout.android_sdk.network.NetworkError;

public class CheckoutAPIClient {

    public interface OnTokenGenerated {
        void onTokenGenerated(CardTokenisationResponse response);

        void onError(CardTokenisationFail error);

        void onNetworkError(NetworkError error);
    }

    public CheckoutAPIClient(Context context, String key, Environment environment) {
    }

    public void setTokenListener(OnTokenGenerated listener) {
    }

    public void generateToken(CardTokenisationRequest request) {
    }
}
