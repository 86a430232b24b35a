/*
 * Checks or requests runtime permissions for JS. permissionsHelperCall returns the states as a
 * JSON string at once, read before any dialog is answered. For a request, the states also reach JS
 * later as "permissionCallBack": straight away when nothing is missing, otherwise from
 * onRequestPermissionsResult once the system reports back.
 */
package org.cocos2dx.javascript;

import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

// {"action":"check"|"request","permissions":["android.permission.CAMERA",...]}: answers each one's state
// ("granted"/"denied"); a request asks for the missing ones and calls back JS with "permissionCallBack".
public class PermissionsHelper {
    public static String TAG = "PermissionsHelper";
    public static final int REQUEST_CODE = 7101;

    public static String permissionsHelperCall(AppActivity activity, JSONObject jsonObject) throws JSONException {
        JSONArray names = jsonObject.optJSONArray("permissions");
        // Without a "permissions" array the length is 0, so the loop never touches names and the
        // answer is "{}".
        String[] permissions = new String[names == null ? 0 : names.length()];
        List<String> missing = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            permissions[i] = names.getString(i);
            if (ContextCompat.checkSelfPermission(activity, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permissions[i]);
            }
        }
        if ("request".equals(jsonObject.optString("action"))) {
            if (missing.isEmpty()) {
                // There is nothing to ask for, so the callback is sent at once, as the system
                // would otherwise do after its dialog.
                onRequestPermissionsResult(activity, REQUEST_CODE, permissions);
            } else {
                // Only the missing ones go to the system dialog.
                ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
            }
        }
        return states(activity, permissions).toString();
    }

    public static void onRequestPermissionsResult(AppActivity activity, int requestCode, String[] permissions) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        try {
            JSONObject states = states(activity, permissions);
            AppLog.d(TAG, "permissions " + states);
            activity.bridgeJS.customerCallBack("permissionCallBack", states);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static JSONObject states(AppActivity activity, String[] permissions) throws JSONException {
        JSONObject states = new JSONObject();
        for (String p : permissions) {
            // States are read fresh at each call, so the callback reflects the user's answer
            // rather than the earlier check.
            boolean granted = ContextCompat.checkSelfPermission(activity, p) == PackageManager.PERMISSION_GRANTED;
            states.put(p, granted ? "granted" : "denied");
        }
        return states;
    }
}
