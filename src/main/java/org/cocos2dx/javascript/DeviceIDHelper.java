package org.cocos2dx.javascript;

import android.content.Context;

public class DeviceIDHelper {

    public static String getGAID() {
        return "";
    }

    public static String getDeviceId(Context context) {
        return "";
    }

    public static String getDeviceUUID() {
        return "";
    }

    public static void setDeviceUUID(String uuid) {
    }

    public static String getAndroidID(Context context) {
        return "";
    }

    public static String getUniqueDeviceID() {
        return "";
    }

    public static boolean isVirtualMachine() {
        return false;
    }

    public static boolean isSimulator(Context context) {
        return false;
    }
}
