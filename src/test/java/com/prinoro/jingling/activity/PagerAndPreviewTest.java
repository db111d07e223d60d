/*
 * Drives the pager and preview screens through their buttons and touch, reached from Home as
 * LaunchedTest sets up. Each test checks titles, toasts, files in the two saved folders, the
 * wallpaper, share intents or zoom. Saving copies an image's thumbnail and full file into the
 * completePic and detailPic folders. From the saved tab, the same button deletes both files.
 * Wallpaper work runs on a held AsyncTask executor so the test can see the spinner before the task
 * finishes.
 */
package com.prinoro.jingling.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.RectF;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinoro.jingling.Host;
import com.prinoro.jingling.R;
import com.prinoro.jingling.view.ImageViewTouch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** What the pager and the preview do, reached from the launch. */
@RunWith(RobolectricTestRunner.class)
public class PagerAndPreviewTest extends LaunchedTest {

    @Test
    public void pagerShowsTitleAndImageAndStopsAtEitherEnd() throws Exception {
        ListActivity list = bundled();
        assertEquals("Jingling ( 1 / 3 ) ", title(list));
        BitmapDrawable shown = (BitmapDrawable) ((ImageView) list.findViewById(R.id.list_img)).getDrawable();
        assertTrue(shown.getBitmap().getWidth() > 0);

        // At the first image, previous only shows a toast; at the last, next only shows a toast
        // and the title stays at 3 / 3.
        click(list, R.id.list_change_pre);
        assertEquals(list.getString(R.string.img_first), ShadowToast.getTextOfLatestToast());
        click(list, R.id.list_change_next);
        click(list, R.id.list_change_next);
        assertEquals("Jingling ( 3 / 3 ) ", title(list));
        click(list, R.id.list_change_next);
        assertEquals(list.getString(R.string.img_last), ShadowToast.getTextOfLatestToast());
        assertEquals("Jingling ( 3 / 3 ) ", title(list));
    }

    @Test
    public void saveFromPagerAndPreviewCopiesBothFilesIntoSavedTab() throws Exception {
        ListActivity list = bundled();
        click(list, R.id.list_save);
        assertEquals(list.getString(R.string.save_s), ShadowToast.getTextOfLatestToast());
        click(list, R.id.list_change_next);
        PreviewActivity preview = preview(list);
        click(preview, R.id.pre_save_btn);

        // Position 0 was saved from the pager and position 1 from the preview. Each lands in both
        // folders under the full file's name plus .jpg, so a full image named p1.jpg would be
        // stored as p1.jpg.jpg.
        for (int position = 0; position < 2; position++) {
            String name = new File(list.imgList.get(position).getDetailPic()).getName() + ".jpg";
            assertTrue(new File(completePic + name).isFile());
            assertTrue(new File(detailPic + name).isFile());
        }
        ListActivity fromSaved = saved(1).get();
        assertEquals("Jingling ( 2 / 2 ) ", title(fromSaved));
        // When the pager is opened from the saved tab, the save button is labelled for deleting.
        assertEquals(list.getString(R.string.del_ok),
                ((TextView) fromSaved.findViewById(R.id.list_save_tv)).getText().toString());
    }

    @Test
    public void deleteInPagerRemovesBothFilesKeepsPlaceAndClosesWhenNoneLeft() throws Exception {
        ListActivity list = bundled();
        // Saves all three images; the last next only shows a toast.
        for (int i = 0; i < 3; i++) {
            click(list, R.id.list_save);
            click(list, R.id.list_change_next);
        }
        ListActivity pager = saved(0).get();
        File thumbnail = new File(pager.imgList.get(0).getCompletePic());
        File full = new File(pager.imgList.get(0).getDetailPic());

        click(pager, R.id.list_save);
        assertEquals(pager.getString(R.string.del_s), ShadowToast.getTextOfLatestToast());
        assertFalse(thumbnail.exists());
        assertFalse(full.exists());
        // The pager stays at position 1, now showing the image that was second.
        assertEquals("Jingling ( 1 / 2 ) ", title(pager));
        click(pager, R.id.list_change_next);
        click(pager, R.id.list_save);
        assertEquals("Jingling ( 1 / 1 ) ", title(pager));
        assertFalse(pager.isFinishing());
        // Deleting the only image left closes the pager, and both saved folders end up empty.
        click(pager, R.id.list_save);
        assertTrue(pager.isFinishing());
        assertEquals(0, new File(completePic).list().length + new File(detailPic).list().length);
    }

