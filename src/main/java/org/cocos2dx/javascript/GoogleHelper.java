package org.cocos2dx.javascript;

import android.app.Activity;

public class GoogleHelper {

    public GoogleHelper(AppActivity activity) {
    }

    public void signIn() {
    }

    public void signOut() {
    }

    public void signInRn(Activity activity) {
    }
}
