/*
 * Bridges the Cocos JavaScript layer to Android services and the app's SDK helpers. JavaScript
 * sends a JSON command to callNativeFunction, which uses reflection to find the public static
 * method named by "cmd" (no argument, a String or a JSONObject) and returns that method's String
 * result, usually "". Asynchronous results go back through customerCallBack, which wraps a command
 * name and payload and has callJSMethod evaluate window.AviaNativeCallBack?.acceptanceMessage on
 * the GL thread. Static state is shared by all commands: appActivity and the mInstace singleton,
 * both set by the first getInstance(activity) call, plus cached attribution, deep-link, shortcut
 * and FCM values that Java stores and JavaScript polls or clears. Most commands dereference
 * appActivity, so getInstance must run with a real activity before JavaScript calls in.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.applovin.mediation.MaxSegment;
import com.applovin.mediation.MaxSegmentCollection;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.appsflyer.AppsFlyerLib;
import com.avia.aviaunifiedevent.core.publics.AviaUnifiedEventManager;
import com.avia.aviaunifiedevent.core.publics.constant.AviaUnifiedEventConstant;
import com.avia.rn.account.AccountModule;
import com.avia.rn.payment.api.AviaPaymentExtensionRiskFiedKt;
import com.avia.rn.payment.api.AviaPaymentManager;
import com.aviagames.onedata.android.OneAnalyticsSDK;
import com.checkout.android_sdk.CheckoutAPIClient;
import com.checkout.android_sdk.Request.CardTokenisationRequest;
import com.checkout.android_sdk.Response.CardTokenisationFail;
import com.checkout.android_sdk.Response.CardTokenisationResponse;
import com.checkout.android_sdk.Utils.CardUtils;
import com.checkout.android_sdk.network.NetworkError;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.playquick.cerpin.CertificatePinning;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

import io.radar.sdk.Radar;
import io.radar.sdk.model.RadarFraud;
import io.radar.sdk.model.RadarVerifiedLocationToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Currency;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import m3.z0_2;

import org.cocos2dx.javascript.Replay.PngToMP4;
import org.cocos2dx.javascript.aviaunifiedeventmanager.AviaUnifiedManager;
import org.cocos2dx.javascript.s3transferutility.UploadTool;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.cocos2dx.lib.Cocos2dxLocalStorage;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import p3.d_2;

public class BridgeJS {
    /**
     * Empty until the getExistFcmToken listener succeeds; getFCMTokenData returns whatever is here
     * at call time.
     */
    public static String FcmToken = "";
    /**
     * Serialized by getAttributionData, which returns "" while this is null; clearAttributionData
     * sets it back to null.
     */
    public static JSONObject attributionData;
    /**
     * Serialized by getConversionInfo, which returns "" while this is null; no shown method clears
     * it.
     */
    public static JSONObject conversionInfo;
    /**
     * Serialized by getDeepLinkData, which returns "" while this is null; clearDeepLinkData resets
     * it.
     */
    public static JSONObject deepLinkInfo;
    public static String pushTrackInfo = "";
    /**
     * Returned verbatim by getClientVersion. It is separate from the package versionName that
     * getClientVersionName reads.
     */
    public static String INT_VERSION_GRFABxTS="11038";
    public static AviaAdType adType = AviaAdType.AviaAd_Other;
    public static String adURL = "";
    /**
     * Static, yet getInstance assigns it through the instance. It stays null until the first
     * getInstance call that passes a non-null activity.
     */
    public static AppActivity appActivity;
    /**
     * getCarrierCode reports "00000" whenever this is null or empty.
     */
    public static String carrierCode;
    /**
     * JSON text built by handleShortcutAction, or null when there is no pending shortcut;
     * getShortcutData maps null to "" and clearShortcutData resets it.
     */
    public static String shortcutActionInfo = null;
    public static String TAG = "BridgeJS";
    /**
     * Lives on the singleton, not statically. setWebViewAccPath writes it, and url2Path inserts it
     * as a directory segment between the writable path and the URL host.
     */
    public String webAccPath = "";
    public static String adParams;
    private static String clipboardText;
    /**
     * Singleton built lazily by getInstance. getFireBaseInstanceID, getUploadDeviceInfo and the
     * upload* methods dereference it directly, so they depend on getInstance having run first.
     */
    private static BridgeJS mInstace = null;
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    public static String adId = "";
    /**
     * Holds the result of the most recent callNativeFunction; it is reset to "" at the start of
     * every dispatch.
     */
    private static String returnValue = "";


    /**
     * Fetches the FCM registration token asynchronously and returns at once. On success the token
     * goes both into FcmToken and into local storage under "pushToken". On failure it only logs,
     * so any earlier token stays in place.
     */
    public static void getExistFcmToken() {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (!task.isSuccessful()) {
                            Log.w(TAG, "Fetching FCM registration token failed", task.getException());
                            return;
                        }

                        String token = task.getResult();
                        FcmToken = token;
                        Cocos2dxLocalStorage.setItem("pushToken", token);
                        AppLog.d(TAG, " " + token);
                    }
                });
    }

    /**
     * Subscribes this install to the "news" topic. A failure is only logged; there is no retry and
     * nothing is reported to JavaScript.
     */
    public static void subscribeToTopic() {
        AppLog.d(TAG,"subscribeToTopic");
        FirebaseMessaging.getInstance().subscribeToTopic("news").addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (!task.isSuccessful()) {
                    AppLog.d(TAG, "subscribeToTopic failed");
                }
                AppLog.d(TAG,task.toString());
            }
        });
    }

    /**
     * The activity argument only counts on the very first call. Later calls, including the
     * getInstance(null) calls throughout this class, just return the existing object. If the first
     * call ever passes null, appActivity stays null.
     */
    public static BridgeJS getInstance(AppActivity activity) {
        if (mInstace == null) {
            mInstace = new BridgeJS();
            mInstace.appActivity = activity;
        }
        return mInstace;
    }

    /**
     * Paths probed by iseXYuYuAK; the presence of any single one of them is enough for a "true"
     * result.
     */
    private static final String[] rootRelatedDirs = {
            "/su",
            "/su/bin/su",
            "/sbin/su",
            "/data/local/xbin/su",
            "/data/local/bin/su",
            "/data/local/su",
            "/system/xbin/su",
            "/system/bin/su",
            "/system/sd/xbin/su",
            "/system/bin/failsafe/su",
            "/system/bin/cufsdosck",
            "/system/xbin/cufsdosck",
            "/system/bin/cufsmgr",
            "/system/xbin/cufsmgr",
            "/system/bin/cufaevdd",
            "/system/xbin/cufaevdd",
            "/system/bin/conbb",
            "/system/xbin/conbb",
    };

    /**
     * Produces lowercase hex with two characters per byte, e.g. {0x0A, (byte)0xFF} becomes "0aff".
     * Null or empty input returns null, not "".
     */
    public static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            // Masking turns a negative byte such as -1 into 255, so toHexString gives "ff" instead
            // of the sign-extended "ffffffff".
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            // Values 0 to 15 give a single hex digit, so a zero is added first; this keeps the
            // output exactly 2 × src.length characters.
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    /**
     * Streams the file through MD5 in 1024-byte chunks and returns the 32-character lowercase hex
     * digest. It returns null when the path is not a regular file (missing or a directory) or when
     * any read or digest step throws.
     */
    public static String getFileMD5(File file) {
        if (!file.isFile()) {
            return null;
        }
        MessageDigest digest = null;
        FileInputStream in = null;
        byte buffer[] = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return bytesToHexString(digest.digest());
    }

    /**
     * JavaScript entry point. It reads "filePath" and turns the null cases of getFileMD5 into "",
     * so JavaScript always gets a string; a missing "filePath" key throws JSONException to the
     * dispatcher.
     */
    public static String getFileMD5(JSONObject jsonObject) throws JSONException {
        String md5 = getFileMD5(new File(jsonObject.getString("filePath")));
        return md5 == null ? "" : md5;
    }

    /**
     * A single worker thread, so downloads run one at a time in submission order. Resources that
     * parseHtml queues therefore start only after the index.html task that found them has
     * finished.
     */
    private static final ExecutorService downloads = Executors.newSingleThreadExecutor();

    /**
     * Returns at once; the HTTP GET runs on the downloads executor with 10-second connect and read
     * timeouts. Any status other than 200 is turned into an IOException, which deletes the partial
     * file. A successful download of a file named exactly "index.html" then scans it for resources
     * to fetch.
     */
    public static void downloadFile(String urlstr, String path, String fileName) {
        downloads.execute(() -> {
            File file = new File(path, fileName);
            try {
                // The result of mkdirs is not checked; if the directory cannot be made, Files.copy
                // throws an IOException, which takes the same cleanup path.
                file.getParentFile().mkdirs();
                HttpURLConnection conn = (HttpURLConnection) new URL(urlstr).openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + conn.getResponseCode());
                }
                try (InputStream in = conn.getInputStream()) {
                    // REPLACE_EXISTING lets a repeat download overwrite the cached copy; without
                    // it Files.copy throws FileAlreadyExistsException.
                    Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
                AppLog.d(TAG, "downloaded " + urlstr + " to " + file);
                // Only the index page is parsed for references, so files fetched through parseHtml
                // do not cascade into more downloads unless one is itself named index.html.
                if (fileName.equals("index.html")) {
                    parseHtml(file.getPath(), urlstr);
                }
            } catch (IOException e) {
                // Deleting on failure means no truncated file is left behind to be read as a valid
                // cache entry later.
                file.delete();
                AppLog.d(TAG, "download failed " + urlstr + ": " + e);
            }
        });
    }


    /**
     * Reads the screen-size bucket from the configuration. LARGE or XLARGE gives "Device_Pad", and
     * anything else, or any exception, gives "Device_Phone". The >= test works because the size
     * constants rise from SMALL through XLARGE.
     */
    public static String checkDeviceTypeIsPadOrPhone() {
        String deviceType = "Device_Phone";
        try {
            if ((appActivity.getBaseContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
                deviceType = "Device_Pad";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "Device_Phone";
        }
        return deviceType;
    }


    // Reports "true" when a su binary is present or the build is signed with test keys.
    public static String iseXYuYuAK() {
        // Returned as the strings "true" or "false" rather than a boolean, because the dispatcher
        // hands every result to JavaScript through toString.
        String result = "false";
        boolean rooted = false;
        // Stops at the first path that exists; the order of the array does not change the result.
        for (String dir : rootRelatedDirs) {
            if ((new File(dir)).exists()) {
                rooted = true;
                break;
            }
        }
        // Independent of the file probe: a build whose TAGS contain "test-keys" is reported even
        // when none of the listed paths exist.
        String tags = Build.TAGS;
        if (tags != null && tags.contains("test-keys")) {
            rooted = true;
        }
        if (rooted)
            result = "true";
        return result;
    }

    /**
     * Uses "trackType" as an index into d_2.values() and passes the matching constant to
     * z0_2.f().c. An index outside the array matches nothing, so nothing is sent. JSON errors are
     * swallowed, and the result is always "".
     */
    public static String forterTrackAction(JSONObject jsonObject) {
        try {
            int actionIndex = jsonObject.getInt("trackType");
            d_2[] values = d_2.values();

            for (int i = 0; i < values.length; i++) {
                if (i == actionIndex) {
                    d_2 action = values[i];
                    z0_2.f().c(action);
                    break;
                }
            }
        } catch (JSONException e) {
        }
        return "";
    }

    /**
     * Same index lookup as forterTrackAction, but it passes the whole request object, trackType
     * key included, to z0_2.f().a along with the selected constant.
     */
    public static String forterTrackActionWithData(JSONObject jsonObject) {
        try {
            int actionIndex = jsonObject.getInt("trackType");

            d_2[] values = d_2.values();

            for (int i = 0; i < values.length; i++) {
                if (i == actionIndex) {
                    d_2 action = values[i];
                    z0_2.f().a(action, jsonObject);
                    break;
                }
            }
        } catch (JSONException e) {
        }
        return "";
    }

    /**
     * Hands AppsFlyer a four-entry additional-data map: the two ids from JavaScript plus this
     * device's ids from getDeviceID and getDeviceUUID. Both "distinctId" and "accountId" are
     * required; a missing one throws JSONException before anything is set.
     */
    public static String forwardTaDistinctAccountId(JSONObject jsonObject) throws JSONException {
        String distinctId = jsonObject.getString("distinctId");
        String accountId = jsonObject.getString("accountId");

        Map<String, Object> eventValues = new HashMap<>();
        eventValues.put("ta_distinct_id", distinctId);
        eventValues.put("ta_account_id", accountId);
        eventValues.put("unique_device_id", BridgeJS.getDeviceID());
        eventValues.put("app_device_id", BridgeJS.getDeviceUUID());
        AppsFlyerLib.getInstance().setAdditionalData(eventValues);

        return "";
    }

    /**
     * Returns the first line of a file named by "fileName" in the external storage root. It
     * returns "" when there is no fileName or when opening or reading the file throws.
     */
    public static String getAdParams(JSONObject jsonObject) throws Exception {
        String fileName = null;
        if (jsonObject.has("fileName")) {
            fileName = jsonObject.get("fileName").toString();
        }
        if (fileName == null) return "";
        File file = new File(Environment.getExternalStorageDirectory(), fileName);
        Log.e("dbg -- dir == ", file.toString());
        try (BufferedReader bufferedReader = new BufferedReader(
                new InputStreamReader(new FileInputStream(file)))) {
            String line = bufferedReader.readLine();
            Log.e("dbg -- content", line);
            return line;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Passes through the value AppActivity holds in appsflyerUID.
     */
    public static String getAppsFlyerUID() {
        return AppActivity.appsflyerUID;
    }

    /**
     * Serializes the cached attribution JSON, or returns "" when none is cached; the result is
     * logged either way.
     */
    public static String getAttributionData() {
        String tempString = "";
        if (attributionData == null) {
            tempString = "";
        } else {
            tempString = convertToJSONStringWithJSONObject(attributionData);
        }
        AppLog.d(TAG, "getAttributionData return ==" + tempString);
        return tempString;
    }

    /**
     * The concatenation with "" makes sure a String object is returned.
     */
    public static String getBundleId() {
        return Cocos2dxActivity.getContext().getPackageName() + "";
    }

    /**
     * Chooses a suffix by package-name prefix. The checks run in order and the first match wins;
     * any package matching none of the three prefixes gets "".
     */
    public static String firebaseEmbedSuffix() {
        String bundleId = getBundleId();
        if (bundleId.startsWith("co.aviagames.solitaire")) {
            return "_sc_samsung";
        }
        if (bundleId.startsWith("co.aviagames.bingobattle")) {
            return "_bt_samsung";
        }
        if (bundleId.startsWith("co.aviagames.block")) {
            return "_bk_samsung";
        }
        return "";
    }

    public static String getCarrierCode(){
        if(carrierCode==null||carrierCode.isEmpty()){
            return "00000";
        }

        return carrierCode;
    }
    public static String getClientVersion() {
        return INT_VERSION_GRFABxTS;
    }

    /**
     * Reads versionName from the PackageManager. The hard-coded default is returned only when the
     * lookup throws, for example when appActivity is still null.
     */
    public static String getClientVersionName(){
        String version = "1.7.22";

        try {
            PackageManager packageManager = appActivity.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(appActivity.getPackageName(), 0);
            version = packInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return version;
    }

    /**
     * Same pattern as getAttributionData, for the cached conversion data.
     */
    public static String getConversionInfo() {
        String tempString = "";
        if (conversionInfo == null) {
            tempString = "";
        } else {
            tempString = convertToJSONStringWithJSONObject(conversionInfo);
        }
        AppLog.d(TAG, "getConversionInfo return ==" + tempString);
        return tempString;
    }

    private static String DECRYPT_KEY = "DECRYPT_KEY_PLACEHOLDER";

    public static String getDecryptKey() {
        return DECRYPT_KEY;
    }

    /**
     * Same pattern as getAttributionData, for the cached deep-link data.
     */
    public static String getDeepLinkData() {
        String tempString = "";
        if (deepLinkInfo == null) {
            tempString = "";
        } else {
            tempString = convertToJSONStringWithJSONObject(deepLinkInfo);
        }
        AppLog.d(TAG, "getDeepLinkData return ==" + tempString);
        return tempString;
    }

    public static String getDeviceBrand() {
        return android.os.Build.BRAND;
    }

    /**
     * Key names do not match their sources: "version" carries Build.MODEL and "build" carries
     * Build.TAGS, so JavaScript has to read those keys.
     */
    public static String getDeviceBuildInfo() throws Exception {
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("release", android.os.Build.VERSION.RELEASE);
        jsonObj.put("version", android.os.Build.MODEL);
        jsonObj.put("brand", android.os.Build.BRAND);
        jsonObj.put("build", android.os.Build.TAGS);
        return jsonObj.toString();
    }

    public static String getDeviceGAID() {
        return DeviceIDHelper.getGAID();
    }

    public static String getDeviceID() {
        return DeviceIDHelper.getDeviceId(appActivity);
    }

    /**
     * Always reports device class and network type. Only when the type is exactly "WIFI" does it
     * add six Wi-Fi fields. The DNS entries come from the first two elements of getDns, so that
     * array must have at least two elements or the call throws.
     */
    public static String getDeviceInfo() throws Exception {
        JSONObject jsonObj = new JSONObject();

        String deviceClass = AviaTool.Get().getUname();
        String networkType = AviaTool.Get().getNetworkType(appActivity);
        jsonObj.put("deviceClass", deviceClass);
        jsonObj.put("networkType", networkType);
        if (networkType.equals("WIFI")) {
            String SSID = AviaTool.Get().getWifiName(appActivity);
            String gateWay = AviaTool.Get().getGateWay();
            String subnetMask = AviaTool.Get().getSubnetMask();
            String[] temp = AviaTool.Get().getDns(appActivity);
            String serviceAdr = AviaTool.Get().getWifiServerIp(appActivity);

            jsonObj.put("wifiName", SSID);
            jsonObj.put("wifiNetmask", subnetMask);
            jsonObj.put("wifiGateway", gateWay);
            jsonObj.put("wifiDns1", temp[0]);
            jsonObj.put("wifiDns2", temp[1]);
            jsonObj.put("wifiServerAddress", serviceAdr);
        }
        return jsonObj.toString();
    }

    public static String getDeviceModel() {
        return android.os.Build.MODEL;
    }

    /**
     * Reads the "publicKey" entry from Cocos local storage and maps a missing entry to "".
     */
    public static String getDeviceSid() {
        String sid = Cocos2dxLocalStorage.getItem("publicKey");
        return sid == null ? "" : sid;
    }

    /**
     * Returns "" at once; the checks run later on the UI thread, and their results reach
     * JavaScript as the "deviceSystemInfo" callback. Each flag is sent as the string "true" or
     * "false". Any exception in the runnable drops the callback entirely, so JavaScript should not
     * wait on it forever.
     */
    public static String getDeviceSystemInfo() {

        appActivity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            boolean mockLocation = AviaTool.Get().isMockLocationEnabled();
                            jsonObject.put("isMockLocationEnabled", mockLocation + "");
                            boolean mockLocationByManager = AviaTool.Get().isMockLocationEnabledbylocationManager();
                            jsonObject.put("isMockLocationEnabledbylocationManager", mockLocationByManager + "");
                            boolean memoryChange = AviaTool.Get().isOpenMenmoryChange();
                            jsonObject.put("isOpenMenmoryChange", memoryChange + "");
                            boolean accelerator = AviaTool.Get().isGameAcceleratorEnabled();
                            jsonObject.put("isGameAcceleratorEnabled", accelerator + "");
                            boolean virtualEnvirnment = DeviceIDHelper.isVirtualMachine();
                            jsonObject.put("isVirtualMachine", virtualEnvirnment + "");
                            boolean networkAccelerator = AviaTool.Get().isAcceleratorEnabled();
                            jsonObject.put("isAcceleratorEnabled", networkAccelerator + "");

                            boolean isDeviceProxy = AviaTool.Get().isDeviceProxy();
                            jsonObject.put("isDeviceProxy", isDeviceProxy + "");
                            boolean isVPN = AviaTool.Get().isVPNConnected();
                            jsonObject.put("isVPNConnected", isVPN + "");

                            // getInstance(null) only fetches the existing singleton; it relies on
                            // the activity having been registered earlier.
                            getInstance(null).customerCallBack("deviceSystemInfo", jsonObject);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
        );

        return "";
    }

    public static String getDeviceUUID() {
        return DeviceIDHelper.getDeviceUUID();
    }

    /**
     * First tries DeviceIDHelper.getAndroidID. If that throws or yields null or empty, it falls
     * back to getUniqueDeviceID. If both fail, "" is returned instead of null.
     */
    public static String getAndroidID() {
        String androidId = null;
        try {
            androidId = DeviceIDHelper.getAndroidID(appActivity);
        } catch (Exception e) {
            Log.w(TAG, "getAndroidID failed", e);
        }

        if (android.text.TextUtils.isEmpty(androidId)){
            try {
                androidId = DeviceIDHelper.getUniqueDeviceID();
            } catch (Exception e) {
                Log.w(TAG, "getIMIEStatus failed", e);
            }
        }

        return androidId == null ? "" : androidId;
    }

    public static String getFCMTokenData() {
        AppLog.d(TAG, FcmToken);
        return FcmToken;
    }

    /**
     * Asynchronous: returns "" and later sends {"instanceID": id} under "firebaseInfoCallBack". A
     * failed task sends nothing.
     */
    public static String getFireBaseInstanceID() {
        FirebaseAnalytics.getInstance(appActivity).getAppInstanceId().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                if (task.isSuccessful()) {
                    String id = task.getResult();
                    JSONObject dataObj = new JSONObject();
                    try {
                        dataObj.put("instanceID", id);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        mInstace.customerCallBack("firebaseInfoCallBack", dataObj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        return "";
    }

    public static String getForterDeviceUID() {
        return n3.a_2.a(appActivity.getApplicationContext());
    }

    /**
     * Returns the same identifier as getDeviceID.
     */
    public static String getRiskifiedDeviceUID() {
        return BridgeJS.getDeviceID();
    }

    /**
     * availMem is in bytes and divided by 1e9, giving decimal gigabytes as a double string; e.g.
     * 3,500,000,000 bytes gives "3.5".
     */
    public static String getFreeRAM() {
        ActivityManager am = (ActivityManager) appActivity.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(outInfo);
        long availMem = outInfo.availMem;
        double s = availMem / 1e9;
        return s + "";
    }

    // Free external storage in GiB.
    public static String getFreeROM() {

        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long availableBlocks = stat.getAvailableBlocksLong();
        // The long divisions truncate to whole MiB before the final 1024.0 adds a fraction. For
        // example, 1,000,000 blocks × 4096 bytes = 4,096,000,000 bytes, which becomes 3906 MiB and
        // then about 3.8145 GiB.
        double availableSize = availableBlocks * blockSize / 1024L / 1024L / 1024.0;
        return availableSize + "";
    }

    /**
     * Returns the stored value for "key". A missing key, a missing or empty stored value, or a
     * JSON error all give "".
     */
    public static String getLocalValueByKey(JSONObject jsonObject) {
        if (jsonObject.has("key")) {
            try {
                String key = jsonObject.getString("key");
                String value = Cocos2dxLocalStorage.getItem(key);
                if (value == null || value.equals("")) {
                    return "";
                }
                return value;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    public static String getPushTrackInfo(){
        return pushTrackInfo;
    }

    /**
     * Returns the JSON last built by handleShortcutAction, or "" once it has been cleared.
     */
    public static String getShortcutData() {
        AppLog.d(TAG, "getShortcutData return ==" + shortcutActionInfo);
        return shortcutActionInfo != null ? shortcutActionInfo : "";
    }

    /**
     * Same computation as getFreeRAM but with totalMem; e.g. 8,000,000,000 bytes gives "8.0".
     */
    public static String getTotalRAM() {
        ActivityManager am = (ActivityManager) appActivity.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(outInfo);
        long totalMem = outInfo.totalMem;
        double s = totalMem / 1e9;
        return s + "";
    }

    // Total external storage in GB (decimal units).
    public static String getTotalROM() {

        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long totalBlocks = stat.getBlockCountLong();
        // Decimal units: 10,000,000 blocks × 4096 bytes = 40,960,000,000 bytes, and dividing by
        // 1000 three times gives 40.96.
        double totalSize = totalBlocks * blockSize / 1000L / 1000L / 1000.0;
        return totalSize + "";
    }

    /**
     * Ignores null or empty actions. Otherwise it stores {action, source:"app_shortcut", timestamp
     * in ms} in shortcutActionInfo, so JavaScript can still poll it through getShortcutData if the
     * bridge did not exist yet. It pushes "onShortcutAction" only when the singleton exists.
     */
    public static void handleShortcutAction(String action) {
        if (action != null && !action.isEmpty()) {
            try {
                AppLog.d(TAG, "handleShortcutAction: " + action);
                
                JSONObject shortcutData = new JSONObject();
                shortcutData.put("action", action);
                shortcutData.put("source", "app_shortcut");
                shortcutData.put("timestamp", System.currentTimeMillis());
                
                shortcutActionInfo = shortcutData.toString();
                
                if (mInstace != null) {
                    mInstace.customerCallBack("onShortcutAction", shortcutData);
                    AppLog.d(TAG, "Shortcut action notified to JS: " + action);
                }
            } catch (Exception e) {
                Log.e(TAG, "handleShortcutAction error: " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Expects a "shortcuts" array and passes its JSON text to AppShortcutsManager. Returns "true"
     * or "false" as text. A null activity, a missing field or any exception all give "false".
     */
    public static String updateAppShortcuts(JSONObject jsonObject) {
        try {
            if (appActivity == null) {
                Log.e(TAG, "updateAppShortcuts: appActivity is null");
                return "false";
            }

            if (jsonObject.has("shortcuts")) {
                String shortcutsJson = jsonObject.getJSONArray("shortcuts").toString();
                AppLog.d(TAG, "updateAppShortcuts with: " + shortcutsJson);
                
                boolean success = AppShortcutsManager.updateAppShortcuts(appActivity, shortcutsJson);
                AppLog.d(TAG, "updateAppShortcuts result: " + success);
                return success ? "true" : "false";
            } else {
                Log.e(TAG, "updateAppShortcuts: missing 'shortcuts' field");
                return "false";
            }
        } catch (Exception e) {
            Log.e(TAG, "updateAppShortcuts error: " + e.getMessage());
            e.printStackTrace();
            return "false";
        }
    }

    /**
     * Returns "false" when appActivity is null or the manager throws; otherwise it returns the
     * manager's result as "true" or "false".
     */
    public static String removeAllAppShortcuts() {
        try {
            if (appActivity == null) {
                Log.e(TAG, "removeAllAppShortcuts: appActivity is null");
                return "false";
            }

            boolean success = AppShortcutsManager.removeAllShortcuts(appActivity);
            AppLog.d(TAG, "removeAllAppShortcuts result: " + success);
            return success ? "true" : "false";
        } catch (Exception e) {
            Log.e(TAG, "removeAllAppShortcuts error: " + e.getMessage());
            e.printStackTrace();
            return "false";
        }
    }



    /**
     * Gives the same JSON in two ways: as the return value and as a "uploadDeviceInfoCallBack"
     * push. If getBundleId throws, the bundleId key is left out and the rest is still sent.
     */
    public static String getUploadDeviceInfo() throws Exception {
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("osVersion", android.os.Build.VERSION.RELEASE);
        jsonObj.put("deviceType", android.os.Build.MODEL);
        jsonObj.put("manufacturer", android.os.Build.MANUFACTURER);
        try{
            jsonObj.put("bundleId", getBundleId());
        }catch (Exception e){
            e.printStackTrace();
        }

        mInstace.customerCallBack("uploadDeviceInfoCallBack", jsonObj);
        return jsonObj.toString();
    }

    /**
     * Forwards the object to JavaScript unchanged under "uploadAttribution". Any exception,
     * including a null singleton, is caught and printed.
     */
    public static void uploadAttribution(JSONObject jsonObject) {
        try {
            mInstace.customerCallBack("uploadAttribution", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards the object to JavaScript unchanged under "uploadConversionInfo"; exceptions are
     * caught and printed.
     */
    public static void uploadConversionInfo(JSONObject jsonObject) {
        try {
            mInstace.customerCallBack("uploadConversionInfo", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards the object to JavaScript unchanged under "uploadDeepLink"; exceptions are caught
     * and printed.
     */
    public static void uploadDeepLink(JSONObject jsonObject) {
        try {
            mInstace.customerCallBack("uploadDeepLink", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both "request" (int) and "cmd" (string) are required; they go to the native nativeAceIoctl
     * unchanged.
     */
    public static String aceIoctl(JSONObject jsonObject) throws JSONException {
        int requestCode = jsonObject.getInt("request");
        String value = jsonObject.getString("cmd");
        nativeAceIoctl(requestCode, value);
        return "";
    }

    /**
     * Empty strings are not logged. Every exception, including the NullPointerException from a
     * null log, is swallowed, and the result is always "".
     */
    public static String aviaFirebaseLog(String log) {
        try {
            if (log.length() > 0) {
                FirebaseCrashlytics.getInstance().log(log);
            }
        } catch (Exception e) {
        }
        return "";
    }

    // Dispatches a JS command to the static BridgeJS method of the same name.
    public static String callNativeFunction(String jsonStr) throws JSONException {
        // Malformed JSON throws JSONException straight to the caller before any dispatch happens.
        JSONObject jsonObj = convertToJSONObjectWithJSONString(jsonStr);
        // Cleared first so that a failed lookup or invocation returns "" instead of the previous
        // command's result.
        returnValue = "";
        if (jsonObj.has("cmd")) {
            String method = jsonObj.getString("cmd");
            AppLog.d(TAG, "method: " + method);
            try {
                // The overload is chosen by the shape of "param". A string calls method(String),
                // an object calls method(JSONObject), and no param calls method(). For example,
                // {"cmd":"getBundleId"} calls getBundleId(), and {"cmd":"vibrate","param":{...}}
                // calls vibrate(JSONObject). getMethod only finds public methods with exactly that
                // parameter type.
                if (jsonObj.opt("param") instanceof String) {
                    returnValue = BridgeJS.class.getMethod(method, String.class).invoke(null, jsonObj.getString("param")).toString();
                } else if (jsonObj.has("param")) {
                    // A "param" that is neither a string nor an object, such as a number or an
                    // array, makes getJSONObject throw JSONException, which escapes this method.
                    JSONObject paramObj = jsonObj.getJSONObject("param");
                    AppLog.d(TAG, "invoke: 222 " + method + " with param: " + paramObj.toString());
                    Method m = BridgeJS.class.getMethod(method, JSONObject.class);
                    // invoke(null, …) needs a static target; the result is turned into text with
                    // toString for the JavaScript caller.
                    returnValue = m.invoke(null, paramObj).toString();
                } else {
                    AppLog.d(TAG, "invoke:" + method);
                    Method m = BridgeJS.class.getMethod(method);
                    returnValue = m.invoke(null).toString();
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
        return returnValue;
    }

    /**
     * Calls a OneAnalyticsSDK method by name using the "params" array. It maps each element to a
     * parameter type: String, int for Integer, double for Double, or JSONObject. For example,
     * ["evt", 3] looks up method(String, int) with getDeclaredMethod, so the declared signature
     * must match exactly. Without "params" nothing is called, and the result is always "".
     */
    public static String callOneDataMethod(JSONObject jsonObject) throws JSONException {
        if (jsonObject.has("method")) {
            String method = jsonObject.getString("method");
            AppLog.d(TAG, "method: " + method);
            try {
                OneAnalyticsSDK sdk = OneAnalyticsSDK.sharedInstance();
                if (jsonObject.has("params")) {

                    JSONArray paramsArray = jsonObject.getJSONArray("params");
                    Class[] paramTypes = new Class[paramsArray.length()];
                    Object[] args = new Object[paramsArray.length()];
                    for (int i = 0; i < paramsArray.length(); i++) {
                        Object param = paramsArray.get(i);
                        if (param instanceof String) {
                            paramTypes[i] = String.class;
                        } else if (param instanceof Integer) {
                            paramTypes[i] = Integer.TYPE;
                        } else if (param instanceof Double) {
                            paramTypes[i] = Double.TYPE;
                        } else if (param instanceof JSONObject) {
                            paramTypes[i] = JSONObject.class;
                        } else {
                            // Any other element type, such as a boolean or an array, aborts the
                            // whole call; the outer catch prints it and nothing is invoked.
                            throw new IllegalArgumentException("callOneDataMethod:不支持类型");
                        }

                        args[i] = param;
                    }

                    // startWithAppId needs the activity as its first argument, which JavaScript
                    // cannot send, so it is called directly. It expects five params, the fifth an
                    // integer, and a shorter array throws ArrayIndexOutOfBoundsException into the
                    // outer catch.
                    if (method.equals("startWithAppId")) {
                        OneAnalyticsSDK.sharedInstance().startWithAppId(BridgeJS.appActivity, args[0].toString(), args[1].toString(),
                                args[2].toString(), args[3].toString(), (Integer) args[4]);
                    } else {

                        Method m = OneAnalyticsSDK.class.getDeclaredMethod(method, paramTypes);
                        m.invoke(sdk, args);

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    public static String checkAddress(JSONObject jsonObject) throws JSONException {
        StaticCredentialsHelper.checkAddress(jsonObject);
        return "";
    }

    public static JSONObject convertToJSONObjectWithJSONString(String jsonStr) throws JSONException {
        return new JSONObject(jsonStr);
    }

    public static String convertToJSONStringWithJSONObject(JSONObject jsonObj) {
        return jsonObj.toString();
    }

    /**
     * Returns the text of the first clip item. A missing clipboard, no clip, an empty clip or an
     * item without text all give "". On Android 10 and later, getPrimaryClip returns null unless
     * the app has focus, which also gives "".
     */
    public static String ReadClipboard() {
        clipboardText = null;
        ClipboardManager clipboard = (ClipboardManager) appActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null && clipboard.getPrimaryClip() != null
                && clipboard.getPrimaryClip().getItemCount() != 0) {
            if (clipboard.getPrimaryClip().getItemAt(0) != null
                    && clipboard.getPrimaryClip().getItemAt(0).getText() != null) {
                clipboardText = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
            } else {
                clipboardText = "";
            }
        } else {
            clipboardText = "";
        }
        long startTime = System.currentTimeMillis();
        while (clipboardText == null && System.currentTimeMillis() - startTime <= 1000L) {
            try {
                Thread.sleep(1L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (clipboardText == null) {
            clipboardText = "";
        }
        return clipboardText;
    }

    /**
     * "boardStr" is required and is used as both the clip label and the clip text.
     */
    public static String WriteClipboard(JSONObject jsonObject) throws JSONException {
        AppLog.d(TAG, "invoke: BridgeJS WriteClipboard...");
        String boardStr = jsonObject.getString("boardStr");
        ClipboardManager clipboard = (ClipboardManager) appActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(boardStr, boardStr));
        return "";
    }

    public static String dismissLoadingDialog(JSONObject jsonObject) throws JSONException {
        AviaTool.Get().dismissLoadingDialog();
        return "";
    }

    /**
     * finishAffinity closes this task's activities, and System.exit then ends the process, so the
     * return statement is never reached and JavaScript gets no result.
     */
    public static String exitApp() {
        appActivity.finishAffinity();
        System.exit(0);
        return "";
    }

    public static String hideSplash(JSONObject jsonObject) throws JSONException {
        appActivity.hideSplash();
        return "";
    }

    public static String loadAd()throws JSONException{
        appActivity.appLovinHelper.preLoadAd();
        return "";
    }

    /**
     * Posts the restart to the UI thread and returns "" without waiting for it.
     */
    public static String restartByAlarm() {
        appActivity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxActivity.restartByAlarm(Cocos2dxActivity.getContext(), Cocos2dxActivity.class);
                    }
                }
        );
        return "";
    }

    /**
     * Opens the SMS composer with no recipient and "msgStr" as the body. "shareSuccessCallBack"
     * with type SMS is sent as soon as the activity starts, not when a message is sent. If no app
     * handles smsto:, startActivity throws and no callback is sent.
     */
    public static String sendMessage(JSONObject jsonObject) throws JSONException {
        String msg = jsonObject.getString("msgStr");
        Intent smsIntent = new Intent(Intent.ACTION_SENDTO);
        smsIntent.setData(Uri.parse("smsto:"));
        smsIntent.putExtra("address", "");
        smsIntent.putExtra("sms_body", msg);
        safedkStartActivity(appActivity, smsIntent);
        AppLog.d(TAG, "sms share success");
        JSONObject tempObj = new JSONObject();
        tempObj.put("type", "SMS");
        appActivity.bridgeJS.customerCallBack("shareSuccessCallBack", tempObj);
        return "";
    }

    /**
     * Uses "customerUserId" when present; otherwise it falls back to the device UUID. The id is
     * always set, never left empty because of a missing key.
     */
    public static String setCustomerUserId(JSONObject jsonObject) throws JSONException {
        String customUserID = "";
        String deviceID = BridgeJS.getDeviceUUID();
        if (jsonObject.has("customerUserId")) {
            customUserID = jsonObject.getString("customerUserId");
        } else {
            customUserID = deviceID;
        }
        AFApplication.setCustomerUserId(customUserID);
        return "";
    }

    /**
     * A missing or non-boolean "enabled" counts as false. The method always answers "true",
     * whatever the helper did.
     */
    public static String setDoNotSellOptOut(JSONObject jsonObject) {
        boolean enabled = jsonObject.optBoolean("enabled", false);
        AviaPrivacySettingsHelper.setDoNotSellOptOut(appActivity.getApplicationContext(), enabled);
        return "true";
    }

    public static String getDoNotSellOptOut() {
        return AviaPrivacySettingsHelper.isDoNotSellOptOut(appActivity.getApplicationContext()) ? "true" : "false";
    }

    /**
     * Runs on the UI thread. Without "app_url" nothing happens, and JavaScript still gets "".
     */
    public static String openApplicationMarket(JSONObject jsonObject){
        appActivity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        if (jsonObject.has("app_url")){
                            try {
                                String appUrl = jsonObject.getString("app_url");
                                AviaTool.Get().openApplicationMarket(appUrl);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
        );
        return "";
    }

    /**
     * Runs on the UI thread. Without "filePath" nothing happens; the install request itself is
     * left to AviaTool.
     */
    public static String requestInstall(JSONObject jsonObject){
        appActivity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        if (jsonObject.has("filePath")){
                            try {
                                String filePath = jsonObject.getString("filePath");
                                AviaTool.Get().requestInstall(filePath);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
        );
        return "";
    }

    /**
     * Only acts when "deviceID" is present; otherwise the stored UUID stays as it is.
     */
    public static String setDeviceUUID(JSONObject jsonObject){
        if (jsonObject.has("deviceID")){
            try {
                DeviceIDHelper.setDeviceUUID(jsonObject.getString("deviceID"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Both "key" and "value" must be present. A missing "value" throws JSONException, which is
     * printed, and nothing is stored.
     */
    public static String setLocalValueByKey(JSONObject jsonObject) {
        if (jsonObject.has("key")) {
            try {
                if (jsonObject.has("key")) {
                    String key = jsonObject.getString("key");
                    String value = jsonObject.getString("value");
                    Cocos2dxLocalStorage.setItem(key, value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * "UserID" is required, since getString throws when it is missing. An empty id is ignored, so
     * the Crashlytics user id only changes to a non-empty value.
     */
    public static String setFirebaseUID(JSONObject jsonObject) throws JSONException {
        String userID = jsonObject.getString("UserID");
        if (userID == null || userID.length() <= 0) {
            return "";
        }
        FirebaseCrashlytics.getInstance().setUserId(userID);
        return "";
    }

    /**
     * Passes "UserID" with p3.a_2.MERCHANT_ACCOUNT_ID to z0_2.f().d. A missing UserID is ignored
     * silently.
     */
    public static String setForterAccountUID(JSONObject jsonObject) {
        try {
            String userID = jsonObject.getString("UserID");
            z0_2.f().d(p3.a_2.MERCHANT_ACCOUNT_ID, userID);
        } catch (JSONException e) {
        }
        return "";
    }

    /**
     * Only changes the pinning state when the request has an "enable" key; a non-boolean value
     * reads as false.
     */
    public static String setPinningEnabled(JSONObject jsonObject) {
        if (jsonObject != null && jsonObject.has("enable")) {
            CertificatePinning.setPinningEnabled(jsonObject.optBoolean("enable"));
        }
        return "";
    }

    public static String setSdkUID(JSONObject jsonObject) throws JSONException {
        jsonObject.getString("UserID");
        return "";
    }

    /**
     * Writes the process-wide Cocos2dxHelper.verify_SSL flag. It changes only when "cer_verify" is
     * present, and a non-boolean value is printed and ignored.
     */
    public static String setVerifySSL(JSONObject jsonObject) {
        if (jsonObject.has("cer_verify")) {
            try {
                Cocos2dxHelper.verify_SSL = jsonObject.getBoolean("cer_verify");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Only paths built by url2Path after this call use the new directory; files cached earlier
     * stay under the old one.
     */
    public static String setWebViewAccPath(JSONObject jsonObject) {
        try {
            String path = jsonObject.getString("path");
            getInstance(null).webAccPath = path;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String showProgressDialog(JSONObject jsonObject) throws JSONException {
        AviaTool.Get().showProgressDialog();
        return "";
    }

    /**
     * "file_path" is required; the splash is shown through AppActivity's static showSplash.
     */
    public static String showSplash(JSONObject jsonObject) throws JSONException {
        String filePath = jsonObject.getString("file_path");
        AppActivity.showSplash(filePath);
        return "";
    }


    public static String vibrate(JSONObject jsonObject) throws JSONException {
        AppLog.d(TAG, "BridgeJS appActivity");
        LocationHelper.vibrate(appActivity, jsonObject);
        return "";
    }

    /**
     * Location work goes through LocationHelper on the UI thread. This method returns "" at once
     * and does not return a location.
     */
    public static String dealLocation(JSONObject jsonObject) throws JSONException {
        AppLog.d(TAG, "BridgeJS dealLocation");
        appActivity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            LocationHelper.getLocation(appActivity, jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
        );

        return "";
    }

    /**
     * Maps the URL to its cache path, queues the download and returns that path at once, before
     * the file exists. If the file is index.html, its referenced resources are fetched after it on
     * the same executor.
     */
    public static String cacheHtml(JSONObject jsonObject) {
        try {
            String url = jsonObject.getString("url");
            String filePath = BridgeJS.getInstance(null).url2Path(url);
            File file = new File(filePath);
            String path = file.getParent();
            String name = file.getName();
            AppLog.d("播放器加速", "cache html " + url);
            downloadFile(url, path, name);
            return filePath;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * "type" (int) and "content" are read on the UI thread, so a missing key there is only printed
     * and JavaScript still gets "".
     */
    public static String facebookShare(JSONObject jsonObject) throws JSONException {
        appActivity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            int type = jsonObject.getInt("type");
                            FacebookHelper.facebookShare(type, jsonObject.getString("content"));
                            AppLog.d(TAG, "facebook share test");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
        );
        return "";
    }

    public static String sendWhatsApp(JSONObject jsonObject) throws JSONException {
        String text = jsonObject.getString("text");
        WhatsAppHelper whatsAppHelper = new WhatsAppHelper();
        whatsAppHelper.startCurActivity(appActivity, text);
        return "";
    }

    /**
     * Wraps an ACTION_SEND text intent in a chooser titled "title". "shareSuccessCallBack" with
     * type MORE is sent right after the chooser opens, whatever the user then picks.
     */
    public static String systemShare(JSONObject jsonObject) throws JSONException {
        String content = jsonObject.getString("text");
        String title = jsonObject.getString("title");
        Intent share_intent = new Intent();
        share_intent.setAction(Intent.ACTION_SEND);
        share_intent.setType("text/plain");
        share_intent.putExtra(Intent.EXTRA_TEXT, content);
        share_intent = Intent.createChooser(share_intent, title);
        safedkStartActivity(appActivity, share_intent);
        AppLog.d(TAG, "more share success");
        JSONObject tempObj = new JSONObject();
        tempObj.put("type", "MORE");
        appActivity.bridgeJS.customerCallBack("shareSuccessCallBack", tempObj);
        return "";
    }

    /**
     * Opens the system wireless settings screen; nothing is reported back.
     */
    public static String openSettings() throws JSONException {
        Intent intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
        safedkStartActivity(appActivity, intent);
        return "";
    }

    public static String getAceReportData() {
        return nativeGetAceReportDataString();
    }

    public static String getAceReportData2() {
        return nativeGetAceReportData2String();
    }

    /**
     * "token" is read as an int and passed to the native report function; the native string is
     * returned to JavaScript as is.
     */
    public static String getAceReportData4(JSONObject jsonObject) throws JSONException {
        int requestCode = jsonObject.getInt("token");
        return nativeGetAceReportData4String(requestCode);
    }

    /**
     * "type" selects the provider. "loginByFacebook" and "loginByGoogle" are handled, and any
     * other value does nothing. The login outcome is not returned here.
     */
    public static String loginByThirdSDK(JSONObject jsonObject) {
        appActivity.runOnUiThread(new Runnable() {
                                      @Override
                                      public void run() {

                                          try {
                                              if (jsonObject.getString("type").equals("loginByFacebook")) {
                                                  FacebookHelper.facebookLogin();
                                              } else if (jsonObject.getString("type").equals("loginByGoogle")) {
                                                  appActivity.googleHelper.signIn();
                                              }
                                          } catch (JSONException e) {
                                              e.printStackTrace();
                                          }
                                      }
                                  }
        );
        return "";
    }

    /**
     * Same type switch as loginByThirdSDK, but calls the matching sign-out.
     */
    public static String signOutThirdSDK(JSONObject jsonObject) {
        appActivity.runOnUiThread(new Runnable() {
                                      @Override
                                      public void run() {

                                          try {
                                              if (jsonObject.getString("type").equals("loginByFacebook")) {
                                                  FacebookHelper.signOut();
                                              } else if (jsonObject.getString("type").equals("loginByGoogle")) {
                                                  appActivity.googleHelper.signOut();
                                              }
                                          } catch (JSONException e) {
                                              e.printStackTrace();
                                          }
                                      }
                                  }
        );
        return "";
    }

    /**
     * Same switch as loginByThirdSDK, but hosts the login UI in the activity that AccountModule
     * holds instead of appActivity.
     */
    public static String loginByThirdSDKRn(JSONObject jsonObject) {
        appActivity.runOnUiThread(new Runnable() {
                                      @Override
                                      public void run() {

                                          try {
                                              if (jsonObject.getString("type").equals("loginByFacebook")) {
                                                  FacebookHelper.facebookLoginRn(AccountModule.get().getActivity());
                                              } else if (jsonObject.getString("type").equals("loginByGoogle")) {
                                                  appActivity.googleHelper.signInRn(AccountModule.get().getActivity());
                                              }
                                          } catch (JSONException e) {
                                              e.printStackTrace();
                                          }
                                      }
                                  }
        );
        return "";
    }



    /**
     * "eventName", "channel" and "param" are required. "param" is turned into text and parsed
     * again, so it may be either a JSON object or a string holding JSON. FACEBOOK, FIREBASE and
     * APPSFLYER are handled; APPIER and any other channel log nothing.
     */
    public static String logEventWithParams(JSONObject jsonObject) throws Exception {
        AppLog.d(TAG, "called logEventWithParams");
        String eventName = jsonObject.get("eventName").toString();
        String channel = jsonObject.get("channel").toString();
        JSONObject eventParam = convertToJSONObjectWithJSONString(jsonObject.get("param").toString());

        // Done before the channel switch, so an email or phone field updates Facebook user data
        // even for FIREBASE or APPSFLYER events.
        if (eventParam.has("email") || eventParam.has("phone")) {
            String email = "";
            String phone = "";
            if (eventParam.has("email")) {
                email = eventParam.optString("email", "");
            }
            if (eventParam.has("phone")) {
                phone = eventParam.optString("phone", "");
            }
            // Only email and the fourth position, phone, are filled; the other user-data positions
            // are passed as empty strings.
            AppEventsLogger.setUserData(
                    email,
                    "", "", phone, "", "", "", "", "", "");
        }
        AppLog.d(TAG, "facebook=" + channel);
        if (channel.equals("FACEBOOK")) {
            AppEventsLogger logger = AppEventsLogger.newLogger(appActivity);
            Bundle eventParams = new Bundle();

            // A nested "Purchase" object makes this a purchase event. Its "amount" is read as a
            // double and every other key becomes a string Bundle entry. For example,
            // {"amount":4.99,"sku":"gem"} gives amount 4.99 and the Bundle entry sku=gem. The
            // currency is always USD.
            if (eventParam.has("Purchase")) {
                JSONObject purchase = convertToJSONObjectWithJSONString(eventParam.get("Purchase").toString());
                AppLog.d(TAG, "facebook" + purchase.toString());
                double amount = 0.0f;
                Iterator<String> keys = purchase.keys();
                while (keys.hasNext()) {
                    String currentKey = keys.next();
                    if (currentKey.equals("amount")) {
                        amount = purchase.getDouble("amount");
                    } else {
                        eventParams.putString(currentKey, purchase.getString(currentKey));
                    }
                }

                AppLog.d(TAG, "FACEBOOK puchase = " + purchase.toString());
                // Once the unified event manager has initialized, the purchase goes through it
                // with the raw Purchase object. Otherwise it goes directly to AppEventsLogger, and
                // flush sends it at once.
                if(AviaUnifiedManager.getIsInitSuccess()) {
                    AppLog.d("AviaUnifiedEvent项目","logEventWithParams: 走SDK");
                    AviaUnifiedEventManager.trackPurchase(null,null,purchase,amount+"", Currency.getInstance(Locale.US).getCurrencyCode(), AviaUnifiedEventConstant.AviaUnifiedEventPlatform.Facebook);
                }else{
                    AppLog.d("AviaUnifiedEvent项目","logEventWithParams: 走项目");

                    logger.logPurchase(new BigDecimal(amount), Currency.getInstance(Locale.US), eventParams);
                    logger.flush();
                }
            } else {
                // Non-purchase Facebook events take the same unified-or-direct branch; in the
                // direct branch every param value is copied into the Bundle as a string.
                if(AviaUnifiedManager.getIsInitSuccess()){
                    AppLog.d("AviaUnifiedEvent项目","logEventWithParams: 走SDK");
                    AviaUnifiedEventManager.track(eventName,null,eventParam,AviaUnifiedEventConstant.AviaUnifiedEventPlatform.Facebook);
                }else{
                    AppLog.d("AviaUnifiedEvent项目","logEventWithParams: 走项目");

                    Iterator<String> keys = eventParam.keys();
                    while (keys.hasNext()) {
                        String currentKey = keys.next();
                        eventParams.putString(currentKey, eventParam.getString(currentKey));
                    }
                    logger.logEvent(eventName, eventParams);
                }
            }
        } else if (channel.equals("FIREBASE")) {
            // The Firebase channel always logs directly through appActivity.fireInstance and never
            // through the unified manager.
            Bundle eventParams = new Bundle();
            Iterator<String> keys = eventParam.keys();
            while (keys.hasNext()) {
                String currentKey = keys.next();
                eventParams.putString(currentKey, eventParam.getString(currentKey));
            }
            appActivity.fireInstance.logEvent(eventName, eventParams);
        } else if (channel.equals("APPSFLYER")) {
            // AppsFlyer events use the unified manager once it is ready; otherwise the params are
            // copied as strings into a map for AppsFlyerLib.logEvent.
            if(AviaUnifiedManager.getIsInitSuccess()){
                AppLog.d("AviaUnifiedEvent项目","logEventWithParams: 走SDK");
                AviaUnifiedEventManager.track(eventName,null,eventParam,AviaUnifiedEventConstant.AviaUnifiedEventPlatform.AppsFlyer);
            }else{
                AppLog.d("AviaUnifiedEvent项目","logEventWithParams: 走项目");

                Map<String, Object> eventValues = new HashMap<String, Object>();
                Iterator<String> keys = eventParam.keys();
                while (keys.hasNext()) {
                    String currentKey = keys.next();
                    eventValues.put(currentKey, eventParam.getString(currentKey));
                }

                AppsFlyerLib.getInstance().logEvent(appActivity, eventName, eventValues);
            }
        } else if (channel.equals("APPIER")) {
        }
        return "";
    }

    /**
     * Applies the do-not-sell settings, reads the SDK key from the manifest meta-data
     * "applovin.sdk.key" and builds a configuration with MAX mediation and one fixed segment. It
     * then sets distinctId as the user identifier before initialize, and appLovinHelper.init runs
     * only in the initialization callback. Any failure, such as missing meta-data or distinctId,
     * is logged and "" is returned.
     */
    public static String initAdvertisingAndPreloadVideo(JSONObject jsonObject) {
        try {
            // Runs first so that the privacy settings are in place before the ad SDK initializes.
            AviaPrivacySettingsHelper.applyDoNotSellSettings(appActivity);
            String distinctId = jsonObject.getString("distinctId");
            PackageManager packageManager = appActivity.getPackageManager();

            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(appActivity.getPackageName(), PackageManager.GET_META_DATA);

            String appLovinSdkKey = applicationInfo.metaData.getString("applovin.sdk.key");

            MaxSegment segment = new MaxSegment(849, Arrays.asList(1,3));

            MaxSegmentCollection segmentCollection = MaxSegmentCollection
                    .builder()
                    .addSegment(segment)
                    .build();

            AppLovinSdkInitializationConfiguration initConfig = AppLovinSdkInitializationConfiguration
                    .builder(appLovinSdkKey, appActivity)
                    .setMediationProvider("max")
                    .setSegmentCollection(segmentCollection)
                    .build();

            AppLovinSdk.getInstance(appActivity).getSettings().setUserIdentifier(distinctId);
            AppLovinSdk.getInstance(appActivity).initialize(initConfig, new AppLovinSdk.SdkInitializationListener() {
                @Override
                public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                    appActivity.appLovinHelper.init();
                }
            });


        } catch (Exception e) {
            Log.e("AdManager", "Error getting metadata: " + e.getMessage());
        }
        return "";
    }

    public static String showAdvertising(JSONObject jsonObject) throws JSONException {
        appActivity.appLovinHelper.showAd(jsonObject);
        return "";
    }

    /**
     * Shared helper; initAppsFlyer initializes it once, because the isInitialized guard skips
     * repeat calls.
     */
    public static AppsFlyerHelper appsFlyerHelper = new AppsFlyerHelper();

    public static String initAppsFlyer() {
        if (!appsFlyerHelper.isInitialized()) {
            appsFlyerHelper.init(appActivity.getApplication());
        }
        return "";
    }

    public static String getAppID() {
        return "112";
    }

    public static String getProjectID() {
        return "project_63";
    }

    public static native void nativeAceIoctl(int request, String result);

    public static native void nativeGetAceReportData();

    public static native String nativeGetAceReportData2String();

    public static native String nativeGetAceReportData4String(int request);

    public static native String nativeGetAceReportDataString();

    public static native void nativeInitAce(int accountType, String openId);

    public static native void nativeSetAceUserInfo(int accountType, String openId);

    /**
     * Passes "requestUrl" to the payment manager's risk logging; a missing key is ignored
     * silently.
     */
    public static String riskifiedLogRequest(JSONObject jsonObject){
        try {
            String logRequest = jsonObject.getString("requestUrl");
            AviaPaymentExtensionRiskFiedKt.syncLogRequest(AviaPaymentManager.INSTANCE, logRequest);
        } catch (JSONException e) {
        }
        return "";
    }

    /**
     * Turns the helper's boolean into "true" or "false".
     */
    public static String isSimulator() {
        return "" + DeviceIDHelper.isSimulator(appActivity);
    }

    /**
     * "accountType" (int) and "openId" are both required before the native call.
     */
    public static String setAceUserInfo(JSONObject jsonObject) throws JSONException {
        int accountType = jsonObject.getInt("accountType");
        String openId = jsonObject.getString("openId");
        nativeSetAceUserInfo(accountType, openId);
        return "";
    }

    /**
     * Passes the request to the helper as JSON text. The declared reflection exceptions propagate,
     * and the dispatcher receives them wrapped in InvocationTargetException.
     */
    public static String UserCustomAvatarCall(JSONObject jsonObject) throws JSONException, InvocationTargetException, IllegalAccessException, NoSuchMethodException {
        AppLog.d(TAG, "UserCustomAvatarCall ...... ");
        String jsonObjTemp = convertToJSONStringWithJSONObject(jsonObject);
        AppLog.d(TAG, "UserCustomAvatarCall ...... jsonObjTemp  " + jsonObjTemp);
        UserAvatarHelper.UserCustomAvatarCall(jsonObjTemp);
        return "";
    }

    /**
     * Same pattern as UserCustomAvatarCall, with AviaKYCVerificationHelper as the target.
     */
    public static String Kyc_CustomAddUploadCall(JSONObject jsonObject) throws JSONException, InvocationTargetException, IllegalAccessException, NoSuchMethodException {
        AppLog.d(TAG, "Kyc_CustomAddUploadCall ...... ");
        String jsonObjTemp = convertToJSONStringWithJSONObject(jsonObject);
        AppLog.d(TAG, "Kyc_CustomAddUploadCall ...... jsonObjTemp  " + jsonObjTemp);
        AviaKYCVerificationHelper.Kyc_CustomAddUploadCall(jsonObjTemp);
        return "";
    }

    /**
     * Same pattern as UserCustomAvatarCall, with ZendeskHelper.ZDKcall as the target.
     */
    public static String ZDKCall(JSONObject jsonObject) throws JSONException, InvocationTargetException, IllegalAccessException, NoSuchMethodException {
        AppLog.d(TAG, "ZDKCall ...... ");
        String jsonObjTemp = convertToJSONStringWithJSONObject(jsonObject);
        AppLog.d(TAG, "ZDKCall ...... jsonObjTemp  " + jsonObjTemp);
        ZendeskHelper.ZDKcall(jsonObjTemp);
        return "";
    }

    /**
     * Forwards the message JSON to JavaScript under "fcmMessageCallBack"; no network request is
     * made here.
     */
    public static void sendFCMMessageToServer(JSONObject jsonObject) throws JSONException {
        appActivity.bridgeJS.customerCallBack("fcmMessageCallBack", jsonObject);

    }

    /**
     * "token" must be present, or getString throws before the forward. The whole object reaches
     * JavaScript under "fcmTokenCallBack".
     */
    public static void sendFCMTokenToServer(JSONObject jsonObject) throws JSONException {
        AppLog.d(TAG, jsonObject.getString("token"));
        appActivity.bridgeJS.customerCallBack("fcmTokenCallBack", jsonObject);
    }

    /**
     * Reads the downloaded page and gathers every src="…" value, plus cocos2d-js script names
     * written inside single-quoted strings. Each one is appended to the page's base URL and queued
     * through downloadFile. For example, a page at host h, path /game/index.html, with
     * src="main.js" queues h/game/main.js. Absolute src values are prefixed in the same way. An
     * empty file queues nothing.
     */
    public static void parseHtml(String localPath, String htmlUrl) {
        try {
            AppLog.d("播放器加速", "解析html ");
            // String.replace removes every "index.html" occurrence in the URL, leaving the
            // directory URL ending in "/".
            String baseURL = htmlUrl.replace("index.html", "");

            File file = new File(localPath);
            byte[] buffer;
            try (FileInputStream fis = new FileInputStream(file)) {
                int size = fis.available();
                if (size == 0) return;
                buffer = new byte[size];
                fis.read(buffer);
            }

            String htmlString = new String(buffer, StandardCharsets.UTF_8);
            List<String> references = new ArrayList<>();
            Matcher matcher = Pattern.compile("(src=\")([^\"]+)").matcher(htmlString);
            while (matcher.find()) {
                references.add(matcher.group(2));
            }
            // Group 2 is greedy up to the closing quote, so 'cocos2d-js-min.js' splits into
            // "cocos2d-js", "-min" and ".js", which are joined back to the full name.
            Matcher matcher2 = Pattern.compile("(cocos2d-js)([^']+)(.js)").matcher(htmlString);
            while (matcher2.find()) {
                references.add(matcher2.group(1) + matcher2.group(2) + matcher2.group(3));
            }
            for (int i = 0; i < references.size(); i++) {
                String url = baseURL + references.get(i);
                // The same url2Path mapping as cacheHtml, so each resource lands next to the page
                // under the host's directory tree.
                String filePath = BridgeJS.getInstance(null).url2Path(url);
                File cacheFile = new File(filePath);
                String path = cacheFile.getParent();
                String name = cacheFile.getName();
                AppLog.d("播放器加速", "下载html引用资源 " + references.get(i));
                downloadFile(url, path, name);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates to the CreditCardPay singleton; nothing comes back through this return value.
     */
    public static String getPPDeviceData(JSONObject jsonObject) throws JSONException {

        CreditCardPay.getInstance(appActivity).getBraintreeDeviceData(jsonObject);

        return "";
    }

    /**
     * The getString call checks only that "clientToken" exists, throwing JSONException when it
     * does not, before the request goes to tokenizeCard.
     */
    public static String openCreditCard(JSONObject jsonObject) throws JSONException {

        jsonObject.getString("clientToken");

        CreditCardPay.getInstance(appActivity).tokenizeCard(jsonObject);

        return "";
    }

    /**
     * Runs on the UI thread and does nothing without "pubKey". Without "fixParam" it opens the
     * checkout screen, with sandbox selected when env is "1". With fixParam it checks the card
     * locally and then requests a token. Every outcome of that path reaches JavaScript as
     * "postNonceToServer".
     */
    public static String openCheckoutPayment(JSONObject jsonObject) throws JSONException {
        appActivity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        if (jsonObject.has("pubKey")) {
                            try {
                                String pubKey = jsonObject.getString("pubKey");
                                String env = jsonObject.getString("env");
                                if (!jsonObject.has("fixParam")) {
                                    CheckoutPaymentActivity.startCheckoutActivity(appActivity, pubKey, env.equals("1"));
                                    return;
                                }
                                JSONObject fixParam = jsonObject.getJSONObject("fixParam");
                                com.checkout.android_sdk.Utils.Environment environment = com.checkout.android_sdk.Utils.Environment.LIVE;
                                // Only env "1" selects SANDBOX; any other value keeps LIVE.
                                if (env.equals("1")) {
                                    environment = com.checkout.android_sdk.Utils.Environment.SANDBOX;
                                }
                                String cardNum = fixParam.getString("cardNum");
                                String month = fixParam.getString("month");
                                // The two-digit year gets a "20" prefix, so "27" becomes "2027"
                                // before the date check.
                                String year = "20" + fixParam.getString("year");
                                String securityCode = fixParam.getString("securityCode");
                                String formattedCardNumber = CardUtils.getFormattedCardNumber(cardNum);
                                CardUtils.Cards cardType = CardUtils.getType(formattedCardNumber);
                                boolean validCard = CardUtils.isValidCard(formattedCardNumber);
                                boolean validDate = CardUtils.isValidDate(month, year);
                                boolean validCvv = CardUtils.isValidCvv(securityCode, cardType);
                                if (!validCard || !validDate || !validCvv) {
                                    JSONObject errorObj = new JSONObject();
                                    // Only the first failure is reported, in the order card
                                    // number, date, then CVV.
                                    if (!validCard) {
                                        errorObj.put("error", "invalid card");
                                    } else if (!validDate) {
                                        errorObj.put("error", "invalid date");
                                    } else if (!validCvv) {
                                        errorObj.put("error", "invalid cvv");
                                    }
                                    getInstance(null).customerCallBack("postNonceToServer", errorObj);
                                    return;
                                }
                                CardTokenisationRequest request = new CardTokenisationRequest(cardNum, "", month, year, securityCode);
                                Context context = Cocos2dxActivity.getContext();
                                CheckoutAPIClient client = new CheckoutAPIClient(context, pubKey, environment);
                                client.setTokenListener(new CheckoutAPIClient.OnTokenGenerated() {
                                    @Override
                                    public void onError(CardTokenisationFail error) {
                                        JSONObject errorObj = new JSONObject();
                                        String errorMsg = "errorType:" + error.getErrorType() + "  requestId:" + error.getRequestId();
                                        try {
                                            errorObj.put("error", errorMsg);
                                            getInstance(null).customerCallBack("postNonceToServer", errorObj);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onNetworkError(NetworkError error) {
                                        JSONObject errorObj = new JSONObject();
                                        String errorMsg = error.getMessage();
                                        try {
                                            errorObj.put("error", errorMsg);
                                            getInstance(null).customerCallBack("postNonceToServer", errorObj);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    // A null token sends no callback at all. Otherwise JavaScript
                                    // receives the token as "nonce", merchanKind "CHECKOUT", and
                                    // the card details under responseAP.
                                    @Override
                                    public void onTokenGenerated(CardTokenisationResponse response) {
                                        JSONObject resultObj = new JSONObject();
                                        String token = response.getToken();
                                        if (token != null) {
                                            try {
                                                JSONObject responseAP = new JSONObject();
                                                responseAP.put("type", response.getType());
                                                responseAP.put("token", response.getToken());
                                                responseAP.put("expiryMonth", response.getCardExpiryMonth());
                                                responseAP.put("expiryYear", response.getCardExpiryYear());
                                                responseAP.put("scheme", response.getScheme());
                                                responseAP.put("last4", response.getLast4());
                                                responseAP.put("bin", response.getBin());
                                                responseAP.put("issuerCountry", response.getIssuerCountry());
                                                resultObj.put("nonce", token);
                                                resultObj.put("merchanKind", "CHECKOUT");
                                                resultObj.put("responseAP", responseAP);
                                                getInstance(null).customerCallBack("postNonceToServer", resultObj);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                });
                                // Asynchronous; the result arrives through one of the three
                                // listener methods above.
                                client.generateToken(request);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
        );
        return "";
    }

    /**
     * "establishData" arrives as a JSON string and is parsed here before the activity starts.
     * Malformed text is printed and nothing opens.
     */
    public static String openTrustly(JSONObject jsonObject) {
        appActivity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        if (jsonObject.has("establishData")) {
                            try {
                                JSONObject establishData = BridgeJS.convertToJSONObjectWithJSONString(jsonObject.getString("establishData"));
                                TrustlyLightboxActivity.startTrustlyActivity(appActivity, establishData);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
        );
        return "";
    }

    /**
     * "clientToken" and "amount" are required. "cardInfo" becomes null and "paymentMethodNonce"
     * becomes "" when they are absent.
     */
    public static String openThreeDSecure(JSONObject jsonObject) {
        appActivity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        if (jsonObject.has("clientToken")) {
                            try {
                                String clientToken = jsonObject.getString("clientToken");
                                String amount = jsonObject.getString("amount");
                                JSONObject cardInfo = jsonObject.optJSONObject("cardInfo");
                                String paymentMethodNonce = jsonObject.optString("paymentMethodNonce");
                                BTThreeDSPaymentActivity.startCurActivity(appActivity, clientToken, amount, cardInfo, paymentMethodNonce);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
        );
        return "";
    }

    /**
     * "clientToken", "amount" and "profileID" are all required; a missing one is printed on the UI
     * thread and Venmo does not open.
     */
    public static String openVenmo(JSONObject jsonObject) throws JSONException {

        appActivity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        if (jsonObject.has("clientToken")) {
                            try {
                                String clientToken = jsonObject.getString("clientToken");
                                String amount = jsonObject.getString("amount");
                                String profileID = jsonObject.getString("profileID");
                                VenmoActivity.startVenmoActivity(appActivity, clientToken, amount, profileID);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
        );
        return "";
    }

    /**
     * Only checks that "clientToken" exists; the whole request object goes to PayPalActivity.
     */
    public static String openPaypal(JSONObject jsonObject) {

        appActivity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        if (jsonObject.has("clientToken")) {
                            PayPalActivity.startCurActivity(appActivity, jsonObject);
                        }
                    }
                }
        );
        return "";
    }

    public static String openWithPaymentWallSDK(JSONObject jsonObject) throws JSONException {
        appActivity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {

                    }
                }
        );

        return "";
    }

    /**
     * "link" and "pageId" are read before the thread hop, so a missing one throws to the
     * dispatcher. When the Facebook app is enabled, versions at or above 3002850 open the link
     * through facewebmodal and older ones open the page id. When the app is absent,
     * getApplicationInfo throws NameNotFoundException and the catch opens the link normally.
     */
    public static String openFacebookCommunit(JSONObject jsonObject) throws JSONException {
        String link = jsonObject.getString("link");
        String pageID = jsonObject.getString("pageId");
        appActivity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            boolean isFBAppInstalled = appActivity.getPackageManager().getApplicationInfo("com.facebook.katana", 0).enabled;
                            if (isFBAppInstalled) {
                                int versionCode = appActivity.getPackageManager().getPackageInfo("com.facebook.katana", 0).versionCode;
                                String facebookUrl;
                                if (versionCode >= 3002850) {
                                    facebookUrl = "fb://facewebmodal/f?href=" + link;
                                } else {
                                    facebookUrl = "fb://page/" + pageID;
                                }
                                Intent facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(facebookUrl));
                                safedkStartActivity(appActivity, facebookIntent);
                            } else {
                                Intent facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                                safedkStartActivity(appActivity, facebookIntent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Intent facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                            safedkStartActivity(appActivity, facebookIntent);
                        }
                    }
                }
        );
        return "";
    }


    public static String openSamsungPay(JSONObject jsonObject) {
        new SamsungPay(appActivity).initiatePayment(jsonObject);
        return "";
    }

    /**
     * Opens the SDK's mediation debugger UI; the SDK must already be initialized.
     */
    public static String showMediationDebugger(){
        AppLovinSdk.getInstance(appActivity).showMediationDebugger();
        return "";
    }

    /**
     * Tries "urlScheme" first. If no activity can handle it, ActivityNotFoundException switches to
     * "holderUrl". That fallback works because safedkStartActivity does not catch the exception.
     */
    public static String ratingInStore(JSONObject jsonObject) throws JSONException {

        String urlScheme = jsonObject.getString("urlScheme");
        String holderUrl = jsonObject.getString("holderUrl");
        Intent browserIntent;
        try {
            browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlScheme));
            browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            safedkStartActivity(appActivity, browserIntent);
        } catch (ActivityNotFoundException e) {
            browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(holderUrl));
            browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            safedkStartActivity(appActivity, browserIntent);
        }

        return "";
    }

    /**
     * "accessKey" and "secretKey" are required. A missing key is rethrown as RuntimeException,
     * which the dispatcher receives wrapped in InvocationTargetException.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static String pngToMP4(JSONObject jsonObject) {
        AppLog.d(TAG, "pngToMP4");
        try {
            String accessKey = jsonObject.getString("accessKey");
            String secretKey = jsonObject.getString("secretKey");
            PngToMP4.bitMapToMP4(accessKey, secretKey);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }


        return "";
    }

    /**
     * With "filePath" present, "width", "height" (int) and "videoQuality" (double) are also
     * required; a missing one is printed and nothing is converted.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static String pxFileToBitMap(JSONObject jsonObject) {
        AppLog.d(TAG, "pxToMP4");
        if (jsonObject.has("filePath")) {
            try {
                String filePath = jsonObject.getString("filePath");
                int width = jsonObject.getInt("width");
                int height = jsonObject.getInt("height");
                double quality = jsonObject.getDouble("videoQuality");
                PngToMP4.pxFileToBitMap(filePath, width, height, quality);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * One of the few commands whose return value carries data: the helper's string goes straight
     * back to JavaScript.
     */
    public static String permissionHelper(JSONObject jsonObject) throws JSONException {
        return PermissionsHelper.permissionsHelperCall(appActivity, jsonObject);
    }

    /**
     * Runs on the GL thread, not the UI thread, and returns before the upload starts. All of
     * "filePath", "accessKey", "secretKey" and "isVideo" must be present.
     */
    public static String uploadFile(JSONObject jsonObject) {
        AppLog.d(TAG, "uploadFile");
        appActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                if (jsonObject.has("filePath")) {
                    try {
                        String filePath = jsonObject.getString("filePath");
                        String accessKey = jsonObject.getString("accessKey");
                        String secretKey = jsonObject.getString("secretKey");
                        boolean isVideo = jsonObject.getBoolean("isVideo");
                        UploadTool.upLoadFile(accessKey, secretKey, filePath, isVideo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        return "";
    }
    /**
     * Same threading as uploadFile. It additionally needs "bucket", "id" and "s3Path", and any
     * missing key is logged as "uploadToS3 err".
     */
    public static String uploadToS3(JSONObject jsonObject) {
        AppLog.d(TAG, "uploadToS3");
        appActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                if (jsonObject.has("filePath")) {
                    try {
                        String filePath = jsonObject.getString("filePath");
                        String bucket = jsonObject.getString("bucket");
                        String id = jsonObject.getString("id");
                        String s3Path = jsonObject.getString("s3Path");
                        String accessKey = jsonObject.getString("accessKey");
                        String secretKey = jsonObject.getString("secretKey");
                        UploadTool.uploadToS3(accessKey, secretKey, filePath,bucket,id,s3Path);
                    } catch (JSONException e) {
                        AppLog.d(TAG,"uploadToS3 err");
                        e.printStackTrace();
                    }
                }
            }
        });
        return "";
    }

    /**
     * Builds writablePath + "/" + webAccPath + "/" + host + path. For host h and path
     * /game/index.html with webAccPath "web", the result is writable/web/h/game/index.html. The
     * query and fragment are dropped, so URLs that differ only by query share one file. A
     * malformed URL gives "".
     */
    public String url2Path(String urlStr) {
        try {
            URL url = new URL(urlStr);
            String host = url.getHost();
            String path = url.getPath();
            return Cocos2dxHelper.getWritablePath()+"/"+ BridgeJS.getInstance(null).webAccPath+"/"+host+path;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return "";
    }




    public enum AviaAdType {
        AviaAd_Other,
        AviaAd_Web,
        AviaAd_Store,
        AviaAd_DownloadPackage,
    }

    /**
     * "link" is required and is passed to the Facebook helper's Messenger share.
     */
    public static String sendFacebookMessenger(JSONObject jsonObject) throws JSONException {
        String shareContent = jsonObject.getString("link");
        appActivity.fbHelper.sendMessenger(shareContent);
        return "";
    }

    /**
     * Wipes both LocalStoreHelper data and all Cocos local storage, which includes "pushToken" and
     * "publicKey". The argument is ignored.
     */
    public static String clearAllKeyChainData(JSONObject jsonObject) {
        LocalStoreHelper.getInstance().cleanAllData();
        Cocos2dxLocalStorage.clear();
        return "";
    }

    /**
     * After this, getAttributionData returns "" until new data is stored.
     */
    public static String clearAttributionData() {
        attributionData = null;
        AppLog.d(TAG, "clearAttributionData");
        return "";
    }

    /**
     * After this, getDeepLinkData returns "" until new data is stored.
     */
    public static String clearDeepLinkData() {
        deepLinkInfo = null;
        AppLog.d(TAG, "clearDeepLinkData");
        return "";
    }

    /**
     * Marks the pending shortcut as handled, so getShortcutData returns "" until the next
     * handleShortcutAction.
     */
    public static String clearShortcutData() {
        shortcutActionInfo = null;
        AppLog.d(TAG, "clearShortcutData");
        return "";
    }

    /**
     * Copies the standard Build fields under their own names, plus the default locale's country as
     * attributionCountryCode; the country can be "" when the locale has none.
     */
    public static String getAllDeviceInfo() throws Exception {
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("RELEASE", android.os.Build.VERSION.RELEASE);
        jsonObj.put("BOARD", android.os.Build.BOARD);
        jsonObj.put("BOOTLOADER", android.os.Build.BOOTLOADER);
        jsonObj.put("BRAND", android.os.Build.BRAND);
        jsonObj.put("DEVICE", android.os.Build.DEVICE);
        jsonObj.put("DISPLAY", android.os.Build.DISPLAY);
        jsonObj.put("getRadioVersion", android.os.Build.getRadioVersion());
        jsonObj.put("FINGERPRINT", android.os.Build.FINGERPRINT);
        jsonObj.put("HARDWARE", android.os.Build.HARDWARE);
        jsonObj.put("HOST", android.os.Build.HOST);
        jsonObj.put("ID", android.os.Build.ID);
        jsonObj.put("MANUFACTURER", android.os.Build.MANUFACTURER);
        jsonObj.put("MODEL", android.os.Build.MODEL);
        jsonObj.put("SERIAL", android.os.Build.SERIAL);
        jsonObj.put("PRODUCT", android.os.Build.PRODUCT);
        jsonObj.put("TAGS", android.os.Build.TAGS);
        jsonObj.put("TIME", android.os.Build.TIME);
        jsonObj.put("TYPE", android.os.Build.TYPE);
        jsonObj.put("USER", android.os.Build.USER);

        Locale locale = Locale.getDefault();
        String country = locale.getCountry();
        jsonObj.put("attributionCountryCode", country);
        return convertToJSONStringWithJSONObject(jsonObj);
    }

    /**
     * Runs a verified Radar track on the UI thread. It echoes "id" back so JavaScript can match
     * replies, and errorCode holds the RadarStatus ordinal. Failures while filling the result are
     * caught, so the callback still goes out with whatever fields were set. If setup itself
     * throws, for example because "id" is missing, errorCode 101 is sent with the id read so far.
     */
    public static String requestRadarData(JSONObject jsonObject) {
        appActivity.runOnUiThread(() -> {
            String id = "";
            try {
                id = jsonObject.getString("id");
                AppLog.d(TAG, "radar 请求数据: " + id);
                final String requestId = id;
                Radar.trackVerified(false, new Radar.RadarTrackVerifiedCallback() {

                    @Override
                    public void onComplete(Radar.RadarStatus errorType, RadarVerifiedLocationToken result) {
                        AppLog.d(TAG, "radar 回调函数被调用: " + errorType);
                        JSONObject obj = new JSONObject();
                        try {
                            obj.put("errorCode", errorType.ordinal());
                            obj.put("id", requestId);
                            // If result or its user is null, this line throws into the catch
                            // below, so the reply may carry only errorCode and id.
                            obj.put("passed", result.getPassed());
                            obj.put("radarId", result.getUser().get_id());
                            RadarFraud fraud = result.getUser().getFraud();
                            if (fraud != null) {
                                obj.put("fraud", fraud);
                            }
                            AppLog.d(TAG, "radar 回调函数被调用: " + requestId + " passed " + result.getPassed());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            appActivity.bridgeJS.customerCallBack("radarDataCallback", obj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Throwable e) {
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("errorCode", 101);
                    obj.put("id", id);
                    appActivity.bridgeJS.customerCallBack("radarDataCallback", obj);
                } catch (Throwable e2) {
                }
            }
        });

        return "";
    }

    /**
     * Runs on the UI thread. "publicKey" is required and "userId" is optional. Every failure is
     * swallowed, and no callback reports success or failure.
     */
    public static String initRadar(JSONObject jsonObject) {
        appActivity.runOnUiThread(() -> {
            try {
                String sid = jsonObject.getString("publicKey");
                Radar.initialize(appActivity, sid, null, Radar.RadarLocationServicesProvider.GOOGLE, true);
                if (jsonObject.has("userId")) {
                    Radar.setUserId(jsonObject.getString("userId"));
                }
                AppLog.d(TAG, "radar 初始化: " + sid);
            } catch (Throwable e) {
            }
        });
        return "";
    }

    /**
     * jsonStr is placed as-is into JavaScript source as the function argument, so it must be valid
     * JSON object text. The optional chaining skips the call when AviaNativeCallBack is undefined.
     * Nothing runs when appActivity is null.
     */
    public void callJSMethod(String jsonStr) {
        AppLog.d(TAG, "jsonStr === " + jsonStr);
        if (appActivity != null) {
            appActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString("window.AviaNativeCallBack?.acceptanceMessage(" + jsonStr + ");");
                }
            });
        }
    }

    /**
     * Wraps the payload in a {"cmd", "param"} envelope. For example, ("fcmTokenCallBack",
     * {"token":"t"}) evaluates
     * acceptanceMessage({"cmd":"fcmTokenCallBack","param":{"token":"t"}}).
     */
    public void customerCallBack(String cmd, JSONObject param) throws JSONException {
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("cmd", cmd);
        jsonObj.put("param", param);
        callJSMethod(jsonObj.toString());
    }

    /**
     * Ignores a null intent. Every other intent goes through BrandSafetyUtils.detectAdClick before
     * startActivity. Launch exceptions are not caught, which callers such as ratingInStore rely
     * on.
     */
    static public void safedkStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "org.coco2dx");
        activity.startActivity(intent);
    }

}
