/*
 * Lets JS ask the user for an avatar image. pickImage opens the system picker on the UI thread
 * with a request code, and the activity's result comes back through onActivityResult. savePicked
 * then decodes the image, crops it if asked, stores it and answers JS, taking the command, file
 * name and size as arguments.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.cocos2dx.lib.Cocos2dxHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class UserAvatarHelper {
    public static String TAG = "UserAvatarHelper";
    static final int PICK_AVATAR = 0x7a01;
    private static final int AVATAR_SIZE = 256;

    public static void UserCustomAvatarCall(String json) {
        pickImage(PICK_AVATAR);
    }

    // Lets the user pick an image; AppActivity.onActivityResult hands the result on.
    static void pickImage(int requestCode) {
        AppActivity activity = BridgeJS.appActivity;
        AppLog.d(TAG, "pick an image for request " + requestCode);
        activity.runOnUiThread(() -> activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), requestCode));
    }

    static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code is ignored here.
        if (requestCode == PICK_AVATAR) {
            savePicked("UserCustomAvatarCallBack", resultCode, data, "user_avatar.png", AVATAR_SIZE);
        }
    }

    // Saves the picked image under the writable path (cropped to a square of size, when size > 0) and
    // answers JS with its path, or with a cancel or a failure.
    static void savePicked(String cmd, int resultCode, Intent data, String name, int size) {
        // Status stays "cancel" unless the picker returned OK with a URI. From there it is "fail"
        // until the file is written, and path stays null, so JS gets no path key.
        String status = "cancel", path = null;
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            status = "fail";
            try (InputStream in = BridgeJS.appActivity.getContentResolver().openInputStream(data.getData())) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (size > 0) {
                    int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
                    // The crop is centred on the shorter side: 400x300 gives side 300 at x 50, y
                    // 0, which is then scaled to 256x256.
                    bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
                    bitmap = Bitmap.createScaledBitmap(bitmap, size, size, true);
                }
                File file = new File(Cocos2dxHelper.getWritablePath(), name);
                try (OutputStream out = new FileOutputStream(file)) {
                    // The file name picks the format, and PNG ignores the quality of 90; the same
                    // name is overwritten on each pick.
                    bitmap.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
                }
                status = "success";
                path = file.getAbsolutePath();
            } catch (Exception e) {
                AppLog.d(TAG, "could not save the picked image: " + e);
            }
        }
        AppLog.d(TAG, cmd + " " + status);
        JSCallBack.send(cmd, "status", status, "path", path);
    }
}
