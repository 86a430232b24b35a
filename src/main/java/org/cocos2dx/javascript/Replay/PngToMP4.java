package org.cocos2dx.javascript.Replay;

public class PngToMP4 {

    public static void pxFileToBitMap(String filePath, int width, int height, double quality) {
    }

    public static void bitMapToMP4(String accessKey, String secretKey) {
    }
}
