// Stand-in for the maker's account module (the real module is not available here).
package com.avia.rn.account;

import android.app.Activity;

public class AccountModule {

    public static AccountModule get() {
        return null;
    }

    public Activity getActivity() {
        return null;
    }
}
