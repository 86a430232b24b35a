// Stand-in for the location-risk SDK's entry point (obfuscated name as called; the real SDK is not
// available here): a request before the SDK is set up throws; after it, the check passes only on a
// known device location that is not mocked.
package ra;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import java.util.UUID;

import sa.i_2;
import sa.v_2;

public class a_2 {
    private static Context sContext;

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
        if (sContext == null) throw new IllegalStateException("not initialized");
        LocationManager manager = (LocationManager) sContext.getSystemService(Context.LOCATION_SERVICE);
        Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        boolean mocked = location != null && location.isMock();
        callback.a(location == null ? j_2.LOCATION_ERROR : j_2.SUCCESS, new v_2(location != null && !mocked,
                new v_2.t_2(UUID.randomUUID().toString(), new i_2(mocked))));
    }

    public static void r(Context context, String publishableKey, String userId, d_2 provider, boolean enabled) {
        sContext = context.getApplicationContext();
        Log.d("Radar", "initialized with " + publishableKey);
    }

    public static void R(String userId) {
        Log.d("Radar", "user " + userId);
    }
}
