// Stand-in for the AppLovin MAX SDK's rewarded ad (the real SDK is not available here). A load
// fills after a moment on the main thread; a shown ad plays through display, reward and hide. Only
// a test sets the switches that make it fail a load or a display, or have the user click the ad.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

public class MaxRewardedAd {
    public static boolean failLoad, failDisplay, click;
    private static final MaxError ERROR = new MaxError() {};
    private static final MaxAd AD = new MaxAd() {
        public String getNetworkName() { return "StandInNetwork"; }
        public String getNetworkPlacement() { return "stand_in_placement"; }
        public String getAdReviewCreativeId() { return "stand_in_creative"; }
    };
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private MaxRewardedAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private boolean ready;

    private MaxRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static MaxRewardedAd getInstance(String adUnitId) {
        return new MaxRewardedAd(adUnitId);
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        revenueListener = listener;
    }

    public void loadAd() {
        main.postDelayed(() -> {
            if (failLoad) {
                listener.onAdLoadFailed(adUnitId, ERROR);
            } else {
                ready = true;
                listener.onAdLoaded(AD);
            }
        }, 500);
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd(String placement, String customData) {
        ready = false;
        main.post(() -> {
            if (failDisplay) {
                listener.onAdDisplayFailed(AD, ERROR);
                return;
            }
            listener.onAdDisplayed(AD);
            revenueListener.onAdRevenuePaid(AD);
            if (click) listener.onAdClicked(AD);
            listener.onUserRewarded(AD, new MaxReward() {});
            listener.onAdHidden(AD);
        });
    }
}
