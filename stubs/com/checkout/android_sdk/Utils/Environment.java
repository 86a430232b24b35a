// Stand-in for the card payment SDK's environment choice (the real SDK is not available here).
package com.checkout.android_sdk.Utils;

public enum Environment {
    SANDBOX,
    LIVE
}
