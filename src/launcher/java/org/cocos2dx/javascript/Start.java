package org.cocos2dx.javascript;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.Process;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric plays the host and launches AppActivity, then each line of standard
 * input, one JSON command as the game's JS sends it, goes to BridgeJS.callNativeFunction. After
 * each line the queued UI and GL work runs, then the answer, the scripts handed to evalString and
 * the app's log lines are printed. A line "intent:#Intent;...;end" (Intent.toUri's form) is started
 * instead (see deliver); -Dintent=... is the launch intent.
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
        String launch = System.getProperty("intent");
        ActivityController<AppActivity> app = Robolectric.buildActivity(AppActivity.class,
                launch == null ? null : Intent.parseUri(launch, Intent.URI_INTENT_SCHEME)).setup();
        settle();
        out.print(buffer.toString("UTF-8"));
        buffer.reset();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.trim().isEmpty()) continue;
            String answer;
            try {
                answer = line.startsWith("intent:") ? deliver(app, line) : BridgeJS.callNativeFunction(line);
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

    /**
     * An intent line goes to the service that it resolves to, else to the app: category HOME sends
     * the app to the background (stopped, its process no longer foreground), any other intent
     * brings it back with that intent.
     */
    private static boolean background;

    @SuppressWarnings("unchecked")
    static String deliver(ActivityController<AppActivity> app, String line) throws Exception {
        Intent intent = Intent.parseUri(line, Intent.URI_INTENT_SCHEME);
        ResolveInfo service = app.get().getPackageManager().resolveService(intent, 0);
        if (service != null) {
            Robolectric.buildService((Class<Service>) Class.forName(service.serviceInfo.name), intent).create().startCommand(0, 1);
            return service.serviceInfo.name;
        }
        boolean home = intent.hasCategory(Intent.CATEGORY_HOME);
        RunningAppProcessInfo process = new RunningAppProcessInfo(app.get().getPackageName(), Process.myPid(), null);
        process.importance = home ? RunningAppProcessInfo.IMPORTANCE_CACHED : RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf(app.get().getSystemService(ActivityManager.class)).setProcesses(List.of(process));
        if (home && !background) {
            app.pause().stop();
        } else if (!home) {
            app.newIntent(intent);
            if (background) app.restart().resume();
        }
        background = home;
        return home ? "background" : "foreground";
    }

    /** Runs the main looper's work (a second of it) and the GL thread's queue until both are quiet. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Robolectric only records the activities the app starts: the app's own are launched here.
            for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                try {
                    Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup();
                    System.out.println("launched: " + started.getComponent().getClassName());
                } catch (Exception e) {
                    System.out.println("started outside the app: " + started);
                }
            }
            Cocos2dxActivity activity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
            if (activity == null) return;
            CountDownLatch done = new CountDownLatch(1);
            activity.runOnGLThread(done::countDown);
            done.await(5, TimeUnit.SECONDS);
        }
    }
}
