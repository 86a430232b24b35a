package org.cocos2dx.javascript;

import android.app.Activity;

import com.facebook.login.LoginManager;

public class FacebookHelper {
    public static String TAG = "FacebookHelper";
    private static AppActivity appActivity;

    public FacebookHelper(AppActivity activity) {
        appActivity = activity;
    }

    public static void facebookShare(int type, String content) {
    }

    public static void facebookLogin() {
        facebookLoginRn(appActivity);
    }

    public static void signOut() {
        LoginManager.getInstance().logOut();
        AppLog.d(TAG, "signOut");
    }

    public static void facebookLoginRn(Activity activity) {
        LoginManager.getInstance().logIn(activity, token -> GoogleHelper.loginCallBack("loginByFacebook", token));
    }

    public void sendMessenger(String shareContent) {
    }
}
