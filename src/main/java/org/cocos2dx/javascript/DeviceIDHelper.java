/*
 * Supplies device identifiers and emulator checks to the game: the advertising ID, the Android ID
 * with a stored random UUID as fallback, a hash of build fields, and two emulator tests. One test
 * looks at files and system properties; the other looks at build fields and the operator name. The
 * fallback UUID lives in LocalStoreHelper, so it lasts as long as that store does. System
 * properties are read by reflection through prop, which turns any failure into an empty string.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import org.cocos2dx.lib.Cocos2dxActivity;

import java.io.File;
import java.util.UUID;

public class DeviceIDHelper {
    public static String TAG = "DeviceIDHelper";
    private static final String UUID_KEY = "deviceUUID";

    public static String getGAID() {
        try {
            // getAdvertisingIdInfo blocks and throws when called on the main thread, so call this
            // from a worker thread. Any failure, including missing Play services, gives an empty
            // string.
            return AdvertisingIdClient.getAdvertisingIdInfo(Cocos2dxActivity.getContext()).getId();
        } catch (Exception e) {
            AppLog.d(TAG, "getGAID failed: " + e);
            return "";
        }
    }

    // The Android ID where the device has one, else the UUID kept for this install.
    public static String getDeviceId(Context context) {
        String id = getAndroidID(context);
        // A null or empty Android ID falls through to the stored UUID, so the result is never
        // empty.
        return TextUtils.isEmpty(id) ? getDeviceUUID() : id;
    }

    public static String getDeviceUUID() {
        String uuid = LocalStoreHelper.getInstance().getString(UUID_KEY);
        // A missing or empty stored value produces a new random UUID, which is saved at once so
        // later calls return the same value.
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            setDeviceUUID(uuid);
        }
        return uuid;
    }

    public static void setDeviceUUID(String uuid) {
        LocalStoreHelper.getInstance().putString(UUID_KEY, uuid);
    }

    public static String getAndroidID(Context context) {
        // A null ANDROID_ID becomes an empty string, which makes getDeviceId use the UUID instead.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    // Made from the build's fields: the same on every start of the same device.
    public static String getUniqueDeviceID() {
        // nameUUIDFromBytes makes an MD5-based version 3 UUID of the joined fields, so two devices
        // with identical build fields get the same ID. getBytes uses the platform's default
        // charset.
        return UUID.nameUUIDFromBytes((Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE + Build.MANUFACTURER
                + Build.MODEL + Build.PRODUCT + Build.FINGERPRINT).getBytes()).toString();
    }

    // Emulator files and properties.
    public static boolean isVirtualMachine() {
        for (String f : new String[]{"/dev/socket/qemud", "/dev/qemu_pipe", "/system/bin/qemu-props", "/dev/socket/genyd"}) {
            if (new File(f).exists()) {
                return true;
            }
        }
        // prop gives an empty string on any failure, so matches never runs on null.
        return "1".equals(prop("ro.kernel.qemu")) || "1".equals(prop("ro.boot.qemu"))
                || prop("ro.hardware").matches(".*(goldfish|ranchu|vbox86).*");
    }

    // Emulator build fields and the operator name that emulators report.
    public static boolean isSimulator(Context context) {
        String f = Build.FINGERPRINT, m = Build.MODEL;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A single sign is enough. A null TelephonyManager only skips the operator-name test.
        return f.startsWith("generic") || f.startsWith("unknown") || m.contains("google_sdk")
                || m.contains("Android SDK built for") || Build.MANUFACTURER.contains("Genymotion")
                || Build.HARDWARE.matches("goldfish|ranchu|vbox86") || Build.PRODUCT.matches(".*(sdk|emulator|vbox86).*")
                || (tm != null && "android".equalsIgnoreCase(tm.getNetworkOperatorName()));
    }

    static String prop(String key) {
        try {
            // android.os.SystemProperties is hidden from the public SDK, so its get is called by
            // reflection; it returns an empty string for unset keys.
            Object v = Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, key);
            return v == null ? "" : v.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
