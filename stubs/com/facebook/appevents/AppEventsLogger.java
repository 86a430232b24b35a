// Stand-in for the Facebook SDK's app events logger (the real SDK is not available here).
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

import java.math.BigDecimal;
import java.util.Currency;

public class AppEventsLogger {
    public static void setUserData(String email, String firstName, String lastName, String phone,
            String dateOfBirth, String gender, String city, String state, String zip, String country) {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logPurchase(BigDecimal amount, Currency currency) {
    }

    public void logEvent(String eventName, Bundle params) {
    }

    public void flush() {
    }
}
