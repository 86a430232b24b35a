// Stand-in for the Facebook share SDK's share dialog (the real SDK and app are not available here): it logs what it would show.
package com.facebook.share.widget;

import android.app.Activity;
import android.util.Log;

import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    public ShareDialog(Activity activity) {
    }

    public void show(ShareLinkContent content) {
        Log.d("ShareDialog", "show " + content);
    }
}
