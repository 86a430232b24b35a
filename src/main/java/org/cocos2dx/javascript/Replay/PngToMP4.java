/*
 * Turns a recorded replay into an uploaded video in two steps. pxFileToBitMap may run several
 * times, and each run appends that file's frames to one shared static list. bitMapToMP4 then takes
 * and clears that list under its lock, encodes it at 30 frames per second on a new thread, and
 * hands the file to UploadTool, which reports to JS whether or not encoding worked.
 */
package org.cocos2dx.javascript.Replay;

import android.graphics.Bitmap;

import org.cocos2dx.javascript.AppLog;
import org.cocos2dx.javascript.s3transferutility.UploadTool;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

// The game writes its replay as raw RGBA frames (width * height * 4 bytes each, top row first);
// they become bitmaps, scaled by the video quality, and then one MP4 file that is uploaded.
public class PngToMP4 {
    public static String TAG = "PngToMP4";
    private static final int FPS = 30;
    private static final List<Bitmap> frames = new ArrayList<>();

    public static void pxFileToBitMap(String filePath, int width, int height, double quality) {
        // Only a quality strictly between 0 and 1 shrinks the frames; 0, negatives and 1 or more
        // keep full size.
        double scale = quality > 0 && quality < 1 ? quality : 1;
        // Sides round down to an even number of at least 2: width 721 at 0.5 gives 360, and width
        // 3 at 0.5 gives 1, which becomes 0 and then 2.
        int w = Math.max(2, (int) (width * scale) & ~1), h = Math.max(2, (int) (height * scale) & ~1);
        byte[] pixels = new byte[width * height * 4];
        try (DataInputStream in = new DataInputStream(new FileInputStream(filePath))) {
            while (true) {
                try {
                    // readFully fills the whole frame or throws EOF, so a short trailing frame is
                    // dropped and reading stops.
                    in.readFully(pixels);
                } catch (EOFException e) {
                    break;
                }
                int[] argb = new int[width * height];
                for (int i = 0; i < argb.length; i++) {
                    // File bytes are R, G, B, A and are rebuilt as ARGB, so bytes 10 20 30 FF
                    // (hex) give 0xFF102030; & 0xff stops sign extension.
                    argb[i] = (pixels[i * 4 + 3] & 0xff) << 24 | (pixels[i * 4] & 0xff) << 16 | (pixels[i * 4 + 1] & 0xff) << 8 | pixels[i * 4 + 2] & 0xff;
                }
                Bitmap bitmap = Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
                synchronized (frames) {
                    frames.add(Bitmap.createScaledBitmap(bitmap, w, h, true));
                }
            }
        } catch (IOException e) {
            AppLog.d(TAG, "pxFileToBitMap failed: " + e);
        }
        AppLog.d(TAG, "frames: " + frames.size());
    }

    public static void bitMapToMP4(String accessKey, String secretKey) {
        List<Bitmap> list;
        synchronized (frames) {
            // Because the list is copied and cleared under the lock, frames added during encoding
            // go to the next video.
            list = new ArrayList<>(frames);
            frames.clear();
        }
        new Thread(() -> {
            File out = new File(Cocos2dxHelper.getWritablePath(), "replay_" + System.currentTimeMillis() + ".mp4");
            try {
                if (list.isEmpty()) throw new IOException("no frames");
                SequenceEncoder encoder = SequenceEncoder.createSequenceEncoder(out, FPS);
                for (Bitmap bitmap : list) {
                    encoder.encodeNativeFrame(toPicture(bitmap));
                }
                encoder.finish();
                AppLog.d(TAG, list.size() + " frames encoded to " + out);
            } catch (Exception e) {
                out.delete();
                AppLog.d(TAG, "bitMapToMP4 failed: " + e);
            }
            // This runs even after a failure; the file was deleted by then, so UploadTool reports
            // it missing to JS.
            UploadTool.upLoadFile(accessKey, secretKey, out.getPath(), true);
        }).start();
    }

    private static Picture toPicture(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] argb = new int[w * h];
        bitmap.getPixels(argb, 0, w, 0, 0, w, h);
        Picture picture = Picture.create(w, h, ColorSpace.RGB);
        byte[] rgb = picture.getPlaneData(0);
        for (int i = 0; i < argb.length; i++) {
            for (int c = 0; c < 3; c++) {
                // c = 0, 1, 2 shifts by 16, 8, 0 to take red, green and blue; subtracting 128 maps
                // 0..255 to signed -128..127, so red 16 becomes -112.
                rgb[i * 3 + c] = (byte) (((argb[i] >> (16 - 8 * c)) & 0xff) - 128);
            }
        }
        return picture;
    }
}
