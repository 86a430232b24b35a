// Stand-in for the fraud SDK's device id helper (obfuscated name as called; the real SDK is not available here).
package n3;

import android.content.Context;

public class a_2 {

    public static String a(Context context) {
        return "";
    }
}
