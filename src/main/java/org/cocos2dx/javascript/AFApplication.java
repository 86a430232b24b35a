/*
 * Application subclass that starts the unified event manager when the process is created, plus a
 * static pass-through that hands AppsFlyer the customer user ID.
 */
package org.cocos2dx.javascript;

import android.app.Application;

import com.appsflyer.AppsFlyerLib;

import org.cocos2dx.javascript.aviaunifiedeventmanager.AviaUnifiedManager;

public class AFApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AviaUnifiedManager.init(this);
    }

    public static void setCustomerUserId(String customerUserId) {
        AppsFlyerLib.getInstance().setCustomerUserId(customerUserId);
    }
}
