/*
 * Publishes the launcher's dynamic shortcuts from a JSON list sent by the game, or removes them
 * all. Each shortcut reopens AppActivity with its action in an intent extra.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Build;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AppShortcutsManager {
    public static String TAG = "AppShortcutsManager";
    // The launch intent's extra that carries a shortcut's action.
    static final String EXTRA_ACTION = "shortcut_action";

    // shortcutsJson: [{"id":..., "title":..., "action":... (defaults to id)}]
    public static boolean updateAppShortcuts(Context context, String shortcutsJson) {
        // Dynamic shortcuts need API 25, so on older devices both methods return false and change
        // nothing.
        if (Build.VERSION.SDK_INT < 25) return false;
        try {
            JSONArray array = new JSONArray(shortcutsJson);
            List<ShortcutInfo> shortcuts = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                // getString throws on an item without an id, so the whole update goes to the catch
                // below and returns false, with nothing published.
                String id = item.getString("id");
                // Example: {"id":"daily"} gives shortcut_action=daily and the short label daily,
                // because action and title both default to the id.
                Intent intent = new Intent(Intent.ACTION_VIEW).setClass(context, AppActivity.class)
                        .putExtra(EXTRA_ACTION, item.optString("action", id));
                shortcuts.add(new ShortcutInfo.Builder(context, id).setShortLabel(item.optString("title", id))
                        .setIntent(intent).build());
            }
            // setDynamicShortcuts replaces the whole previous set, so shortcuts left out of this
            // list disappear. It returns false when the system rate-limits the app.
            boolean done = context.getSystemService(ShortcutManager.class).setDynamicShortcuts(shortcuts);
            AppLog.d(TAG, "set " + shortcuts.size() + " shortcuts: " + done);
            return done;
        } catch (Exception e) {
            Log.e(TAG, "updateAppShortcuts failed: " + e.getMessage());
            return false;
        }
    }

    public static boolean removeAllShortcuts(Context context) {
        if (Build.VERSION.SDK_INT < 25) return false;
        // The method returns true without checking the result, because removeAllDynamicShortcuts
        // reports nothing.
        context.getSystemService(ShortcutManager.class).removeAllDynamicShortcuts();
        AppLog.d(TAG, "removed all shortcuts");
        return true;
    }
}
