// Stand-in for the AppLovin MAX SDK's loaded ad (the real SDK is not available here).
package com.applovin.mediation;

public interface MaxAd {
    String getNetworkName();

    String getNetworkPlacement();

    String getAdReviewCreativeId();
}
