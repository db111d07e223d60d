/*
 * Starts the launcher activity with external storage reported mounted, then runs one second of
 * main-looper time so the splash can start its next screen. It then starts that screen and prints
 * both class names and whether the splash is finishing.
 */
package com.prinoro.jingling;

import android.app.Activity;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/** Starts the app under Robolectric and prints the screen it reaches: mvn -q test -Dtest=Launch */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity splash = Host.launch().get();
        System.out.println("Started " + splash.getLocalClassName());
        Host.wait(1000);
        Activity reached = Host.follow(splash).get();
        System.out.println("Reached " + reached.getLocalClassName() + (splash.isFinishing() ? "; the splash closed" : ""));
    }
}
