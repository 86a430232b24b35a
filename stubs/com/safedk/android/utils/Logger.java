// Stand-in for the SafeDK logger (the real SDK is not available here).
package com.safedk.android.utils;

public class Logger {
    public static void d(String message) {
    }
}
