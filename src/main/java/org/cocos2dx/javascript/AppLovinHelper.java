/*
 * Connects one rewarded ad from the AppLovin MAX SDK to the game's JavaScript layer through the
 * activity's bridge. The first getInstance call stores the activity, then init creates the ad,
 * registers this object as its listener and starts the first load. showAd chooses a scene and
 * shows the ad if it is ready. The SDK callbacks then report a short status through
 * "advertisingShownComplete" and richer tracking payloads through "advertisingEventTrack". Failed
 * loads are retried with growing delays, and a hidden ad triggers the next preload, so one ad is
 * normally being loaded or held ready.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Handler;
import android.view.MotionEvent;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class AppLovinHelper extends Activity implements MaxRewardedAdListener, MaxAdRevenueListener {

    private String TAG = "AppLovinHelper";

    private String unitId = "YOUR_AD_UNIT_ID";

    /**
     * Static and null until init runs, so showAd must not be called before init, while preLoadAd
     * checks for null.
     */
    private static MaxRewardedAd rewardedAd;
    /**
     * Counts consecutive load failures to size the retry delay and is reset to zero by a
     * successful load.
     */
    private int retryAttempt;
    /**
     * Set only by the first getInstance call, and every callback to JavaScript goes through its
     * bridgeJS.
     */
    private static AppActivity appActivity;
    private static AppLovinHelper mInstace = null;

    /**
     * Scene of the latest showAd call, repeated in every later status callback and impression,
     * hide and click payload until the next showAd.
     */
    private String scene = "";

    /**
     * These strings are sent as the "status" field of the "advertisingShownComplete" callback.
     */
    private String AviaAdertisementStatus_Unknown = "Unknown";
    private String AviaAdertisementStatus_FailLoad = "FailLoad";
    private String AviaAdertisementStatus_DidLoad = "DidLoad";
    private String AviaAdertisementStatus_Ready = "Ready";
    private String AviaAdertisementStatus_Display = "Display";
    private String AviaAdertisementStatus_Click = "Click";
    private String AviaAdertisementStatus_Hide = "Hide";
    private String AviaAdertisementStatus_FailDisplay = "FailDisplay";
    private String AviaAdertisementStatus_StartRewardAD = "StartRewardAD";
    private String AviaAdertisementStatus_CompleteRewardAD = "CompleteRewardAD";

    /**
     * Lazy singleton: the activity argument is stored only when the instance is first created, and
     * later calls ignore it.
     */
    public static AppLovinHelper getInstance(AppActivity appActivity){
        if(mInstace == null) {
            mInstace = new AppLovinHelper();
            AppLovinHelper.appActivity = appActivity;
        }
        return mInstace;
    }

    /**
     * Every tracking payload goes to JavaScript under the one event name "advertisingEventTrack",
     * and the payload's "name" field tells the events apart.
     */
    public void adEventTrack(JSONObject jsonObject) throws JSONException {
        appActivity.bridgeJS.customerCallBack("advertisingEventTrack", jsonObject);
    }

    /**
     * Sends only the status and the current scene, so JavaScript can match the status to the
     * showAd request that set that scene.
     */
    public void callBackWithStatus(String status) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("status", status);
        jsonObject.put("scene", scene);
        appActivity.bridgeJS.customerCallBack("advertisingShownComplete", jsonObject);
    }

    /**
     * Must run before showAd, because showAd dereferences rewardedAd without a null check.
     */
    public void init() {
        rewardedAd = MaxRewardedAd.getInstance( unitId );
        rewardedAd.setListener( this );
        rewardedAd.setRevenueListener( this );

        // Load the first ad
        rewardedAd.loadAd();
        AppLog.d(TAG, "loadAd");
    }

    /**
     * The status callback and the "app_ads_imp" payload sit in separate try blocks, so a JSON
     * failure in one does not stop the other.
     */
    @Override
    public void onAdDisplayed(final MaxAd ad)
    {
        AppLog.d(TAG, "onAdDisplayed");
        try {
            callBackWithStatus(AviaAdertisementStatus_Display);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject jsonObject = new JSONObject();
        try {
            String networkName = ad.getNetworkName();
            String networkPlacement = ad.getNetworkPlacement();
            String creativeIdentifier = ad.getAdReviewCreativeId();
            jsonObject.put("name", "app_ads_imp");
            jsonObject.put("scene", scene);
            jsonObject.put("domainId", unitId);
            jsonObject.put("networkName", networkName);
            jsonObject.put("networkPlacement", networkPlacement);
            jsonObject.put("creativeIdentifier", creativeIdentifier);
            adEventTrack(jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Besides the status, reports "app_ads_hide" with the network details and the ad id, URL and
     * type ordinal read from BridgeJS's static fields.
     */
    @Override
    public void onAdHidden(final MaxAd ad)
    {
        AppLog.d(TAG, "onAdHidden");
        try {
            // preLoadAd shares this try block, so if it throws, the Hide status is not sent,
            // although the hide tracking below still runs.
            preLoadAd();
            callBackWithStatus(AviaAdertisementStatus_Hide);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject jsonObject = new JSONObject();
        try {
            String networkName = ad.getNetworkName();
            String networkPlacement = ad.getNetworkPlacement();
            String creativeIdentifier = ad.getAdReviewCreativeId();
            String adid = BridgeJS.adId;
            String adurl = BridgeJS.adURL;
            int adtype = BridgeJS.adType.ordinal();
            jsonObject.put("name", "app_ads_hide");
            jsonObject.put("scene", scene);
            jsonObject.put("domainId", unitId);
            jsonObject.put("networkName", networkName);
            jsonObject.put("networkPlacement", networkPlacement);
            jsonObject.put("creativeIdentifier", creativeIdentifier);
            jsonObject.put("adid", adid);
            jsonObject.put("adurl", adurl);
            jsonObject.put("adtype", adtype);
            adEventTrack(jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the same payload as onAdHidden under the name "app_ads_click", with the Click status
     * sent first.
     */
    @Override
    public void onAdClicked(final MaxAd ad)
    {
        AppLog.d(TAG, "onAdClicked");
        try {
            callBackWithStatus(AviaAdertisementStatus_Click);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject jsonObject = new JSONObject();
        try {
            String networkName = ad.getNetworkName();
            String networkPlacement = ad.getNetworkPlacement();
            String creativeIdentifier = ad.getAdReviewCreativeId();
            String adid = BridgeJS.adId;
            String adurl = BridgeJS.adURL;
            int adtype = BridgeJS.adType.ordinal();
            jsonObject.put("name", "app_ads_click");
            jsonObject.put("scene", scene);
            jsonObject.put("domainId", unitId);
            jsonObject.put("networkName", networkName);
            jsonObject.put("networkPlacement", networkPlacement);
            jsonObject.put("creativeIdentifier", creativeIdentifier);
            jsonObject.put("adid", adid);
            jsonObject.put("adurl", adurl);
            jsonObject.put("adtype", adtype);
            adEventTrack(jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads straight away through the SDK, without the "app_ads_req" event that preLoadAd sends.
     */
    @Override
    public void onAdDisplayFailed(final MaxAd ad, final MaxError error)
    {
        AppLog.d(TAG, "onAdDisplayFailed");
        try {
            callBackWithStatus(AviaAdertisementStatus_FailDisplay);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Rewarded ad failed to display; load the next ad
        rewardedAd.loadAd();
    }

    /**
     * Only logs, so no revenue data reaches JavaScript.
     */
    @Override
    public void onAdRevenuePaid(final MaxAd ad){
        AppLog.d(TAG, "onAdRevenuePaid");
    }

    /**
     * Only logs, so no reward status reaches JavaScript from here.
     */
    @Override
    public void onUserRewarded(final MaxAd ad, final MaxReward reward)
    {
        AppLog.d(TAG, "onUserRewarded");
    }

    /**
     * The "app_ads_fill" payload carries only its name, with no scene or network fields.
     */
    @Override
    public void onAdLoaded(final MaxAd ad)
    {
        AppLog.d(TAG, "onAdLoaded");
        // Rewarded ad is ready to be displayed.
        retryAttempt = 0;

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", "app_ads_fill");
            adEventTrack(jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error)
    {
        AppLog.d(TAG, "onAdLoadFailed");
        // Rewarded ad failed to load

        // Retry with exponentially higher delays up to a maximum delay (in this case 64 seconds)
        retryAttempt++;
        // The delay is 2 to the power of the attempt count, capped at 6: attempt 1 waits 2 s,
        // attempt 3 waits 8 s, and attempt 6 or later waits 64 s.
        long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, retryAttempt ) ) );

        // A Handler built without a Looper posts to the calling thread's looper, so the retry runs
        // on the thread that delivered this callback.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                rewardedAd.loadAd();
            }
        }, delayMillis );
    }

    /**
     * Returns silently before init, and otherwise asks the SDK to load and reports the request as
     * "app_ads_req".
     */
    public void preLoadAd() throws JSONException {
        if(rewardedAd == null){
            return;
        }
        rewardedAd.loadAd();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("name", "app_ads_req");
        adEventTrack(jsonObject);
    }

    public void showAd(JSONObject jsonObject) throws JSONException {
        // "ad_scene" wins when it is present and non-empty; otherwise "scene" is used, and the
        // result is an empty string if neither key exists.
        String ad_scene = jsonObject.has("ad_scene") ? jsonObject.getString("ad_scene"):"";

        scene = ad_scene;

        if(ad_scene == null || ad_scene.isEmpty()){
            scene = jsonObject.has("scene") ? jsonObject.getString("scene"):"";
        }

        // When the ad is not ready, only the Unknown status is sent, and no load is started here.
        if(rewardedAd.isReady()) {
            callBackWithStatus(AviaAdertisementStatus_Ready);
            // The scene becomes the placement, and the whole request JSON is passed as custom
            // data.
            rewardedAd.showAd(scene, jsonObject.toString());
        }else {
            callBackWithStatus(AviaAdertisementStatus_Unknown);
        }
    }

    /**
     * Every touch is reported to DetectTouchUtils before normal dispatch, and normal dispatch
     * still decides the return value.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        DetectTouchUtils.activityOnTouch(this,"org.coco2dx", ev);
        return super.dispatchTouchEvent(ev);

    }
}
