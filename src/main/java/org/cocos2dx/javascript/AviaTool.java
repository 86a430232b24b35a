package org.cocos2dx.javascript;

import android.content.Context;

public class AviaTool {

    private static AviaTool mInstace = null;

    public static AviaTool Get() {
        if (mInstace == null) {
            mInstace = new AviaTool();
        }
        return mInstace;
    }

    public String getUname() {
        return "";
    }

    public String getNetworkType(Context context) {
        return "";
    }

    public String getWifiName(Context context) {
        return "";
    }

    public String getGateWay() {
        return "";
    }

    public String getSubnetMask() {
        return "";
    }

    public String[] getDns(Context context) {
        return new String[]{"", ""};
    }

    public String getWifiServerIp(Context context) {
        return "";
    }

    public boolean isMockLocationEnabled() {
        return false;
    }

    public boolean isMockLocationEnabledbylocationManager() {
        return false;
    }

    public boolean isOpenMenmoryChange() {
        return false;
    }

    public boolean isGameAcceleratorEnabled() {
        return false;
    }

    public boolean isAcceleratorEnabled() {
        return false;
    }

    public boolean isDeviceProxy() {
        return false;
    }

    public boolean isVPNConnected() {
        return false;
    }

    public void showProgressDialog() {
    }

    public void dismissLoadingDialog() {
    }

    public void openApplicationMarket(String appUrl) {
    }

    public void requestInstall(String filePath) {
    }
}
