package org.cocos2dx.javascript;

public class UserAvatarHelper {

    public static void UserCustomAvatarCall(String json) {
    }
}
