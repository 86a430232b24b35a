// Stand-in for the Facebook SDK's login manager (the real SDK is not available here): signs in with the
// device's Facebook account, or answers cancelled when the device has none.
package com.facebook.login;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.util.Log;

public class LoginManager {
    private static final LoginManager sInstance = new LoginManager();
    private String token;

    public interface Callback {
        void onResult(String token);
    }

    public static LoginManager getInstance() {
        return sInstance;
    }

    public String getToken() {
        return token;
    }

    /** Answers the signed-in account's token, or null when the sign-in was cancelled. */
    public void logIn(Activity activity, Callback callback) {
        Account[] accounts = AccountManager.get(activity).getAccountsByType("com.facebook.auth.login");
        token = accounts.length == 0 ? null : "fb-token-" + accounts[0].name;
        Log.d("LoginManager", "logIn " + (token == null ? "cancelled" : accounts[0].name));
        callback.onResult(token);
    }

    public void logOut() {
        token = null;
    }
}
