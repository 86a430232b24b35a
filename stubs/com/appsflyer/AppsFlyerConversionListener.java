// Stand-in for the AppsFlyer SDK's install and app-open attribution listener (the real SDK is not available here).
package com.appsflyer;

import java.util.Map;

public interface AppsFlyerConversionListener {
    void onConversionDataSuccess(Map<String, Object> data);

    void onAppOpenAttribution(Map<String, Object> data);
}
