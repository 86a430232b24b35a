/*
 * Puts a local file into S3 under a key built from its name and answers JS when done. upLoadFile
 * targets the fixed "game-replay" bucket with a video/ or image/ prefix and answers
 * "uploadFileCallBack". uploadToS3 takes a bucket, a folder and an id to echo back, and answers
 * "uploadToS3CallBack".
 */
package org.cocos2dx.javascript.s3transferutility;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.services.s3.AmazonS3Client;

import org.cocos2dx.javascript.AppLog;
import org.cocos2dx.javascript.JSCallBack;

import java.io.File;
import java.io.FileNotFoundException;

// Uploads off the caller's thread and calls back JS with the outcome, the object's key and URL.
// The system property s3.endpoint points the client at another S3 endpoint (the stand-in in runs and tests).
public class UploadTool {
    public static String TAG = "UploadTool";
    private static final String BUCKET = "game-replay";

    public static void upLoadFile(String accessKey, String secretKey, String filePath, boolean isVideo) {
        String key = (isVideo ? "video/" : "image/") + new File(filePath).getName();
        upload("uploadFileCallBack", null, accessKey, secretKey, filePath, BUCKET, key);
    }

    public static void uploadToS3(String accessKey, String secretKey, String filePath, String bucket, String id, String s3Path) {
        // A slash is added only when needed: "replays" and "replays/" both give
        // "replays/clip.mp4", and "" puts the file at the bucket root.
        String prefix = s3Path.isEmpty() || s3Path.endsWith("/") ? s3Path : s3Path + "/";
        upload("uploadToS3CallBack", id, accessKey, secretKey, filePath, bucket, prefix + new File(filePath).getName());
    }

    private static void upload(String cmd, String id, String accessKey, String secretKey, String filePath, String bucket, String key) {
        new Thread(() -> {
            String url = null, error = null;
            try {
                File file = new File(filePath);
                // A missing file fails before any client is made, and JS gets its path in the
                // error.
                if (!file.isFile()) throw new FileNotFoundException(filePath);
                AmazonS3Client s3 = new AmazonS3Client(new BasicAWSCredentials(accessKey, secretKey));
                String endpoint = System.getProperty("s3.endpoint");
                if (endpoint != null) {
                    s3.setEndpoint(endpoint);
                }
                s3.putObject(bucket, key, file);
                url = s3.getUrl(bucket, key).toString();
            } catch (Exception e) {
                error = e.toString();
            }
            AppLog.d(TAG, cmd + " " + (error == null ? url : error));
            // Null values drop out of the JSON, so upLoadFile's answer has no id, a success has no
            // error and a failure has no url.
            JSCallBack.send(cmd, "success", error == null, "id", id, "key", key, "url", url, "error", error);
        }).start();
    }
}
