// Stand-in for the AppsFlyer SDK's deep link listener (the real SDK is not available here).
package com.appsflyer;

import java.util.Map;

public interface DeepLinkListener {
    void onDeepLinking(Map<String, Object> deepLink);
}
