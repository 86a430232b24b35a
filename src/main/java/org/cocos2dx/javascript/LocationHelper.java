/*
 * Serves two device requests from JS: a one-shot vibration and the last known location.
 * getLocation answers at once when fine or coarse location is already granted; otherwise it asks
 * for both, and onRequestPermissionsResult finishes the job once the user answers. Both the
 * coordinates and the errors go to JS as "locationCallBack".
 */
package org.cocos2dx.javascript;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationHelper {
    public static String TAG = "LocationHelper";
    /**
     * Differs from PermissionsHelper's 7101, so each helper's result handler can ignore the
     * other's answers.
     */
    public static final int REQUEST_CODE = 7102;
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    // {"duration": milliseconds}
    public static void vibrate(AppActivity activity, JSONObject jsonObject) {
        long ms = jsonObject == null ? 0 : jsonObject.optLong("duration", 0);
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // A missing JSON or duration gives 0, and 0 or less skips, as does a device without a
        // vibrator.
        if (ms <= 0 || vibrator == null || !vibrator.hasVibrator()) {
            AppLog.d(TAG, "vibrate skipped, duration " + ms);
            return;
        }
        // VibrationEffect exists only from API 26; older systems take the plain millisecond call.
        if (Build.VERSION.SDK_INT >= 26) {
            vibrator.vibrate(VibrationEffect.createOneShot(ms, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(ms);
        }
        AppLog.d(TAG, "vibrate " + ms);
    }

    // BridgeJS.dealLocation catches JSONException around this call.
    public static void getLocation(AppActivity activity, JSONObject jsonObject) throws JSONException {
        for (String p : PERMISSIONS) {
            // One granted permission is enough, so coarse alone still lets the location be read.
            if (ContextCompat.checkSelfPermission(activity, p) == PackageManager.PERMISSION_GRANTED) {
                sendLocation(activity);
                return;
            }
        }
        AppLog.d(TAG, "getLocation: asking for the location permission");
        ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_CODE);
    }

    public static void onRequestPermissionsResult(AppActivity activity, int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        // An empty result array, as when the request is interrupted, also ends in "permission
        // denied".
        for (int r : grantResults) {
            if (r == PackageManager.PERMISSION_GRANTED) {
                sendLocation(activity);
                return;
            }
        }
        sendError("permission denied");
    }

    private static void sendLocation(AppActivity activity) {
        Location location = lastLocation(activity);
        if (location == null) {
            sendError("no location");
            return;
        }
        JSCallBack.send("locationCallBack", "latitude", location.getLatitude(), "longitude", location.getLongitude());
    }

    private static void sendError(String error) {
        AppLog.d(TAG, "location error: " + error);
        JSCallBack.send("locationCallBack", "error", error);
    }

    // The newest location that an enabled provider knows, or null (also without the permission).
    static Location lastLocation(Context context) {
        Location best = null;
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // Only enabled providers are asked, and each fix is compared by its time, so a fix
            // stamped 2000 ms beats one stamped 1000 ms.
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
        } catch (SecurityException e) {
            // Without the permission the call throws; the newest fix found before that, or null,
            // is returned.
            AppLog.d(TAG, "lastLocation: " + e);
        }
        return best;
    }
}
