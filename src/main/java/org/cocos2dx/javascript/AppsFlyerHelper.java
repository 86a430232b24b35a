/*
 * Starts the AppsFlyer SDK with this object as both the conversion listener and the deep-link
 * listener. Each callback's data is passed to BridgeJS, which keeps the latest copy in a static
 * field and uploads it. init must run before any callback can arrive, because init is what
 * registers the listeners and starts the SDK.
 */
package org.cocos2dx.javascript;

import android.app.Application;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.DeepLinkListener;

import org.json.JSONObject;

import java.util.Map;

public class AppsFlyerHelper implements AppsFlyerConversionListener, DeepLinkListener {
    public static String TAG = "AppsFlyerHelper";
    private static final String AF_DEV_KEY = "AF_DEV_KEY_PLACEHOLDER";
    private boolean initialized = false;

    public boolean isInitialized() {
        return initialized;
    }

    public void init(Application application) {
        // The flag is set before any SDK call, so isInitialized reports true even if a later line
        // here throws.
        initialized = true;
        AppsFlyerLib appsFlyer = AppsFlyerLib.getInstance();
        appsFlyer.init(AF_DEV_KEY, this, application);
        appsFlyer.subscribeForDeepLink(this);
        appsFlyer.start(application);
        // The UID is read only after start and stored in a static field, where AppActivity and the
        // bridge can read it.
        AppActivity.appsflyerUID = appsFlyer.getAppsFlyerUID(application);
        AppLog.d(TAG, "init appsflyerUID=" + AppActivity.appsflyerUID);
    }

    @Override
    public void onConversionDataSuccess(Map<String, Object> data) {
        AppLog.d(TAG, "onConversionDataSuccess " + data);
        // The map is wrapped in a JSONObject and kept in a static field, so a later JS request can
        // read the most recent conversion data.
        BridgeJS.conversionInfo = new JSONObject(data);
        BridgeJS.uploadConversionInfo(BridgeJS.conversionInfo);
    }

    @Override
    public void onAppOpenAttribution(Map<String, Object> data) {
        AppLog.d(TAG, "onAppOpenAttribution " + data);
        BridgeJS.attributionData = new JSONObject(data);
        BridgeJS.uploadAttribution(BridgeJS.attributionData);
    }

    @Override
    public void onDeepLinking(Map<String, Object> deepLink) {
        AppLog.d(TAG, "onDeepLinking " + deepLink);
        BridgeJS.deepLinkInfo = new JSONObject(deepLink);
        BridgeJS.uploadDeepLink(BridgeJS.deepLinkInfo);
    }
}
