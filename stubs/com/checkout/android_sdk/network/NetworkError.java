// Stand-in for the card payment SDK's network error (the real SDK is not available here).
package com.checkout.android_sdk.network;

public class NetworkError extends Exception {
    public NetworkError(String message) {
        super(message);
    }
}
