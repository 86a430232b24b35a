// Stand-in for the AppLovin MAX SDK's rewarded ad (the real SDK is not available here).
package com.applovin.mediation.ads;

import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxRewardedAdListener;

public class MaxRewardedAd {
    public static MaxRewardedAd getInstance(String adUnitId) {
        return new MaxRewardedAd();
    }

    public void setListener(MaxRewardedAdListener listener) {
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
    }

    public void loadAd() {
    }

    public boolean isReady() {
        return false;
    }

    public void showAd(String placement, String customData) {
    }
}
