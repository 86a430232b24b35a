/*
 * Lets the game pick a KYC document image through UserAvatarHelper's picker under its own request
 * code. The picked result is saved as kyc_document.jpg and sent to JS as
 * Kyc_CustomAddUploadCallBack.
 */
package org.cocos2dx.javascript;

import android.content.Intent;

public class AviaKYCVerificationHelper {
    public static String TAG = "AviaKYCVerificationHelper";
    static final int PICK_DOCUMENT = 0x7a02;

    public static void Kyc_CustomAddUploadCall(String json) {
        UserAvatarHelper.pickImage(PICK_DOCUMENT);
    }

    static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PICK_DOCUMENT) {
            UserAvatarHelper.savePicked("Kyc_CustomAddUploadCallBack", resultCode, data, "kyc_document.jpg", 0);
        }
    }
}
