// Stand-in for the Cocos2d-x engine's activity (the engine is not part of this project): a plain
// Activity with a frame as its content and one thread of its own for the engine's GL tasks.
package org.cocos2dx.lib;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.widget.FrameLayout;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Cocos2dxActivity extends Activity {
    static {
        // The engine's native library, as the engine loads it. Maven's own JVM (the start) fixed
        // its library path before the path property was set, so the folders are searched here.
        try {
            System.loadLibrary("cocos2djs");
        } catch (UnsatisfiedLinkError e) {
            for (String dir : System.getProperty("java.library.path", "").split(File.pathSeparator)) {
                File lib = new File(dir, System.mapLibraryName("cocos2djs"));
                if (lib.isFile()) System.load(lib.getAbsolutePath());
            }
        }
    }

    private static Cocos2dxActivity sContext = null;
    private final ExecutorService glThread = Executors.newSingleThreadExecutor();
    protected FrameLayout mFrameLayout = null;

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
        mFrameLayout = new FrameLayout(this);
        setContentView(mFrameLayout);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        glThread.shutdown();
        if (sContext == this) {
            sContext = null;
        }
    }

    public void runOnGLThread(Runnable runnable) {
        glThread.execute(runnable);
    }

    // The given class may be this base, which no manifest declares: the running activity's own class
    // (which extends it) is relaunched, else the package's launch intent.
    public static void restartByAlarm(Context context, Class<?> activityClass) {
        Intent intent = activityClass.isInstance(context) ? new Intent(context, context.getClass())
                : context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 100, pendingIntent);
        Log.d("Cocos2dxActivity", "restartByAlarm: relaunches " + intent.getComponent().getClassName() + " in 100 ms");
    }
}
