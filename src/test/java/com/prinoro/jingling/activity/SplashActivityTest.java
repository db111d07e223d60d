/*
 * Checks what the launcher's splash does in three cases. On a first launch with storage mounted,
 * it stores the settings, copies the bundled images into the app's external files folder and opens
 * Home a second later. A later launch leaves changed settings and existing copies alone. Without
 * storage, it shows a toast, closes and stores nothing.
 */
package com.prinoro.jingling.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Environment;

import com.prinoro.jingling.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void firstLaunchStoresSettingsCopiesImagesAndOpensHome() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity splash = Host.launch().get();

        SharedPreferences shared = splash.getSharedPreferences("Jingling", 0);
        // The saved folders sit under the external storage root, and each path ends in a slash so
        // file names can be appended to it.
        String saved = Environment.getExternalStorageDirectory() + "/GaoWeiDu/Jingling/saved/";
        assertEquals(saved + "completePic/", shared.getString("PATH_SAVED_completePic", null));
        assertEquals(saved + "detailPic/", shared.getString("PATH_SAVED_detailPic", null));
        assertEquals("YOUR_ADMOB_AD_UNIT_ID", shared.getString("ADMOB_KEY", null));
        // Joined, the two values give the store search link that sharing and the more button use.
        assertEquals("market://search?q=pub:examplepub",
                shared.getString("PLAY_APP", null) + shared.getString("PLAY_KEY", null));
        File files = splash.getExternalFilesDir(null);
        for (String folder : new String[] {"sm", "jpg"}) {
            // The sm and jpg folders each get three non-empty copies.
            String[] names = new File(files, "assets/" + folder).list();
            assertEquals(3, names.length);
            assertTrue(new File(files, "assets/" + folder + "/p1.jpg").length() > 0);
        }

        // Home starts only after the one-second delay, and the splash then finishes.
        assertNull(shadowOf(splash).getNextStartedActivity());
        Host.wait(1000);
        assertTrue(Host.follow(splash).get() instanceof MainActivity);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterLaunchesKeepStoredSettingsAndCopies() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity first = Host.launch().get();
        // Changes a setting and shrinks one copy to a single byte before launching again.
        first.getSharedPreferences("Jingling", 0).edit().putString("PLAY_KEY", "kept").commit();
        File copy = new File(first.getExternalFilesDir(null), "assets/jpg/p2.jpg");
        Files.write(copy.toPath(), new byte[] {1});

        Host.launch();

        assertEquals("kept", first.getSharedPreferences("Jingling", 0).getString("PLAY_KEY", null));
        // Both changes survive the second launch, so neither the setting nor the copy is written
        // again.
        assertEquals(1, copy.length());
    }

    @Test
    public void withoutStorageSaysSoAndCloses() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        Activity splash = Host.launch().get();

        assertEquals(splash.getString(com.prinoro.jingling.R.string.sdcard_no), ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
        // No settings are stored, and no Home follows after the delay.
        assertFalse(splash.getSharedPreferences("Jingling", 0).contains("PATH_BASE"));
        Host.wait(1000);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
