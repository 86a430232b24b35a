package org.cocos2dx.javascript;

import android.content.Context;

public class AppShortcutsManager {

    public static boolean updateAppShortcuts(Context context, String shortcutsJson) {
        return false;
    }

    public static boolean removeAllShortcuts(Context context) {
        return false;
    }
}
