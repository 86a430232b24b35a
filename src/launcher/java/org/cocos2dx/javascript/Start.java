package org.cocos2dx.javascript;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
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
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric plays the host and launches AppActivity, then each line of standard
 * input, one JSON command as the game's JS sends it, goes to BridgeJS.callNativeFunction. After
 * each line the queued UI and GL work runs, then the answer, the scripts handed to evalString and
 * the app's log lines are printed. A line "intent:#Intent;...;end" (Intent.toUri's form) is started
 * instead (see deliver); -Dintent=... is the launch intent. The start answers as the device would:
 * permission dialogs deny unless -Dpermissions=grant, -Dlocation=LAT,LNG is the device's last known
 * location (GPS), and while the app waits on a screen outside it, the next intent line is its result.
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
        String launch = System.getProperty("intent"), location = System.getProperty("location");
        if (location != null) {
            String[] latLng = location.split(",");
            Location last = new Location(LocationManager.GPS_PROVIDER);
            last.setLatitude(Double.parseDouble(latLng[0]));
            last.setLongitude(Double.parseDouble(latLng[1]));
            shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class))
                    .setLastKnownLocation(LocationManager.GPS_PROVIDER, last);
        }
        ActivityController<AppActivity> app = Robolectric.buildActivity(AppActivity.class,
                launch == null ? null : Intent.parseUri(launch, Intent.URI_INTENT_SCHEME)).setup();
        settle();
        out.print(drain(buffer));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.trim().isEmpty()) continue;
            out.println("> " + line);
            String answer;
            try {
                answer = line.startsWith("intent:") ? deliver(app, line) : BridgeJS.callNativeFunction(line);
            } catch (Exception e) {
                answer = "error: " + e;
            }
            settle();
            out.println("returned: " + answer);
            out.print(drain(buffer));
        }
        // background work (downloads, uploads) may still call back: wait until nothing is printed for 3 s
        for (int i = 0, size = -1; i < 20 && size != buffer.size(); i++) {
            size = buffer.size();
            Thread.sleep(3000);
            settle();
        }
        out.print(drain(buffer));
        System.setOut(out);
    }

    /** What was printed since the last drain: read and reset as one step, so no thread's line falls between. */
    static String drain(ByteArrayOutputStream buffer) throws Exception {
        synchronized (buffer) {
            String printed = buffer.toString("UTF-8");
            buffer.reset();
            return printed;
        }
    }

    /**
     * An intent line goes to the service that it resolves to, else to the app: category HOME sends
     * the app to the background (stopped, its process no longer foreground), any other intent
     * brings it back with that intent. While the app waits on a result from a screen outside it, the
     * line is that screen's answer instead: RESULT_OK with the intent when it has data, else RESULT_CANCELED.
     */
    private static boolean background;
    private static Intent awaited;

    @SuppressWarnings("unchecked")
    static String deliver(ActivityController<AppActivity> app, String line) throws Exception {
        Intent intent = Intent.parseUri(line, Intent.URI_INTENT_SCHEME);
        if (awaited != null) {
            int result = intent.getData() == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK;
            shadowOf(app.get()).receiveResult(awaited, result, intent);
            awaited = null;
            return result == Activity.RESULT_OK ? "result OK" : "result cancelled";
        }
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

    /**
     * Runs the main looper's work (a second of it) and the GL thread's queue until both are quiet.
     * A screen started outside the app for a result is awaited; a permission dialog is answered at once.
     */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Cocos2dxActivity activity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
            // Robolectric only records the activities the app starts: the app's own are launched here.
            for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                ComponentName screen = started.getComponent();
                if (screen != null && screen.getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                    try {
                        Robolectric.buildActivity(Class.forName(screen.getClassName()).asSubclass(Activity.class), started).setup();
                        System.out.println("launched: " + screen.getClassName());
                    } catch (Exception e) {
                        System.out.println("could not launch " + screen.getClassName() + ": " + e);
                    }
                    continue;
                }
                System.out.println("started outside the app: " + started.toUri(Intent.URI_INTENT_SCHEME));
                if (activity == null || shadowOf(activity).getNextStartedActivityForResult() == null) continue;
                if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.getAction())) {
                    awaited = started;
                    continue;
                }
                // the permission dialog: the user denies, or grants all that is asked with -Dpermissions=grant
                String[] names = started.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
                boolean grant = "grant".equals(System.getProperty("permissions"));
                if (grant) shadowOf(activity.getApplication()).grantPermissions(names);
                int[] results = new int[names.length];
                Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
                System.out.println("permission dialog: " + (grant ? "granted " : "denied ") + Arrays.toString(names));
                shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent()
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
            }
            if (activity == null) return;
            CountDownLatch done = new CountDownLatch(1);
            activity.runOnGLThread(done::countDown);
            done.await(5, TimeUnit.SECONDS);
        }
    }
}
