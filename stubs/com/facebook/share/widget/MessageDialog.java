// Stand-in for the Facebook share SDK's Messenger dialog (the real SDK and app are not available here): it logs what it would send.
package com.facebook.share.widget;

import android.app.Activity;
import android.util.Log;

import com.facebook.share.model.ShareLinkContent;

public class MessageDialog {
    public static void show(Activity activity, ShareLinkContent content) {
        Log.d("MessageDialog", "show " + content);
    }
}
