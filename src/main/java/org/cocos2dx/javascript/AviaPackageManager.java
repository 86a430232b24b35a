/*
 * Lazy singleton that returns two fixed support identifiers as strings.
 */
package org.cocos2dx.javascript;

public class AviaPackageManager {

    public static String TAG = "AviaPackageManager";

    //==============================================================================================
    //  Private data.
    //==============================================================================================

    private static AviaPackageManager mInstace = null;

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static AviaPackageManager Get() {
        if (mInstace == null) {
            mInstace = new AviaPackageManager();
        }

        return mInstace;
    }

    public String Avia_getZendeskVIPSupportSection() {
        return "samplegamesandroidapp";
    }

    public String Avia_getZendeskFAQListID() {
        return "YOUR_ZENDESK_FAQ_LIST_ID";
    }

}
