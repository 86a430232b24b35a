// Stand-in for the Cocos2d-x engine's JS bridge (the engine is not part of this project): it
// prints the script that the engine's JS runtime would evaluate.
package org.cocos2dx.lib;

public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String script) {
        System.out.println("evalString: " + script);
    }
}
