// Stand-in for the Facebook SDK's app events logger (the real SDK is not available here): it logs what it is handed.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.math.BigDecimal;
import java.util.Currency;

public class AppEventsLogger {
    private static final String TAG = "AppEventsLogger";

    public static void setUserData(String email, String firstName, String lastName, String phone,
            String dateOfBirth, String gender, String city, String state, String zip, String country) {
        Log.d(TAG, "setUserData " + email + " " + phone);
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logPurchase(BigDecimal amount, Currency currency, Bundle params) {
        Log.d(TAG, "logPurchase " + amount + " " + currency + " " + params);
    }

    public void logEvent(String eventName, Bundle params) {
        Log.d(TAG, "logEvent " + eventName + " " + params);
    }

    public void flush() {
        Log.d(TAG, "flush");
    }
}
