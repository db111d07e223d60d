package com.prinoro.jingling.activity;

import android.app.Activity;
import android.widget.GridView;
import android.widget.TextView;

import com.prinoro.jingling.Host;
import com.prinoro.jingling.R;

import org.junit.Before;
import org.robolectric.android.controller.ActivityController;

/** Each test starts from the launch at Home; the helpers reach the other screens as a user does. */
public abstract class LaunchedTest {

    protected ActivityController<MainActivity> homeScreen;
    protected MainActivity home;
    protected String completePic, detailPic;

    @Before
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        // Unchecked cast: the screen after the splash is MainActivity, as SplashActivityTest
        // asserts.
        homeScreen = (ActivityController<MainActivity>) Host.home();
        home = homeScreen.get();
        // These are the saved folders the splash stored; both end with "/", so a file name can be
        // appended directly.
        completePic = home.shared.getString("PATH_SAVED_completePic", null);
        detailPic = home.shared.getString("PATH_SAVED_detailPic", null);
    }

    /** The screen that this one started last, once its image has loaded (500 ms). */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> ActivityController<T> opened(Activity from) throws Exception {
        ActivityController<T> screen = (ActivityController<T>) Host.follow(from);
        // 500 ms lets the new screen's image load on the main looper before the test reads it.
        Host.wait(500);
        return screen;
    }

    /** The pager on the bundled images, from Home's cover. */
    protected ListActivity bundled() throws Exception {
        click(home, R.id.rec_img);
        return LaunchedTest.<ListActivity>opened(home).get();
    }

    /** The pager on the saved images, from the saved tab's cell. */
    protected ActivityController<ListActivity> saved(int cell) throws Exception {
        click(home, R.id.main_col);
        // Lets the tab switch and fill the grid before a cell is clicked.
        Host.wait(100);
        GridView grid = home.findViewById(R.id.col_grid);
        // The child index equals the position only while the grid shows its first cell at the top.
        // The id equals the position, as the adapter returns.
        grid.performItemClick(grid.getChildAt(cell), cell, cell);
        return opened(home);
    }

    /** The preview, from the pager's image. */
    protected static PreviewActivity preview(ListActivity list) throws Exception {
        click(list, R.id.list_img);
        return LaunchedTest.<PreviewActivity>opened(list).get();
    }

    protected static String title(Activity list) {
        return ((TextView) list.findViewById(R.id.list_title)).getText().toString();
    }

    protected static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }
}
