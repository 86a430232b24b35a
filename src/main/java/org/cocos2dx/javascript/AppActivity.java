/*
 * The game's main activity. On creation it wires up the JS bridge and the ad, sign-in, social and
 * analytics helpers, records the SIM operator, prepares push channels and the FCM token, and hands
 * the launch intent to AppsFlyer deep linking and push handling. Later intents go through the same
 * two handlers. Activity results go to the avatar and KYC helpers, and permission results go to
 * the permission and location helpers. A splash image can be laid over the game's frame layout
 * from any thread and removed again; both steps run on the UI thread.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.widget.ImageView;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
    public static String TAG = "AppActivity";
    /**
     * Stays empty until AppsFlyerHelper.init stores the AppsFlyer UID here.
     */
    public static String appsflyerUID = "";
    public BridgeJS bridgeJS;
    public AppLovinHelper appLovinHelper;
    public GoogleHelper googleHelper;
    public FacebookHelper fbHelper;
    public FirebaseAnalytics fireInstance;
    private ImageView splashView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bridgeJS = BridgeJS.getInstance(this);
        // The launch intent goes to AppsFlyer, so a deep link that opened the app is resolved on a
        // cold start too.
        AppsFlyerLib.getInstance().performOnDeepLinking(getIntent(), this);
        appLovinHelper = AppLovinHelper.getInstance(this);
        fireInstance = FirebaseAnalytics.getInstance(this);
        googleHelper = new GoogleHelper(this);
        fbHelper = new FacebookHelper(this);
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // getSystemService gives null on devices without a telephony service; carrierCode then
        // keeps whatever value it had.
        if (telephonyManager != null) {
            BridgeJS.carrierCode = telephonyManager.getSimOperator();
        }
        PushHelper.createChannels(this);
        BridgeJS.getExistFcmToken();
        BridgeJS.subscribeToTopic();
        PushHelper.handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see this intent instead of the launch intent.
        setIntent(intent);
        AppsFlyerLib.getInstance().performOnDeepLinking(intent, this);
        PushHelper.handleIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both helpers get every result; AviaKYCVerificationHelper acts only when the code is its
        // own PICK_DOCUMENT.
        UserAvatarHelper.onActivityResult(requestCode, resultCode, data);
        AviaKYCVerificationHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsHelper.onRequestPermissionsResult(this, requestCode, permissions);
        LocationHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    public static void showSplash(String filePath) {
        // The cast assumes the current Cocos context is an AppActivity, and throws
        // ClassCastException otherwise.
        AppActivity activity = (AppActivity) getContext();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This code is already on the UI thread, so hideSplash's runnable runs at once and
                // any earlier splash is removed before the field is replaced. At most one splash
                // is attached.
                activity.hideSplash();
                activity.splashView = new ImageView(activity);
                activity.splashView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // decodeFile gives null for a path it cannot read or decode, which leaves an empty
                // view covering the game.
                activity.splashView.setImageBitmap(BitmapFactory.decodeFile(filePath));
                activity.mFrameLayout.addView(activity.splashView);
                AppLog.d(TAG, "showSplash " + filePath);
            }
        });
    }

    public void hideSplash() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (splashView != null) {
                    mFrameLayout.removeView(splashView);
                    splashView = null;
                    AppLog.d(TAG, "hideSplash");
                }
            }
        });
    }
}
