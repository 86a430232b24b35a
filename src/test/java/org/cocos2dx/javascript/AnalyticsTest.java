/*
 * Tests for the analytics and attribution commands. They cover logEventWithParams routing by
 * channel, conversion and deep-link data from the attribution SDK, user and distinct ids, OneData
 * calls made by method name, and the Firebase instance ID and Crashlytics log. Most assertions
 * read the messages that each SDK class writes under its log tag, so they check which arguments
 * reached which SDK and in what order. Some tests deliberately skip settle at chosen points to
 * observe the state before queued work has run.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.net.Uri;

import org.cocos2dx.javascript.aviaunifiedeventmanager.AviaUnifiedManager;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

public class AnalyticsTest extends AppTestBase {
    /**
     * ShadowLog keeps entries in the order they were logged, so the returned list preserves call
     * order for the tag.
     */
    private static List<String> logs(String tag) {
        List<String> found = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) found.add(item.msg);
        return found;
    }

    private static String event(String channel, String param) throws Exception {
        // This calls the bridge without settle, so the caller decides when queued main and GL work
        // runs; eventName is always e1 and param is inserted as raw JSON.
        return BridgeJS.callNativeFunction("{\"cmd\":\"logEventWithParams\",\"param\":{\"eventName\":\"e1\",\"channel\":\""
                + channel + "\",\"param\":" + param + "}}");
    }

    @Test
    public void facebookAndAppsFlyerGoThroughUnifiedSdkOnlyOnceItReportsItsStart() throws Exception {
        String purchase = "{\"Purchase\":{\"amount\":2.5,\"sku\":\"gems\"}}";
        AviaUnifiedManager.init(activity);
        // Before settle, the unified manager has been initialised but has not reported its start.
        // The events therefore go straight to AppEventsLogger, with a Purchase becoming
        // logPurchase with the amount, USD and the remaining fields as a bundle, and to
        // AppsFlyerLib.
        event("FACEBOOK", purchase);
        event("FACEBOOK", "{\"k\":\"v\"}");
        event("APPSFLYER", "{\"k\":\"v\"}");
        assertTrue(logs("AppEventsLogger").containsAll(List.of("logPurchase 2.5 USD Bundle[{sku=gems}]", "logEvent e1 Bundle[{k=v}]")));
        assertTrue(logs("AppsFlyerLib").contains("logEvent e1 {k=v}"));
        // Once settle lets the start report arrive, the same three events are routed through
        // AviaUnifiedEventManager instead. subList(2, 5) skips the two entries it logged before
        // these events.
        settle();
        event("FACEBOOK", purchase);
        event("FACEBOOK", "{\"k\":\"v\"}");
        event("APPSFLYER", "{\"k\":\"v\"}");
        assertEquals(List.of("trackPurchase Facebook 2.5 USD {\"amount\":2.5,\"sku\":\"gems\"}", "track Facebook e1 {\"k\":\"v\"}",
                "track AppsFlyer e1 {\"k\":\"v\"}"), logs("AviaUnifiedEventManager").subList(2, 5));
    }

    @Test
    public void firebaseChannelUserDataAndUnknownChannel() throws Exception {
        // The APPIER and OTHER channels both answer "" and log nothing to Firebase, and the
        // unified manager logs only one line. The APPIER email still reaches
        // AppEventsLogger.setUserData, in the first slot.
        assertEquals("", event("APPIER", "{\"email\":\"a@b.c\"}"));
        assertEquals("", event("OTHER", "{}"));
        assertTrue(logs("FirebaseAnalytics").isEmpty() && logs("AviaUnifiedEventManager").size() == 1);
        // A FIREBASE event sends its phone to setUserData in the second slot and also logs the
        // event with Firebase.
        event("FIREBASE", "{\"phone\":\"555\"}");
        assertEquals(List.of("setUserData a@b.c ", "setUserData  555"), logs("AppEventsLogger"));
        assertEquals(List.of("logEvent e1 Bundle[{phone=555}]"), logs("FirebaseAnalytics"));
    }

    @Test
    public void attributionSdkStartsOnceAndDeliversConversionAndDeepLink() throws Exception {
        BridgeJS.appsFlyerHelper = new AppsFlyerHelper();
        // A new helper and null static data keep values left by earlier tests from answering the
        // getters, which both return "" while empty.
        BridgeJS.conversionInfo = BridgeJS.attributionData = BridgeJS.deepLinkInfo = null;
        assertEquals("", call("{\"cmd\":\"getConversionInfo\"}") + call("{\"cmd\":\"getDeepLinkData\"}"));
        // A second activity is launched from a VIEW intent whose deep_link_value the helper
        // reports once the SDK starts.
        Robolectric.buildActivity(AppActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("p7g://open?deep_link_value=lobby"))).setup();
        call("{\"cmd\":\"initAppsFlyer\"}");
        // initAppsFlyer is sent twice, yet only one uploadConversionInfo callback arrives, so the
        // SDK start happens only once.
        call("{\"cmd\":\"initAppsFlyer\"}");
        assertEquals(1, callbacks("uploadConversionInfo").size());
        assertEquals("Organic", new JSONObject(call("{\"cmd\":\"getConversionInfo\"}")).get("af_status"));
        assertEquals("lobby", callbacks("uploadDeepLink").get(0).get("deep_link_value"));
        assertEquals("lobby", new JSONObject(call("{\"cmd\":\"getDeepLinkData\"}")).get("deep_link_value"));
        assertEquals("lobby", new JSONObject(call("{\"cmd\":\"getAttributionData\"}")).get("deep_link_value"));
        // The two clear commands empty the attribution and deep-link data separately. After that,
        // newIntent on the running activity delivers a fresh deep link as the second
        // uploadDeepLink.
        call("{\"cmd\":\"clearAttributionData\"}");
        call("{\"cmd\":\"clearDeepLinkData\"}");
        assertEquals("", call("{\"cmd\":\"getAttributionData\"}") + call("{\"cmd\":\"getDeepLinkData\"}"));
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("p7g://open?deep_link_value=second")));
        assertEquals("second", new JSONObject(call("{\"cmd\":\"getDeepLinkData\"}")).get("deep_link_value"));
        assertEquals("second", callbacks("uploadDeepLink").get(1).get("deep_link_value"));
        assertTrue(call("{\"cmd\":\"getAppsFlyerUID\"}").matches("\\d+-\\d+"));
    }

    @Test
    public void idsReachAttributionSdk() throws Exception {
        call("{\"cmd\":\"setCustomerUserId\",\"param\":{\"customerUserId\":\"u1\"}}");
        // An empty param makes setCustomerUserId fall back to the device UUID. subList(1, 3) skips
        // the first AppsFlyerLib entry, which was logged before these calls.
        call("{\"cmd\":\"setCustomerUserId\",\"param\":{}}");
        call("{\"cmd\":\"forwardTaDistinctAccountId\",\"param\":{\"distinctId\":\"d1\",\"accountId\":\"a1\"}}");
        List<String> sent = logs("AppsFlyerLib");
        assertEquals(List.of("setCustomerUserId u1", "setCustomerUserId " + BridgeJS.getDeviceUUID()), sent.subList(1, 3));
        assertTrue(sent.get(3).contains("ta_distinct_id=d1") && sent.get(3).contains("ta_account_id=a1"));
    }

    @Test
    public void oneDataMethodsAreCalledByNameWithParamTypes() throws Exception {
        // The params array supplies both the values and their Java types: four strings and an int
        // for startWithAppId, and a string and a JSON object for track. login with a boolean logs
        // nothing and answers "".
        call("{\"cmd\":\"callOneDataMethod\",\"param\":{\"method\":\"startWithAppId\",\"params\":[\"a\",\"b\",\"c\",\"d\",1]}}");
        call("{\"cmd\":\"callOneDataMethod\",\"param\":{\"method\":\"track\",\"params\":[\"e\",{\"k\":2}]}}");
        assertEquals("", call("{\"cmd\":\"callOneDataMethod\",\"param\":{\"method\":\"login\",\"params\":[true]}}"));
        assertEquals(List.of("startWithAppId a b c d 1", "track e {\"k\":2}"), logs("OneAnalyticsSDK"));
    }

    @Test
    public void firebaseInstanceIdAndCrashLog() throws Exception {
        assertEquals("", call("{\"cmd\":\"getFireBaseInstanceID\"}"));
        // The instance ID comes back only through the firebaseInfoCallBack callback, not in the
        // command's answer, as 32 lowercase hex characters.
        assertTrue(callbacks("firebaseInfoCallBack").get(0).getString("instanceID").matches("[0-9a-f]{32}"));
        call("{\"cmd\":\"aviaFirebaseLog\",\"param\":\"hi\"}");
        call("{\"cmd\":\"setFirebaseUID\",\"param\":{\"UserID\":\"u5\"}}");
        // An empty UserID adds no setUserId entry to the log.
        call("{\"cmd\":\"setFirebaseUID\",\"param\":{\"UserID\":\"\"}}");
        assertEquals(List.of("log hi", "setUserId u5"), logs("Crashlytics"));
    }
}
