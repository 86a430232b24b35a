package org.cocos2dx.javascript;

import android.app.Application;

public class AFApplication extends Application {

    public static void setCustomerUserId(String customerUserId) {
    }
}