    @Test
    public void setWallpaperFromPagerAndPreviewShowsSpinnerAndSetsFullImage() throws Exception {
        // Holds AsyncTask background work until runAll, so the spinner can be seen while the
        // wallpaper is being set.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        ShadowBitmapFactory.setAllowInvalidImageData(false); // as on a device: no image, no bitmap
        ListActivity list = bundled();
        PreviewActivity preview = preview(list);
        WallpaperManager wallpaper = WallpaperManager.getInstance(list);

        // The first round succeeds from both screens. After the full file is overwritten, the
        // second round fails from both, and the wallpaper keeps the 480-wide bitmap set in the
        // first round.
        for (int result : new int[] {R.string.set_s, R.string.set_f}) {
            for (Activity screen : new Activity[] {list, preview}) {
                // Clears earlier toasts so each check sees only this click's result.
                ShadowToast.reset();
                click(screen, screen == list ? R.id.list_set : R.id.pre_set_btn);
                Dialog spinner = ShadowDialog.getLatestDialog();
                assertTrue(spinner.isShowing());
                // Runs the background work, then the main-looper step that hides the spinner and
                // shows the toast.
                background.runAll();
                Host.wait(0);
                assertFalse(spinner.isShowing());
                assertEquals(list.getString(result), ShadowToast.getTextOfLatestToast());
                assertEquals(480, shadowOf(wallpaper).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
            }
            // Then the full image no longer decodes: both fail and the wallpaper stays.
            Files.write(new File(list.imgList.get(0).getDetailPic()).toPath(), new byte[] {1, 2, 3});
        }
    }

    @Test
    public void shareFromPagerAndPreviewSendsFullImageAndStoreLink() throws Exception {
        ListActivity list = bundled();
        click(list, R.id.list_change_next);
        PreviewActivity preview = preview(list);
        // Position 1, since next was clicked before the preview was opened.
        String full = list.imgList.get(1).getDetailPic();

        for (Activity screen : new Activity[] {list, preview}) {
            click(screen, screen == list ? R.id.list_share : R.id.pre_share_btn);
            Intent chooser = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("image/jpeg", send.getType());
            // Both screens share the full image, not the thumbnail, as a file URI. The text is two
            // strings followed by the search link the splash stored.
            assertEquals(Uri.fromFile(new File(full)), send.getParcelableExtra(Intent.EXTRA_STREAM));
            assertEquals(list.getString(R.string.sharedtext1) + list.getString(R.string.sharedtext2)
                    + "market://search?q=pub:examplepub", send.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void previewShowsFullImageFittedAndZoomsByDoubleTapAndPinch() throws Exception {
        ListActivity list = bundled();
        PreviewActivity preview = preview(list);
        // The preview gets the pager's position as from, the thumbnail path as sm and the full
        // path as jpg.
        assertEquals(0, preview.getIntent().getIntExtra("from", -1));
        assertEquals(list.imgList.get(0).getCompletePic(), preview.getIntent().getStringExtra("sm"));
        assertEquals(list.imgList.get(0).getDetailPic(), preview.getIntent().getStringExtra("jpg"));

        ImageViewTouch img = preview.findViewById(R.id.pre_img);
        RectF shown = new RectF(0, 0, img.getDrawable().getIntrinsicWidth(), img.getDrawable().getIntrinsicHeight());
        // Maps the image's bounds through the view's matrix. The image must be centred within a
        // pixel and fill one side exactly, so the smaller of the two view-to-image ratios is 1.
        img.getImageMatrix().mapRect(shown);
        assertEquals(img.getWidth() / 2f, shown.centerX(), 1);
        assertEquals(img.getHeight() / 2f, shown.centerY(), 1);
        assertEquals(Math.min(img.getWidth() / shown.width(), img.getHeight() / shown.height()), 1, 0.01);

        long time = SystemClock.uptimeMillis();
        for (float zoom : new float[] {2, 1}) {
            // Two taps 100 ms apart, each held 50 ms, make a double tap. The 300 ms wait outlasts
            // the 200 ms zoom animation, so the first round lands on 2 and the second goes back to
            // 1.
            for (int tap = 0; tap < 2; tap++, time += 100) {
                img.dispatchTouchEvent(fingers(time, MotionEvent.ACTION_DOWN, 100));
                img.dispatchTouchEvent(fingers(time + 50, MotionEvent.ACTION_UP, 100));
            }
            Host.wait(300);
            assertEquals(zoom, img.getScale(), 0.01);
            // A one-second gap keeps the next round's first tap from pairing with this round's
            // last tap.
            time += 1000;
        }
        // This is a pinch: a second finger joins at x 240, 200 from the first, and the gap widens
        // to 240 and then 280, so the zoom grows.
        img.dispatchTouchEvent(fingers(time, MotionEvent.ACTION_DOWN, 40));
        img.dispatchTouchEvent(fingers(time, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 40, 240));
        img.dispatchTouchEvent(fingers(time, MotionEvent.ACTION_MOVE, 20, 260));
        img.dispatchTouchEvent(fingers(time, MotionEvent.ACTION_MOVE, 0, 280));
        assertTrue(img.getScale() > 1.1f);
    }

    /**
     * Builds an event with one pointer per x, with ids counting up from 0 and every pointer at y
     * 100, pressed at time. The remaining arguments give zero meta and button state, precision 1,
     * and no device, edge flags, source or flags.
     */
    private static MotionEvent fingers(long time, int action, float... xs) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 100;
        }
        return MotionEvent.obtain(time, time, action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void deleteInPreviewRemovesBothFilesClosesItAndThePagerBehindReloads() throws Exception {
        click(bundled(), R.id.list_save);
        ActivityController<ListActivity> pager = saved(0);
        File thumbnail = new File(pager.get().imgList.get(0).getCompletePic());
        File full = new File(pager.get().imgList.get(0).getDetailPic());
        PreviewActivity preview = preview(pager.get());
        // Pausing and stopping the pager, as happens when the preview covers it, makes the restart
        // and resume below bring it back to the front. There it reloads the now empty saved list
        // and closes.
        pager.pause().stop();

        click(preview, R.id.pre_save_btn);
        assertFalse(thumbnail.exists());
        assertFalse(full.exists());
        assertEquals(preview.getString(R.string.del_s), ShadowToast.getTextOfLatestToast());
        assertTrue(preview.isFinishing());
        pager.restart().resume();
        assertTrue(pager.get().isFinishing());
    }
}
