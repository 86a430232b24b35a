package org.cocos2dx.javascript;

public class WhatsAppHelper {

    public void startCurActivity(AppActivity activity, String text) {
    }
}
