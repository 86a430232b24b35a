/*
 * A lazily created singleton that answers the game's device queries: network type, the Wi-Fi
 * link's gateway, mask, DNS and DHCP server, proxy and VPN state, mock-location signs, and whether
 * listed cheat or accelerator packages are installed. It also shows and hides a progress dialog
 * and hands store links and APK files to other apps. Most calls reach the platform through the
 * current Cocos activity, so one must exist. The network details come from link, which scans every
 * network for the first one on the wanted transport that has an address.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.RouteInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.Formatter;

import androidx.core.content.FileProvider;

import org.cocos2dx.lib.Cocos2dxActivity;

import java.io.File;
import java.net.Inet4Address;

public class AviaTool {
    public static String TAG = "AviaTool";

    private static AviaTool mInstace = null;
    private ProgressDialog progressDialog;

    /**
     * The first call creates the instance and later calls return the same one, so every caller
     * shares a single progressDialog field.
     */
    public static AviaTool Get() {
        if (mInstace == null) {
            mInstace = new AviaTool();
        }
        return mInstace;
    }

    private static Activity act() {
        return (Activity) Cocos2dxActivity.getContext();
    }

    // The machine class that `uname -m` reports, e.g. aarch64.
    public String getUname() {
        // Gives an empty string when the property is unset.
        return System.getProperty("os.arch", "");
    }

    // "WIFI", "MOBILE" or "OTHER" for the connected active network, else "NONE".
    public String getNetworkType(Context context) {
        // getActiveNetworkInfo is null when there is no default network. A network that is still
        // connecting also counts as NONE.
        NetworkInfo info = cm(context).getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        int type = info.getType();
        return type == ConnectivityManager.TYPE_WIFI ? "WIFI" : type == ConnectivityManager.TYPE_MOBILE ? "MOBILE" : "OTHER";
    }

    public String getWifiName(Context context) {
        // The system wraps a readable SSID in double quotes; for example, a reported "Home" with
        // quotes is returned here as Home.
        String ssid = wifi(context).getConnectionInfo().getSSID();
        return ssid == null ? "" : ssid.replace("\"", "");
    }

    public String getGateWay() {
        LinkProperties lp = link(NetworkCapabilities.TRANSPORT_WIFI);
        if (lp != null) {
            for (RouteInfo route : lp.getRoutes()) {
                // Only a default route with an IPv4 gateway counts, so a Wi-Fi link that has only
                // IPv6 routes gives an empty string.
                if (route.isDefaultRoute() && route.getGateway() instanceof Inet4Address) {
                    return route.getGateway().getHostAddress();
                }
            }
        }
        return "";
    }

    public String getSubnetMask() {
        LinkProperties lp = link(NetworkCapabilities.TRANSPORT_WIFI);
        if (lp != null) {
            for (LinkAddress address : lp.getLinkAddresses()) {
                if (address.getAddress() instanceof Inet4Address) {
                    // For a prefix of 24, -1 << 8 is 0xFFFFFF00. reverseBytes turns that into
                    // 0x00FFFFFF, and formatIpAddress reads the lowest byte first, giving
                    // 255.255.255.0. A prefix of 0 is special-cased because Java masks shift
                    // counts to 5 bits, so -1 << 32 is -1, which would print 255.255.255.255.
                    int bits = address.getPrefixLength();
                    return Formatter.formatIpAddress(Integer.reverseBytes(bits == 0 ? 0 : -1 << (32 - bits)));
                }
            }
        }
        return "";
    }

    public String[] getDns(Context context) {
        String[] dns = {"", ""};
        LinkProperties lp = link(NetworkCapabilities.TRANSPORT_WIFI);
        // Copies at most the first two DNS servers. Any slot left unfilled stays an empty string,
        // so the returned array has two entries.
        for (int i = 0; lp != null && i < 2 && i < lp.getDnsServers().size(); i++) {
            dns[i] = lp.getDnsServers().get(i).getHostAddress();
        }
        return dns;
    }

    // The DHCP server of the Wi-Fi network.
    public String getWifiServerIp(Context context) {
        DhcpInfo dhcp = wifi(context).getDhcpInfo();
        // A null DhcpInfo gives an empty string; otherwise the int is printed lowest byte first as
        // a dotted IPv4 address.
        return dhcp == null ? "" : Formatter.formatIpAddress(dhcp.serverAddress);
    }

    public boolean isMockLocationEnabled() {
        String mock = Settings.Secure.getString(act().getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION);
        // The setting is stored as a string. A null, empty or "0" value counts as off; any other
        // value counts as on.
        return !TextUtils.isEmpty(mock) && !"0".equals(mock);
    }

    public boolean isMockLocationEnabledbylocationManager() {
        Location location = LocationHelper.lastLocation(act());
        // With no last known location the answer is false.
        return location != null && location.isFromMockProvider();
    }

    // Memory editors installed.
    public boolean isOpenMenmoryChange() {
        return installed("catch_.me_.if_.you_.can_", "com.cih.game_cih");
    }

    // Game speed changers installed.
    public boolean isGameAcceleratorEnabled() {
        return installed("org.sbtools.gamehack", "com.xmodgame");
    }

    // Network game accelerators installed.
    public boolean isAcceleratorEnabled() {
        return installed("com.netease.uu", "cn.wsds.gamemaster");
    }

    public boolean isDeviceProxy() {
        // Only this process's http.proxyHost property is checked; unset or empty means no proxy.
        return !TextUtils.isEmpty(System.getProperty("http.proxyHost"));
    }

    public boolean isVPNConnected() {
        // True when some network on the VPN transport has at least one address, as link finds it.
        return link(NetworkCapabilities.TRANSPORT_VPN) != null;
    }

    public void showProgressDialog() {
        Activity activity = act();
        activity.runOnUiThread(() -> {
            // The check runs on the UI thread, which is where the field is read and written, so
            // repeated calls show one spinner. It is not cancelable, so it stays until
            // dismissLoadingDialog runs.
            if (progressDialog == null || !progressDialog.isShowing()) {
                progressDialog = ProgressDialog.show(activity, null, null, true, false);
                AppLog.d(TAG, "showProgressDialog");
            }
        });
    }

    public void dismissLoadingDialog() {
        act().runOnUiThread(() -> {
            // After a dismiss the field is null, so extra calls do nothing.
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
                AppLog.d(TAG, "dismissLoadingDialog");
            }
        });
    }

    // The store app opens the page; without one that takes the URL, a browser does.
    public void openApplicationMarket(String appUrl) {
        Activity activity = act();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl)).setPackage("com.android.vending");
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            intent.setPackage(null);
        }
        start(activity, intent);
    }

    public void requestInstall(String filePath) {
        Activity activity = act();
        try {
            // The authority must match a FileProvider declared under the package name plus
            // ".fileprovider". getUriForFile throws IllegalArgumentException for a path outside
            // that provider's roots, and that case is only logged.
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(filePath));
            // The read grant lets the app that handles the install open the content URI.
            start(activity, new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
        } catch (IllegalArgumentException e) {
            AppLog.d(TAG, "requestInstall: " + e.getMessage());
        }
    }

    private static void start(Activity activity, Intent intent) {
        try {
            // NEW_TASK is added to every intent started here; an intent that nothing handles is
            // logged instead of crashing the game.
            activity.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            AppLog.d(TAG, "start " + intent);
        } catch (ActivityNotFoundException e) {
            AppLog.d(TAG, "nothing takes " + intent);
        }
    }

    private static boolean installed(String... packages) {
        for (String p : packages) {
            try {
                // getPackageInfo throws NameNotFoundException for a package it cannot see, so the
                // first package found ends the loop with true.
                act().getPackageManager().getPackageInfo(p, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return false;
    }

    private static ConnectivityManager cm(Context context) {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private static WifiManager wifi(Context context) {
        // The application context is used so the WifiManager does not hold on to an activity.
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    // The link of a network that goes over the given transport and has an address, or null.
    private static LinkProperties link(int transport) {
        ConnectivityManager cm = cm(act());
        for (Network n : cm.getAllNetworks()) {
            NetworkCapabilities caps = cm.getNetworkCapabilities(n);
            LinkProperties lp = cm.getLinkProperties(n);
            // Networks with no capabilities, no link properties or no address yet are skipped.
            // When several networks match, the order of getAllNetworks decides which one is
            // returned.
            if (caps != null && caps.hasTransport(transport) && lp != null && !lp.getLinkAddresses().isEmpty()) {
                return lp;
            }
        }
        return null;
    }
}
