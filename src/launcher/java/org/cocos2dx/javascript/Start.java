package org.cocos2dx.javascript;

import android.os.Looper;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric plays the host and launches AppActivity, then each line of standard
 * input, one JSON command as the game's JS sends it, goes to BridgeJS.callNativeFunction. After
 * each line the queued UI and GL work runs, then the answer, the scripts handed to evalString and
 * the app's log lines are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    public static void main(String[] args) {
        System.exit(new JUnitCore().run(Start.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        PrintStream captured = new PrintStream(buffer, true, "UTF-8");
        System.setOut(captured);
        System.setErr(captured);
        ShadowLog.stream = captured;
        Robolectric.buildActivity(AppActivity.class).setup();
        settle();
        out.print(buffer.toString("UTF-8"));
        buffer.reset();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.trim().isEmpty()) continue;
            String answer;
            try {
                answer = BridgeJS.callNativeFunction(line);
            } catch (Exception e) {
                answer = "error: " + e;
            }
            settle();
            out.println("> " + line);
            out.println("returned: " + answer);
            out.print(buffer.toString("UTF-8"));
            buffer.reset();
        }
        // background work (downloads, uploads) may still call back: wait until nothing is printed for 3 s
        for (int i = 0, size = -1; i < 20 && size != buffer.size(); i++) {
            size = buffer.size();
            Thread.sleep(3000);
            settle();
        }
        out.print(buffer.toString("UTF-8"));
        System.setOut(out);
    }

    /** Runs the main looper's work (a second of it) and the GL thread's queue until both are quiet. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Cocos2dxActivity activity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
            if (activity == null) return;
            CountDownLatch done = new CountDownLatch(1);
            activity.runOnGLThread(done::countDown);
            done.await(5, TimeUnit.SECONDS);
        }
    }
}
