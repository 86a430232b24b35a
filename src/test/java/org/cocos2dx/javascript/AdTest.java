/*
 * Robolectric tests that drive the rewarded-ad commands through the JSON bridge. They check the
 * status callbacks and tracking events that reach JS, the SDK privacy flag and the load-retry
 * logs. Each test starts from the app launched by AppTestBase, with the cached rewarded ad cleared
 * and every MaxRewardedAd switch off. A test then turns switches on to make loads fail, displays
 * fail or a click happen. The seen helper flattens callbacks into one string, so a single
 * assertion checks both which events arrived and their order.
 */
package org.cocos2dx.javascript;

import android.os.Looper;

import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinPrivacySettings;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AdTest extends AppTestBase {
    /**
     * INIT has to run before loadAd or SHOW can produce any ad event, as loadAdOnlyAfterInit
     * shows.
     */
    static final String INIT = "initAdvertisingAndPreloadVideo", SHOW = "showAdvertising", EVENTS = "advertisingEventTrack";

    @Before
    public void resetAds() throws Exception {
        // The rewardedAd static is cleared so that INIT in this test builds a new ad instead of
        // reusing one left loaded by an earlier test.
        Field f = AppLovinHelper.class.getDeclaredField("rewardedAd");
        f.setAccessible(true);
        f.set(null, null);
        // Static fields outlive a single test, so the failure and click switches are turned off
        // here before each test sets only the ones it needs.
        MaxRewardedAd.failLoad = MaxRewardedAd.failDisplay = MaxRewardedAd.click = false;
    }

    String cmd(String name, String param) throws Exception {
        // A null param sends the command with no param key, so cmd("loadAd", null) sends
        // {cmd:loadAd}; otherwise the param text is spliced in as given, for example
        // {cmd:showAdvertising,param:{scene:a}}.
        return call("{cmd:" + name + (param == null ? "}" : ",param:" + param + "}"));
    }

    /** key:scene of each callback named cmd, in order. */
    String seen(String cmd, String key) throws Exception {
        StringBuilder s = new StringBuilder();
        // Each callback adds "key:scene ", and the scene is empty when the param has none, so
        // "app_ads_fill: " stands for one fill event without a scene.
        for (JSONObject p : callbacks(cmd)) s.append(p.getString(key)).append(':').append(p.optString("scene")).append(' ');
        return s.toString();
    }

    @Test
    public void initAppliesPrivacyAndFillsFirstLoad() throws Exception {
        cmd("setDoNotSellOptOut", "{enabled:true}");
        cmd(INIT, "{distinctId:u1}");
        assertTrue(AppLovinPrivacySettings.isDoNotSell(activity));
        // Only the first AppLovinSdk log entry is read; it has to carry both the SDK key and the
        // distinctId passed to INIT.
        assertTrue(ShadowLog.getLogsForTag("AppLovinSdk").get(0).msg.contains("YOUR_APPLOVIN_SDK_KEY, user u1"));
        assertEquals("app_ads_fill: ", seen(EVENTS, "name"));
    }

    @Test
    public void loadAdOnlyAfterInit() throws Exception {
        cmd("loadAd", null);
        cmd(INIT, "{distinctId:u1}");
        cmd("loadAd", null);
        // The first loadAd, sent before init, adds no event at all. Init then fills once, and the
        // second loadAd adds a request followed by a fill.
        assertEquals("app_ads_fill: app_ads_req: app_ads_fill: ", seen(EVENTS, "name"));
    }

    @Test
    public void showBeforeAndAfterReady() throws Exception {
        BridgeJS.callNativeFunction("{cmd:" + INIT + ",param:{distinctId:u1}}");
        shadowOf(Looper.getMainLooper()).idle();
        // This first SHOW has no ad_scene and answers Unknown with scene s0. The second one gives
        // ad_scene lobby and reports lobby throughout, so the reported scene follows ad_scene
        // rather than scene.
        cmd(SHOW, "{scene:s0}");
        cmd(SHOW, "{ad_scene:lobby,scene:s0}");
        assertEquals("Unknown:s0 Ready:lobby Display:lobby Hide:lobby ", seen("advertisingShownComplete", "status"));
        assertEquals("app_ads_fill: app_ads_imp:lobby app_ads_req: app_ads_hide:lobby app_ads_fill: ", seen(EVENTS, "name"));
        // Index 3 in the event list is app_ads_hide, which is the event that carries the network,
        // placement and creative fields and adtype 0.
        JSONObject hide = callbacks(EVENTS).get(3);
        assertEquals("StandInNetwork stand_in_placement stand_in_creative 0", hide.getString("networkName") + " "
                + hide.getString("networkPlacement") + " " + hide.getString("creativeIdentifier") + " " + hide.getInt("adtype"));
    }

    @Test
    public void clickAndFailedDisplay() throws Exception {
        MaxRewardedAd.click = true;
        cmd(INIT, "{distinctId:u1}");
        cmd(SHOW, "{scene:a}");
        MaxRewardedAd.failDisplay = true;
        cmd(SHOW, "{scene:a}");
        // The first show runs Ready, Display, Click and Hide, and the hide triggers a new request
        // and fill. The second show, with failDisplay on, stops after Ready with FailDisplay and
        // no impression, and it adds one more fill.
        assertEquals("Ready:a Display:a Click:a Hide:a Ready:a FailDisplay:a ", seen("advertisingShownComplete", "status"));
        assertEquals("app_ads_fill: app_ads_imp:a app_ads_click:a app_ads_req: app_ads_hide:a app_ads_fill: app_ads_fill: ",
                seen(EVENTS, "name"));
    }

    @Test
    public void failedLoadRetriesAfter2To64Seconds() throws Exception {
        MaxRewardedAd.failLoad = true;
        cmd(INIT, "{distinctId:u1}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(200));
        // failures at 0.5, 3, 7.5, 16, 32.5, 65, 129.5, 194 s; the next one, at 258.5 s, is past
        assertEquals(8, ShadowLog.getLogsForTag("AppLovinHelper").stream().filter(l -> l.msg.equals("onAdLoadFailed")).count());
    }

    @Test
    public void mediationDebuggerAndDoNotSellChoice() throws Exception {
        cmd("showMediationDebugger", null);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Do-not-sell starts as false in a fresh app, and setDoNotSellOptOut answers the value it
        // has just stored.
        assertEquals("false", cmd("getDoNotSellOptOut", null));
        assertEquals("true", cmd("setDoNotSellOptOut", "{enabled:true}"));
        assertEquals("true", cmd("getDoNotSellOptOut", null));
    }
}
