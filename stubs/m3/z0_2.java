// Stand-in for the fraud SDK's tracker (obfuscated name as called; the real SDK is not available here).
package m3;

import org.json.JSONObject;

import p3.a_2;
import p3.d_2;

public class z0_2 {

    public static z0_2 f() {
        return null;
    }

    public void c(d_2 action) {
    }

    public void a(d_2 action, JSONObject data) {
    }

    public void d(a_2 type, String value) {
    }
}
