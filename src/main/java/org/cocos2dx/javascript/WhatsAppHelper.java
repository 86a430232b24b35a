/*
 * Shares text through WhatsApp on the UI thread. When the app is missing, it shows a toast and
 * tells JS with "shareFailCallBack"; a successful share sends no callback.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

public class WhatsAppHelper {
    public static String TAG = "WhatsAppHelper";
    private static final String PACKAGE = "com.whatsapp";

    public void startCurActivity(AppActivity activity, String text) {
        activity.runOnUiThread(() -> {
            try {
                // This is only a lookup of the installed package; it throws NameNotFoundException
                // when the app is absent, before any intent is built.
                activity.getPackageManager().getPackageInfo(PACKAGE, 0);
                // setPackage sends the share straight to that app instead of offering other apps.
                Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(PACKAGE);
                activity.startActivity(intent.putExtra(Intent.EXTRA_TEXT, text));
                AppLog.d(TAG, "text sent to WhatsApp");
            } catch (PackageManager.NameNotFoundException e) {
                String error = "WhatsApp is not installed";
                AppLog.d(TAG, error);
                Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
                JSCallBack.send("shareFailCallBack", "type", "WHATSAPP", "error", error);
            }
        });
    }
}
