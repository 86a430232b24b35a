/*
 * Tests for the general bridge commands: dispatch with and without a param, a callback echoing its
 * answer, the clipboard, device, memory and storage facts, carrier code, ad-params file, the SSL
 * flag, the splash view and the alarm restart. Each test first sets a fact through a Robolectric
 * shadow or a static field and then reads it back through a command. This ties each answer to its
 * Android source.
 */
package org.cocos2dx.javascript;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class BridgeTest extends AppTestBase {
    @Test
    public void dispatchesCommandsWithAndWithoutParam() throws Exception {
        assertEquals(Build.MODEL, call("{\"cmd\":\"getDeviceModel\"}"));
        call("{\"cmd\":\"setLocalValueByKey\",\"param\":{\"key\":\"k\",\"value\":\"v\"}}");
        assertEquals("v", call("{\"cmd\":\"getLocalValueByKey\",\"param\":{\"key\":\"k\"}}"));
        assertEquals("", call("{\"cmd\":\"getLocalValueByKey\",\"param\":{\"key\":\"missing\"}}"));
        // An unknown command answers the empty string rather than failing.
        assertEquals("", call("{\"cmd\":\"noSuchCommand\"}"));
        assertEquals("1.7.22", call("{\"cmd\":\"getClientVersionName\"}"));
    }

    @Test
    public void callbackReachesEvalString() throws Exception {
        String answer = call("{\"cmd\":\"getUploadDeviceInfo\"}");
        // Both sides go through JSONObject.toString, so the answer and the
        // uploadDeviceInfoCallBack param are compared as the same JSON data.
        assertEquals(new JSONObject(answer).toString(), callbacks("uploadDeviceInfoCallBack").get(0).toString());
    }

    @Test
    public void clipboardKeepsWhatWasWritten() throws Exception {
        call("{\"cmd\":\"WriteClipboard\",\"param\":{\"boardStr\":\"hello\"}}");
        assertEquals("hello", call("{\"cmd\":\"ReadClipboard\"}"));
    }

    @Test
    public void deviceFactsComeFromTheDevice() throws Exception {
        assertEquals(Build.BRAND, new JSONObject(call("{\"cmd\":\"getDeviceBuildInfo\"}")).getString("brand"));
        assertEquals(Build.FINGERPRINT, new JSONObject(call("{\"cmd\":\"getAllDeviceInfo\"}")).getString("FINGERPRINT"));
        assertEquals("Device_Phone", call("{\"cmd\":\"checkDeviceTypeIsPadOrPhone\"}"));
        // The xlarge screen qualifier is what turns the answer from Device_Phone to Device_Pad.
        RuntimeEnvironment.setQualifiers("xlarge");
        assertEquals("Device_Pad", call("{\"cmd\":\"checkDeviceTypeIsPadOrPhone\"}"));
        assertEquals("false", call("{\"cmd\":\"iseXYuYuAK\"}"));
        // iseXYuYuAK answers false with the default Build.TAGS and true once TAGS includes
        // test-keys.
        ReflectionHelpers.setStaticField(Build.class, "TAGS", "release-keys,test-keys");
        assertEquals("true", call("{\"cmd\":\"iseXYuYuAK\"}"));
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = 1_500_000_000L;
        memory.totalMem = 4_000_000_000L;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // 1_500_000_000 available bytes answer "1.5" and 4_000_000_000 total bytes answer "4.0".
        assertEquals("1.5", call("{\"cmd\":\"getFreeRAM\"}"));
        assertEquals("4.0", call("{\"cmd\":\"getTotalRAM\"}"));
        // With ShadowStatFs's 4096-byte blocks, the 1_048_576 available blocks come to
        // 4_294_967_296 bytes and are answered as "4.0". The 2_000_000 total blocks come to
        // 8_192_000_000 bytes and are answered as "8.192".
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 2_000_000, 0, 1_048_576);
        assertEquals("4.0", call("{\"cmd\":\"getFreeROM\"}"));
        assertEquals("8.192", call("{\"cmd\":\"getTotalROM\"}"));
    }

    @Test
    public void appFacts() throws Exception {
        // With no SIM operator set, the carrier code is "00000".
        assertEquals("00000", call("{\"cmd\":\"getCarrierCode\"}"));
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("310260");
        Robolectric.buildActivity(AppActivity.class).setup();
        assertEquals("310260", call("{\"cmd\":\"getCarrierCode\"}"));
        File file = new File(Environment.getExternalStorageDirectory(), "ad.txt");
        // A missing file answers "". Once it exists, only its first line is returned.
        assertEquals("", call("{\"cmd\":\"getAdParams\",\"param\":{\"fileName\":\"ad.txt\"}}"));
        Files.write(file.toPath(), "first\nsecond\n".getBytes());
        assertEquals("first", call("{\"cmd\":\"getAdParams\",\"param\":{\"fileName\":\"ad.txt\"}}"));
        call("{\"cmd\":\"setVerifySSL\",\"param\":{\"cer_verify\":false}}");
        assertFalse(Cocos2dxHelper.verify_SSL);
    }

    @Test
    public void splashShowsOverTheFrameAndHides() throws Exception {
        // The splash view is added to, and removed from, the first child of the content view. A
        // file_path that does not exist still adds one child.
        ViewGroup frame = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        call("{\"cmd\":\"showSplash\",\"param\":{\"file_path\":\"/nowhere/splash.png\"}}");
        assertEquals(1, frame.getChildCount());
        call("{\"cmd\":\"hideSplash\",\"param\":{}}");
        assertEquals(0, frame.getChildCount());
    }

    @Test
    public void restartByAlarmSchedulesTheRelaunch() throws Exception {
        call("{\"cmd\":\"restartByAlarm\"}");
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // The next scheduled alarm carries a PendingIntent whose saved intent targets AppActivity,
        // which is how the relaunch is checked.
        assertEquals(AppActivity.class.getName(), shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation)
                .getSavedIntent().getComponent().getClassName());
    }
}
