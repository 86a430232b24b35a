// Stand-in for the AppLovin MAX SDK's reward (the real SDK is not available here).
package com.applovin.mediation;

public interface MaxReward {
}
