/*
 * Checks Home as the launch reaches it: which tab is highlighted, the cover label, and how many
 * cells the saved tab's grid holds before and after the pager changes the saved images. It also
 * checks where the more button sends the user when a store app is or isn't installed, and the back
 * dialog's two answers. Each test starts fresh from the launch, so the saved tab begins with no
 * cells.
 */
package com.prinoro.jingling.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.GridView;
import android.widget.TextView;

import com.prinoro.jingling.Host;
import com.prinoro.jingling.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

/** What Home does, reached from the launch. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends LaunchedTest {

    /**
     * Returns the drawable resource a view's background was inflated from, which tells the pressed
     * tab's background apart from the other.
     */
    private int background(int id) {
        return shadowOf(home.findViewById(id).getBackground()).getCreatedFromResId();
    }

    /**
     * Counts the adapter's items, not the grid's child views, so the result does not depend on the
     * grid having been laid out.
     */
    private int cells() {
        return ((GridView) home.findViewById(R.id.col_grid)).getAdapter().getCount();
    }

    @Test
    public void bundledTabShowsCoverAndOpensPagerAtFirstImage() throws Exception {
        assertEquals("p1 ( 3 ) ", ((TextView) home.findViewById(R.id.rec_img_text)).getText().toString());
        assertEquals(R.drawable.main_bg_btn_press, background(R.id.main_rec));
        assertEquals(R.drawable.main_bg_btn_press_tr, background(R.id.main_col));

        ListActivity list = bundled();
        // The bundled pager gets from 0; the saved one gets 1, as the next test shows.
        assertEquals(0, list.getIntent().getIntExtra("from", -1));
        assertEquals("Jingling ( 1 / 3 ) ", title(list));
    }

    @Test
    public void savedTabShowsACellPerSavedImageOpensPagerThereAndRefreshesOnReturn() throws Exception {
        click(home, R.id.main_col);
        assertEquals(0, cells());
        assertEquals(R.drawable.main_bg_btn_press_tr, background(R.id.main_rec));
        assertEquals(R.drawable.main_bg_btn_press, background(R.id.main_col));
        click(home, R.id.main_rec);
        ListActivity list = bundled();
        // Saving the first image and then, after moving on, the second leaves two saved images.
        click(list, R.id.list_save);
        click(list, R.id.list_change_next);
        click(list, R.id.list_save);

        ListActivity pager = saved(1).get();
        assertEquals(2, cells());
        assertEquals(1, pager.getIntent().getIntExtra("from", -1));
        assertEquals("Jingling ( 2 / 2 ) ", title(pager));
        // On a pager opened from the saved tab this button deletes the shown image. Home shows one
        // cell fewer only after it is paused and resumed.
        click(pager, R.id.list_save);
        homeScreen.pause().resume();
        assertEquals(1, cells());
    }

    @Test
    public void savedTabIsEmptyWhenItsFolderCannotBeRead() throws Exception {
        File folder = new File(completePic);
        // A plain file where the folder goes: it can't be made and lists nothing.
        folder.getParentFile().mkdirs();
        // Succeeding proves nothing stood at that path before.
        assertTrue(folder.createNewFile());
        click(home, R.id.main_col);
        assertEquals(0, cells());
    }

    @Test
    public void moreOpensPublisherSearchOrItsWebPageWhenNoStoreAppTakesIt() throws Exception {
        // With activity checks on, starting an intent that no installed activity takes throws. So
        // while only http has a handler, the market search cannot start and Home starts the web
        // link instead.
        shadowOf(home.getApplication()).checkActivities(true);
        handle("http");
        click(home, R.id.main_more);
        assertEquals("http://market.android.com/search?q=pub:examplepub",
                shadowOf(home).getNextStartedActivity().getDataString());

        handle("market");
        click(home, R.id.main_more);
        Intent search = shadowOf(home).getNextStartedActivity();
        assertEquals("market://search?q=pub:examplepub", search.getDataString());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, search.getFlags());
    }

    /** Installs an app that views URIs of the given scheme. */
    private void handle(String scheme) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme(scheme);
        install(filter);
    }

    /** Installs an app whose activity takes the given intents. */
    private void install(IntentFilter filter) {
        // A package name made from the filter's hash gives each filter its own app.
        ComponentName app = new ComponentName("app" + filter.hashCode(), "app.Main");
        // Implicit starts resolve only to activities whose filters carry the default category.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(home.getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(home.getPackageManager()).addIntentFilterForActivity(app, filter);
    }

    private static void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Runs what the click posted on the main looper.
        Host.wait(0);
    }

    @Test
    public void backAsksThenRatesThisAppOrExits() throws Exception {
        home.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.hello_user), shadowOf(dialog).getTitle().toString());
        assertEquals(home.getString(R.string.say_to_user), shadowOf(dialog).getMessage().toString());
        // Activity checks are still off here, so the store intent is recorded even though nothing
        // handles it.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("market://details?id=com.prinoro.jingling",
                shadowOf(home).getNextStartedActivity().getDataString());

        shadowOf(home.getApplication()).checkActivities(true);
        handle("https");
        // The chooser has to resolve as well, since with checks on it is the intent actually
        // started.
        install(new IntentFilter(Intent.ACTION_CHOOSER));
        home.onBackPressed();
        answer(DialogInterface.BUTTON_NEGATIVE);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.prinoro.jingling",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());

        home.onBackPressed();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(home.isFinishing());
    }
}
