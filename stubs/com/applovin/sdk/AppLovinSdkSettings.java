// Stand-in for the AppLovin SDK's settings (the real SDK is not available here).
package com.applovin.sdk;

public class AppLovinSdkSettings {
    String userIdentifier;

    public void setUserIdentifier(String userIdentifier) {
        this.userIdentifier = userIdentifier;
    }
}
