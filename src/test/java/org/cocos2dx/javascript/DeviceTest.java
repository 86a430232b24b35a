/*
 * Tests for device-facing commands: identifiers, simulator and system checks, network details, the
 * progress dialog, the store and install intents, runtime permissions, vibration and location.
 * Helpers wrap the bridge call, the last callback, the next started activity and system-service
 * lookup. net installs a connected network with a fixed address that later tests extend.
 * Permission and location results are delivered by calling onRequestPermissionsResult directly and
 * then running settle.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.location.*;
import android.net.*;
import android.net.wifi.*;
import android.os.Vibrator;
import android.provider.Settings;

import org.junit.Test;
import org.robolectric.shadows.*;

import java.net.InetAddress;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class DeviceTest extends AppTestBase {
    String c(String cmd, String... p) throws Exception {
        // The command is written with single quotes and turned into valid JSON by swapping them
        // for double quotes. Only the first element of p is used as the param.
        return call(("{'cmd':'" + cmd + "'" + (p.length == 0 ? "" : ",'param':" + p[0]) + "}").replace('\'', '"'));
    }

    String last(String cmd) throws Exception {
        // Returns the param of the most recent callback named cmd, as JSON text. It throws if none
        // has arrived.
        return callbacks(cmd).get(callbacks(cmd).size() - 1).toString();
    }

    Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    <T> T sys(Class<T> c) {
        return activity.getApplicationContext().getSystemService(c);
    }

    @Test
    public void identifiers() throws Exception {
        // The UUID stays stable across calls. setDeviceUUID changes what getRiskifiedDeviceUID
        // answers, and clearAllKeyChainData makes getDeviceUUID produce a different value.
        assertEquals(c("getDeviceUUID"), c("getDeviceUUID"));
        c("setDeviceUUID", "{'deviceID':'u1'}");
        assertEquals("u1", c("getRiskifiedDeviceUID"));
        c("clearAllKeyChainData", "{}");
        assertNotEquals("u1", c("getDeviceUUID"));
        assertEquals(DeviceIDHelper.getUniqueDeviceID(), c("getAndroidID"));
        Settings.Secure.putString(activity.getContentResolver(), "android_id", "a1");
        assertEquals("a1", c("getDeviceID"));
        // The GAID answer has 36 characters, the length of a hyphenated UUID string.
        assertEquals(36, c("getDeviceGAID").length());
        // getDeviceSid answers "" until a local value is stored under the key publicKey, and then
        // it answers that value.
        assertEquals("", c("getDeviceSid"));
        c("setLocalValueByKey", "{'key':'publicKey','value':'pk'}");
        assertEquals("pk", c("getDeviceSid"));
    }

    @Test
    public void systemChecks() throws Exception {
        // Before any override the device is not a simulator. Each following line changes one
        // signal: fingerprint, qemu property, mock-location setting, an installed package and a
        // VPN network.
        assertEquals("false", c("isSimulator"));
        ShadowBuild.setFingerprint("generic");
        ShadowSystemProperties.override("ro.kernel.qemu", "1");
        Settings.Secure.putString(activity.getContentResolver(), "mock_location", "1");
        shadowOf(activity.getPackageManager()).addPackage("com.netease.uu");
        net(NetworkCapabilities.TRANSPORT_VPN);
        assertEquals("true", c("isSimulator"));
        c("getDeviceSystemInfo");
        // The regex strips every key and quote, leaving the eight values in their JSON order.
        assertEquals("{true,false,false,false,true,true,false,true}", last("deviceSystemInfo").replaceAll("\"[^\"]*\":|\"", ""));
    }

    LinkProperties net(int t) {
        LinkProperties lp = new LinkProperties();
        lp.addLinkAddress(new LinkAddress("10.0.5.20/22"));
        ShadowConnectivityManager cm = shadowOf(sys(ConnectivityManager.class));
        Network n = ShadowNetwork.newInstance(50 + t);
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, t, 0, true, true);
        cm.addNetwork(n, info);
        cm.setActiveNetworkInfo(info);
        cm.setNetworkCapabilities(n, shadowOf(ShadowNetworkCapabilities.newInstance()).addTransportType(t));
        cm.setLinkProperties(n, lp);
        return lp;
    }

    @Test
    public void deviceInfo() throws Exception {
        // With no network installed, the reported type is MOBILE.
        assertTrue(c("getDeviceInfo").contains(":\"MOBILE\""));
        LinkProperties lp = net(ConnectivityManager.TYPE_WIFI);
        lp.addRoute(new RouteInfo((IpPrefix) null, InetAddress.getByName("10.0.5.1")));
        lp.addDnsServer(InetAddress.getByName("8.8.8.8"));
        lp.addDnsServer(InetAddress.getByName("1.1.1.1"));
        WifiInfo wi = ShadowWifiInfo.newInstance();
        shadowOf(wi).setSSID("Home");
        shadowOf(sys(WifiManager.class)).setConnectionInfo(wi);
        assertEquals("WIFI,Home,255.255.252.0,10.0.5.1,8.8.8.8,1.1.1.1,}",
                c("getDeviceInfo").replaceAll(".*\"networkType\":|\"[^\"]*\":|\"", ""));
    }

    @Test
    public void progressDialog() throws Exception {
        c("showProgressDialog", "{}");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        c("dismissLoadingDialog", "{}");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void storeAndInstall() throws Exception {
        String url = "market://x", open = "{'app_url':'" + url + "'}", v = "com.android.vending";
        // With no app registered to resolve the market URL, the intent only carries the URL. Once
        // a resolver in com.android.vending is registered, the next intent is also pinned to that
        // package.
        c("openApplicationMarket", open);
        assertEquals(url, next().getDataString());
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(v), ShadowResolveInfo.newResolveInfo(v, v));
        c("openApplicationMarket", open);
        assertEquals(v, next().getPackage());
        // The APK is handed over as a content URI from the app's file provider, with the Android
        // package-archive MIME type.
        c("requestInstall", "{'filePath':'" + activity.getFilesDir() + "/u.apk'}");
        Intent i = next();
        assertEquals("content://co.aviagames.pocket7games.fileprovider/files/u.apk application/vnd.android.package-archive",
                i.getDataString() + " " + i.getType());
    }

    @Test
    public void permissions() throws Exception {
        String cam = "android.permission.CAMERA";
        // The request answers the current state, denied, right away and starts the system request.
        // The granted state arrives later in a permissionCallBack.
        assertEquals("{\"" + cam + "\":\"denied\"}", c("permissionHelper", "{'action':'request','permissions':['" + cam + "']}"));
        assertEquals(cam, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(activity.getApplication()).grantPermissions(cam);
        // Result 0 is PackageManager.PERMISSION_GRANTED, and passing REQUEST_CODE routes the
        // result to PermissionsHelper.
        activity.onRequestPermissionsResult(PermissionsHelper.REQUEST_CODE, new String[]{cam}, new int[]{0});
        settle();
        assertEquals("{\"" + cam + "\":\"granted\"}", last("permissionCallBack"));
        // A param with no action answers an empty JSON object.
        assertEquals("{}", c("permissionHelper", "{}"));
    }

    @Test
    public void vibrate() throws Exception {
        c("vibrate", "{'duration':300}");
        assertEquals(300, shadowOf(sys(Vibrator.class)).getMilliseconds());
    }

    @Test
    public void location() throws Exception {
        c("dealLocation", "{}");
        // A grant result of -1 is PERMISSION_DENIED, which gives the permission-denied error. Once
        // permission is granted but no fix exists, the error becomes no location; after a
        // simulated fix, its coordinates are returned.
        activity.onRequestPermissionsResult(LocationHelper.REQUEST_CODE, null, new int[]{-1});
        settle();
        assertEquals("{\"error\":\"permission denied\"}", last("locationCallBack"));
        shadowOf(activity.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        c("dealLocation", "{}");
        assertEquals("{\"error\":\"no location\"}", last("locationCallBack"));
        Location l = new Location("gps");
        l.setLatitude(40.5);
        l.setLongitude(-74.25);
        shadowOf(sys(LocationManager.class)).simulateLocation(l);
        c("dealLocation", "{}");
        assertEquals("{\"latitude\":40.5,\"longitude\":-74.25}", last("locationCallBack"));
    }
}
