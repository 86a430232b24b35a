/*
 * Drives Facebook sharing, login and logout for the JS side. Login goes through LoginManager with
 * the activity the constructor stored, and the token it yields is handed to
 * GoogleHelper.loginCallBack under the type "loginByFacebook", so both sign-in flows answer JS the
 * same way. The share and messenger dialogs use BridgeJS.appActivity instead of the stored
 * activity.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.net.Uri;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.MessageDialog;
import com.facebook.share.widget.ShareDialog;

import com.facebook.login.LoginManager;

public class FacebookHelper {
    public static String TAG = "FacebookHelper";
    private static AppActivity appActivity;

    public FacebookHelper(AppActivity activity) {
        appActivity = activity;
    }

    // type 0 shares content as a link, any other type as text
    public static void facebookShare(int type, String content) {
        ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
        if (type == 0) {
            builder.setContentUrl(Uri.parse(content));
        } else {
            builder.setQuote(content);
        }
        new ShareDialog(BridgeJS.appActivity).show(builder.build());
    }

    public static void facebookLogin() {
        // Uses the activity stored by the constructor, so an instance must be built before this
        // runs.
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
        MessageDialog.show(BridgeJS.appActivity, new ShareLinkContent.Builder().setContentUrl(Uri.parse(shareContent)).build());
    }
}
