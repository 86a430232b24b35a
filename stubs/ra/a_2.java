// Stand-in for the location-risk SDK's entry point (obfuscated name as called; the real SDK is not available here).
package ra;

import android.content.Context;

import sa.v_2;

public class a_2 {

    public interface l_2 {
        void a(j_2 errorType, v_2 result);
    }

    public enum j_2 {
        SUCCESS,
        NETWORK_ERROR,
        PERMISSION_ERROR,
        LOCATION_ERROR,
        UNKNOWN_ERROR
    }

    public enum d_2 {
        GOOGLE
    }

    public static void W(boolean fixed, l_2 callback) {
    }

    public static void r(Context context, String publishableKey, String userId, d_2 provider, boolean enabled) {
    }

    public static void R(String userId) {
    }
}
