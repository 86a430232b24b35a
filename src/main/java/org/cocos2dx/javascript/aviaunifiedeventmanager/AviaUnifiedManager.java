package org.cocos2dx.javascript.aviaunifiedeventmanager;

public class AviaUnifiedManager {

    public static boolean getIsInitSuccess() {
        return false;
    }
}
