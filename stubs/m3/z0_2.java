// Stand-in for the fraud SDK's tracker (obfuscated name as called; the real SDK is not available here):
// logs each action and account id it is sent, where the SDK would send them to its service.
package m3;

import android.util.Log;

import org.json.JSONObject;

import p3.a_2;
import p3.d_2;

public class z0_2 {
    private static final z0_2 sInstance = new z0_2();

    public static z0_2 f() {
        return sInstance;
    }

    public void c(d_2 action) {
        Log.d("FraudSDK", "track " + action);
    }

    public void a(d_2 action, JSONObject data) {
        Log.d("FraudSDK", "track " + action + " " + data);
    }

    public void d(a_2 type, String value) {
        Log.d("FraudSDK", "set " + type + " " + value);
    }
}
