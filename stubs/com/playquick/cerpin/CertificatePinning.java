// Stand-in for the certificate pinning library (the real library is not available here): keeps the
// switch it is given; nothing here makes pinned connections.
package com.playquick.cerpin;

import android.util.Log;

public class CertificatePinning {
    private static boolean enabled;

    public static void setPinningEnabled(boolean enable) {
        enabled = enable;
        Log.d("CertificatePinning", "pinning enabled: " + enabled);
    }
}
