package com.prinoro.jingling;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;

/** Android's part, played under Robolectric: starts the launcher activity and what each screen starts. */
public final class Host {

    /**
     * Static helpers only; no instances.
     */
    private Host() {
    }

    public static ActivityController<? extends Activity> start(Intent intent) throws ClassNotFoundException {
        // The intent must name a component, and that component's class is the screen that gets
        // built.
        Class<? extends Activity> screen =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, resume and makes the activity visible.
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** The launcher activity, as the manifest declares it. */
    public static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** The screen that this one started last. */
    public static ActivityController<? extends Activity> follow(Activity from) throws ClassNotFoundException {
        // Each call consumes the recorded intent, so calling it again gives the next started
        // screen.
        return start(shadowOf(from).getNextStartedActivity());
    }

    /** Home, reached from the launch with storage mounted. */
    public static ActivityController<? extends Activity> home() throws ClassNotFoundException {
        // Without mounted storage the splash closes and starts nothing.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity splash = launch().get();
        // The splash starts Home only after a delay. Advancing the main looper 1000 ms runs that
        // delayed start.
        wait(1000);
        return follow(splash);
    }

    public static void wait(int millis) {
        // This moves the main looper's clock forward and runs tasks due within that time; there is
        // no real sleep.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
