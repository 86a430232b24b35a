package org.cocos2dx.javascript;

public class ZendeskHelper {

    public static void ZDKcall(String json) {
    }
}
