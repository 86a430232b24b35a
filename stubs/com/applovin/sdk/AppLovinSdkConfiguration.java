// Stand-in for the AppLovin SDK's configuration after start-up (the real SDK is not available here).
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
