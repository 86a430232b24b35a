// Stand-in for the Cocos2d-x engine's helper (the engine is not part of this project).
package org.cocos2dx.lib;

public class Cocos2dxHelper {
    public static boolean verify_SSL = true;

    public static String getWritablePath() {
        return Cocos2dxActivity.getContext().getFilesDir().getAbsolutePath();
    }
}
