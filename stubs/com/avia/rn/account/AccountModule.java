// Stand-in for the maker's account module (the real module is not available here): its screens run
// in the game's own activity.
package com.avia.rn.account;

import android.app.Activity;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AccountModule {
    private static final AccountModule sInstance = new AccountModule();

    public static AccountModule get() {
        return sInstance;
    }

    public Activity getActivity() {
        return (Activity) Cocos2dxActivity.getContext();
    }
}
