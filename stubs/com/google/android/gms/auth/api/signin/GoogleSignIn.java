// Stand-in for the Google sign-in SDK (the real SDK is not available here): signs in with the device's
// Google account, or answers cancelled when the device has none.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignIn {
    private static String idToken;

    /** The ID token of the signed-in account, or null. */
    public static String getLastSignedInAccount() {
        return idToken;
    }

    public static Task<String> signIn(Activity activity) {
        Account[] accounts = AccountManager.get(activity).getAccountsByType("com.google");
        idToken = accounts.length == 0 ? null : "google-id-token-" + accounts[0].name;
        Log.d("GoogleSignIn", "signIn " + (idToken == null ? "cancelled" : accounts[0].name));
        return idToken == null ? Tasks.forCanceled() : Tasks.forResult(idToken);
    }

    public static Task<Void> signOut() {
        idToken = null;
        return Tasks.forResult(null);
    }
}
