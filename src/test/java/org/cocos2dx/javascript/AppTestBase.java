/*
 * Shared JUnit base run under Robolectric. Before each test it resets the bridge singletons, tees
 * System.out into a buffer, launches AppActivity and waits for the main looper and the GL thread
 * to drain. Tests then send commands with call, which settles after each one, and read back the
 * callbacks that the engine printed as evalString lines. startApp has to run before call or
 * callbacks; restoreOut undoes the tee.
 */
package org.cocos2dx.javascript;

import android.os.Looper;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app as the host does and records the scripts that reach the engine's evalString. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ActivityController<AppActivity> controller;
    protected AppActivity activity;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private PrintStream out;

    @Before
    public void startApp() throws Exception {
        // Clearing both mInstace fields makes sure no instance made in an earlier test is reused
        // by this test's launch.
        for (Class<?> c : new Class<?>[]{BridgeJS.class, AppLovinHelper.class}) {
            Field f = c.getDeclaredField("mInstace");
            f.setAccessible(true);
            f.set(null, null);
        }
        out = System.out;
        // Every byte is copied into printed and also to the real stream. write is synchronized
        // because the main and GL threads may both print, and autoflush is on.
        System.setOut(new PrintStream(new OutputStream() {
            public synchronized void write(int b) { printed.write(b); out.write(b); }
        }, true));
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        settle();
    }

    @After
    public void restoreOut() {
        // Without this, the next startApp would save this wrapper as out, and output would be
        // written through a growing chain of wrappers.
        System.setOut(out);
    }

    /** Sends one JSON command as the game's JS does and lets the UI and GL work that it queued run. */
    protected String call(String json) throws Exception {
        String answer = BridgeJS.callNativeFunction(json);
        settle();
        return answer;
    }

    protected void settle() throws InterruptedException {
        // Three rounds let work that passes between the main looper and the GL thread complete a
        // few hops. Each round advances the main looper by 1 s of virtual time and then waits
        // until the GL thread reaches a latch queued behind earlier GL work. If the latch is not
        // reached, await returns after 5 s and the result is ignored, so settle carries on without
        // failing.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            CountDownLatch done = new CountDownLatch(1);
            ((Cocos2dxActivity) activity).runOnGLThread(done::countDown);
            done.await(5, TimeUnit.SECONDS);
        }
    }

    /** The params of every callback named cmd that reached JS, in order. */
    protected List<JSONObject> callbacks(String cmd) throws Exception {
        String prefix = "evalString: window.AviaNativeCallBack?.acceptanceMessage(";
        List<JSONObject> found = new ArrayList<>();
        // printed is an instance field and JUnit creates a new instance per test, so only this
        // test's output is scanned. The JSON is taken between the prefix and the last ");" on the
        // line, and optJSONObject yields null when a callback has no object param.
        for (String line : printed.toString("UTF-8").split("\n")) {
            if (!line.startsWith(prefix)) continue;
            JSONObject message = new JSONObject(line.substring(prefix.length(), line.lastIndexOf(");")));
            if (message.getString("cmd").equals(cmd)) found.add(message.optJSONObject("param"));
        }
        return found;
    }
}
