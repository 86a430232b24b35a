// Stand-in for the AppLovin MAX SDK's ad revenue listener (the real SDK is not available here).
package com.applovin.mediation;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
