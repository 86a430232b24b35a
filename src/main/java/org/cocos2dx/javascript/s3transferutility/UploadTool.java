package org.cocos2dx.javascript.s3transferutility;

public class UploadTool {

    public static void upLoadFile(String accessKey, String secretKey, String filePath, boolean isVideo) {
    }

    public static void uploadToS3(String accessKey, String secretKey, String filePath, String bucket, String id, String s3Path) {
    }
}
