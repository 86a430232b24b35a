package org.cocos2dx.javascript;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import org.jcodec.api.FrameGrab;
import org.jcodec.common.io.NIOUtils;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import s3server.S3Server;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ShareTest extends AppTestBase {
    static final String K = ",'accessKey':'a','secretKey':'s'";

    private String c(String cmd, String param) throws Exception {
        // Every ' is replaced with ", so a value cannot itself contain a single quote; for example
        // c("x", "'a':1") sends {"cmd":"x","param":{"a":1}}.
        return call(("{'cmd':'" + cmd + "','param':{" + param + "}}").replace('\'', '"'));
    }

    private String next() {
        // Each call takes the oldest started intent not yet read, so consecutive calls check
        // launches in the order they happened.
        return shadowOf(activity).getNextStartedActivity().toUri(0);
    }

    private String logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).toList().toString();
    }

    private void await(Callable<Boolean> done) throws Exception {
        // Polls up to 150 times, 200 ms apart (about 30 s), settling the looper between checks; on
        // timeout it returns quietly and the assertions that follow fail instead.
        for (int i = 0; i < 150 && !done.call(); i++) {
            Thread.sleep(200);
            settle();
        }
    }

    private void install(String pkg) {
        PackageInfo p = new PackageInfo();
        p.packageName = pkg;
        // Registers a bare package, so lookups for that package name succeed.
        shadowOf(activity.getPackageManager()).installPackage(p);
    }

    private static File put(File dir, String path, byte[] data) throws Exception {
        File f = new File(dir, path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), data);
        return f;
    }

    @Test
    public void shares() throws Exception {
        c("sendMessage", "'msgStr':'hi'");
        assertTrue(next().contains("sms_body=hi"));
        c("systemShare", "'text':'t','title':'T'");
        assertTrue(next().contains("CHOOSER"));
        // Both shares report success, in the order SMS then MORE.
        assertEquals("[{\"type\":\"SMS\"}, {\"type\":\"MORE\"}]", callbacks("shareSuccessCallBack").toString());
        c("facebookShare", "'type':0,'content':'u'");
        c("facebookShare", "'type':1,'content':'t'");
        // Type 0 shares content as a URL, and type 1 shares it as a quote.
        assertEquals("[show url=u quote=null, show url=null quote=t]", logs("ShareDialog"));
        c("sendFacebookMessenger", "'link':'m'");
        assertEquals("[show url=m quote=null]", logs("MessageDialog"));
        call("{\"cmd\":\"openSettings\"}");
        assertTrue(next().contains("WIRELESS_SETTINGS"));
        install("com.whatsapp");
        c("sendWhatsApp", "'text':'w'");
        assertTrue(next().contains("package=com.whatsapp;S.android.intent.extra.TEXT=w;"));
    }

    @Test
    public void fallsBack() throws Exception {
        c("sendWhatsApp", "'text':'w'");
        // Without WhatsApp installed, the command shows a toast and sends one failure callback.
        assertEquals("WhatsApp is not installed", ShadowToast.getTextOfLatestToast());
        assertEquals(1, callbacks("shareFailCallBack").size());
        String fb = "'link':'l','pageId':'7'";
        c("openFacebookCommunit", fb);
        assertEquals("l", next());
        install("com.facebook.katana");
        c("openFacebookCommunit", fb);
        assertEquals("fb://page/7", next());
        shadowOf(activity.getApplication()).checkActivities(true);
        ResolveInfo r = new ResolveInfo();
        r.activityInfo = new ActivityInfo();
        r.activityInfo.packageName = r.activityInfo.name = "b";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("h")), r);
        c("ratingInStore", "'urlScheme':'market://x','holderUrl':'h'");
        assertTrue(next().startsWith("h#"));
    }

    @Test
    public void cachesPages() throws Exception {
        File site = Files.createTempDirectory("site").toFile();
        // Each page names its assets in src attributes or a cocos2d-js file name, which must be
        // fetched relative to the page's folder.
        put(site, "a/index.html", "src=\"js/a.js\" src=\"i.png\"".getBytes());
        put(site, "b/index.html", "('cocos2d-js-1.js')".getBytes());
        for (String f : new String[]{"a/js/a.js", "a/i.png", "b/cocos2d-js-1.js"}) put(site, f, "png".getBytes());
        var server = S3Server.start(0, site);
        String host = server.getAddress().getHostString(), url = "'url':'http://" + host + ":";
        c("setWebViewAccPath", "'path':'acc'");
        // Port 0 cannot be reached, so nothing is cached and the returned path must not exist.
        String gone = c("cacheHtml", url + "0/g/index.html'");
        String a = c("cacheHtml", url + server.getAddress().getPort() + "/a/index.html'");
        c("cacheHtml", url + server.getAddress().getPort() + "/b/index.html'");
        // The cocos2d-js-1.js copy is the last one logged, so waiting for it covers all three
        // pages.
        await(() -> logs("BridgeJS").contains("js-1.js to"));
        server.stop(0);
        // The cache path is built as the acc path, then the host, then the URL path.
        assertTrue(a.endsWith("/acc/" + host + "/a/index.html"));
        File dir = new File(a).getParentFile();
        for (String f : new String[]{"js/a.js", "i.png", "../b/cocos2d-js-1.js"}) assertEquals("png", Files.readString(new File(dir, f).toPath()));
        assertFalse(new File(gone).exists());
        // The expected value is the lowercase hex MD5 of the three bytes "png".
        assertEquals("bff139fa05ac583f685a523ab3d110a0", c("getFileMD5", "'filePath':'" + dir + "/i.png'"));
    }

    @Test
    public void replays() throws Exception {
        File store = Files.createTempDirectory("s3").toFile();
        var s3 = S3Server.start(0, store);
        System.setProperty("s3.endpoint", "http://" + s3.getAddress().getHostString() + ":" + s3.getAddress().getPort());
        // 32×16 pixels at 4 bytes each, for 3 frames; the loop sets the first and fourth byte of
        // every pixel to 200.
        byte[] frames = new byte[32 * 16 * 4 * 3];
        for (int i = 0; i < frames.length; i += 4) frames[i] = frames[i + 3] = (byte) 200;
        File raw = put(store, "f.raw", frames);
        // With videoQuality 0.5, the 32-pixel width becomes a 16-pixel-wide frame.
        c("pxFileToBitMap", "'filePath':'" + raw + "','width':32,'height':16,'videoQuality':0.5");
        c("pngToMP4", "'a':0" + K);
        c("uploadToS3", "'filePath':'" + raw + "','bucket':'b','id':'7','s3Path':'p'" + K);
        c("uploadFile", "'filePath':'/no/x.png','isVideo':false" + K);
        // Three callbacks are expected in all: the S3 upload, the failing file upload and one more
        // upload callback.
        await(() -> callbacks("uploadFileCallBack").size() + callbacks("uploadToS3CallBack").size() == 3);
        s3.stop(0);
        assertTrue(callbacks("uploadToS3CallBack").get(0).getString("url").endsWith("/b/p/f.raw"));
        assertTrue(callbacks("uploadFileCallBack").toString().contains("image\\/x.png\",\"error\":\"java.io.FileNotFound"));
        // The encoded video is expected under game-replay/video in the store.
        FrameGrab grab = FrameGrab.createFrameGrab(NIOUtils.readableChannel(new File(store, "game-replay/video").listFiles()[0]));
        assertEquals(3, grab.getVideoTrack().getMeta().getTotalFrames());
        var frame = grab.getNativeFrame();
        assertEquals(16, frame.getCroppedWidth());
        // jcodec keeps samples offset by -128, so an expected luma of 60 appears as -68, with 6
        // allowed either way.
        assertEquals(60 - 128, frame.getPlaneData(0)[0], 6);
    }
}
