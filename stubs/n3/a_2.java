// Stand-in for the fraud SDK's device id helper (obfuscated name as called; the real SDK is not available
// here): an id made once on the device and kept in the app's shared preferences.
package n3;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class a_2 {

    public static String a(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("fraud_sdk", Context.MODE_PRIVATE);
        String id = prefs.getString("device_uid", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device_uid", id).apply();
        }
        return id;
    }
}
