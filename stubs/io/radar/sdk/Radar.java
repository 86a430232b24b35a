// Stand-in for the Radar location SDK (the real SDK needs Radar's servers, which can't be had here): a
// verified track before the SDK is initialized throws; after it, the check passes only on a known
// device location that is not mocked.
package io.radar.sdk;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import java.util.UUID;

import io.radar.sdk.model.RadarFraud;
import io.radar.sdk.model.RadarUser;
import io.radar.sdk.model.RadarVerifiedLocationToken;

public class Radar {
    private static Context sContext;

    public interface RadarTrackVerifiedCallback {
        void onComplete(RadarStatus status, RadarVerifiedLocationToken token);
    }

    public enum RadarStatus {
        SUCCESS,
        ERROR_PUBLISHABLE_KEY,
        ERROR_PERMISSIONS,
        ERROR_LOCATION
    }

    public enum RadarLocationServicesProvider {
        GOOGLE
    }

    public static void trackVerified(boolean beacons, RadarTrackVerifiedCallback callback) {
        if (sContext == null) throw new IllegalStateException("not initialized");
        LocationManager manager = (LocationManager) sContext.getSystemService(Context.LOCATION_SERVICE);
        Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        boolean mocked = location != null && location.isMock();
        callback.onComplete(location == null ? RadarStatus.ERROR_LOCATION : RadarStatus.SUCCESS,
                new RadarVerifiedLocationToken(location != null && !mocked,
                        new RadarUser(UUID.randomUUID().toString(), new RadarFraud(mocked))));
    }

    public static void initialize(Context context, String publishableKey, Object receiver,
                                  RadarLocationServicesProvider provider, boolean fraud) {
        sContext = context.getApplicationContext();
        Log.d("Radar", "initialized with " + publishableKey);
    }

    public static void setUserId(String userId) {
        Log.d("Radar", "user " + userId);
    }
}
