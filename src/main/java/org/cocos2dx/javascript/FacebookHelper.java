package org.cocos2dx.javascript;

import android.app.Activity;

public class FacebookHelper {

    public FacebookHelper(AppActivity activity) {
    }

    public static void facebookShare(int type, String content) {
    }

    public static void facebookLogin() {
    }

    public static void signOut() {
    }

    public static void facebookLoginRn(Activity activity) {
    }

    public void sendMessenger(String shareContent) {
    }
}
