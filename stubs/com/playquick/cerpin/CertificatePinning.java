// Stand-in for the certificate pinning library (the real library is not available here).
package com.playquick.cerpin;

public class CertificatePinning {

    public static void setPinningEnabled(boolean enabled) {
    }
}
