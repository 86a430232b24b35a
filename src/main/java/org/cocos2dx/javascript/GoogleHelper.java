/*
 * Runs Google sign-in and sign-out for the activity given at construction. Sign-in results are
 * reported to JS through loginCallBack, which FacebookHelper's login also uses.
 */
package org.cocos2dx.javascript;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;

public class GoogleHelper {
    public static String TAG = "GoogleHelper";
    private final AppActivity appActivity;

    public GoogleHelper(AppActivity activity) {
        appActivity = activity;
    }

    // Hands a third-party sign-in's result to JS: the token, or a cancel when there is none.
    static void loginCallBack(String type, String token) {
        AppLog.d(TAG, type + (token == null ? " cancelled" : " signed in"));
        JSCallBack.send("loginByThirdSDKCallBack", "type", type, "status", token == null ? "cancel" : "success", "token", token);
    }

    public void signIn() {
        signInRn(appActivity);
    }

    public void signOut() {
        GoogleSignIn.signOut();
        AppLog.d(TAG, "signOut");
    }

    public void signInRn(Activity activity) {
        // A failed task passes a null token, which loginCallBack reports as "cancel"; a successful
        // one passes the task's result as the token.
        GoogleSignIn.signIn(activity).addOnCompleteListener(task -> loginCallBack("loginByGoogle", task.isSuccessful() ? task.getResult() : null));
    }
}
