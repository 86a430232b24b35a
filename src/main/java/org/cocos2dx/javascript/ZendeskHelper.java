/*
 * Opens a help-centre screen for JS and reports which one through "ZDKCallBack". The section and
 * FAQ list ids come from AviaPackageManager.Get().
 */
package org.cocos2dx.javascript;

import org.json.JSONException;
import org.json.JSONObject;

import zendesk.support.guide.HelpCenterActivity;

public class ZendeskHelper {
    public static String TAG = "ZendeskHelper";

    // Opens what the JSON's "type" asks for: "vipSupport" (the VIP section), "faqList" or, by default, the help centre.
    public static void ZDKcall(String json) throws JSONException {
        // Malformed JSON throws to the caller before anything opens.
        String type = new JSONObject(json).optString("type", "helpCenter");
        AviaPackageManager ids = AviaPackageManager.Get();
        if (type.equals("vipSupport")) {
            HelpCenterActivity.show(BridgeJS.appActivity, "section", ids.Avia_getZendeskVIPSupportSection());
        } else if (type.equals("faqList")) {
            HelpCenterActivity.show(BridgeJS.appActivity, "faqList", ids.Avia_getZendeskFAQListID());
        } else {
            // Any other value, "" included, is rewritten so the callback names the screen that
            // actually opened.
            type = "helpCenter";
            HelpCenterActivity.show(BridgeJS.appActivity, null, null);
        }
        AppLog.d(TAG, "opened " + type);
        JSCallBack.send("ZDKCallBack", "type", type);
    }
}
