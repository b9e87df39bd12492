/*
 * Robolectric tests of the Play tab. setUp records four downloads, each with a real file, before
 * MainActivity is built. The tests then check which records each Play page lists, what a row's
 * play and delete controls do, and that a download finished from the home list shows up on the
 * pages. Every helper reads the pages through the `main` field, so replacing it (as the last test
 * does) moves all later lookups to the new activity.
 */
package com.jalletix.overseas.main.fragment;

import static com.jalletix.overseas.main.activity.HandShankActivityTest.click;
import static com.jalletix.overseas.main.activity.MainActivityTest.page;
import static com.jalletix.overseas.main.activity.MainActivityTest.tapTab;
import static com.jalletix.overseas.main.fragment.HomeFragmentTest.await;
import static com.jalletix.overseas.tools.DownloadManagerTest.record;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.wufan.oversea.android.ghgame.R;

import com.jalletix.baselibrary.download.DownloadManager2;
import com.jalletix.overseas.main.activity.MainActivity;
import com.jalletix.overseas.main.activity.SearchDetailActcivity;
import com.jalletix.overseas.models.db.DownLoadModel;
import com.jalletix.overseas.tools.DownloadManager;
import com.jalletix.overseas.tools.DownloadManagerTest;
import com.papa91.emulator.EmulatorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayMainFragmentTest {
    private MainActivity main;
    private File ftgFile;

    @Before
    public void setUp() throws Exception {
        // Both managers are cleared before any record() call, because record() goes through
        // DownloadManager.getInstance() and would otherwise add to the previous test's records.
        DownloadManagerTest.resetDownloads();
        ReflectionHelpers.setStaticField(DownloadManager2.class, "instance", null);
        // Tags are comma-separated type ids, and status 1 is the finished state. "stg" with
        // "12,11" is expected on both the 11 and the 12 page, while "running" (status 2) is
        // expected on All and on 12 but not on -1.
        record("act", "11", 1);
        ftgFile = record("ftg", "41", 1);
        record("stg", "12,11", 1);
        record("running", "12", 2);
        // The activity is built only after the records exist, so its pages load them when they are
        // created.
        main = Robolectric.setupActivity(MainActivity.class);
        tapTab(main, 1);
    }

    /** The list of the Play page of the given type. */
    private ListView list(int typeId) {
        // Pages are matched by their "typeId" argument, not by tab position. A type with no page
        // fails the test with an AssertionError.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PlayMainItemFragment && fragment.getArguments().getInt("typeId") == typeId) {
                return (ListView) fragment.getView().findViewById(R.id.playmain_listview);
            }
        }
        throw new AssertionError("no page of type " + typeId);
    }

    private List<String> names(int typeId) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list(typeId).getCount(); i++) {
            // Names come back in adapter order, which the assertions compare against insertion
            // order.
            names.add(((DownLoadModel) list(typeId).getItemAtPosition(i)).getGameName());
        }
        return names;
    }

    /** Taps a row's play or delete control. */
    private void tapRow(int typeId, int row, int control) {
        ListView list = list(typeId);
        // A fresh row view is asked from the adapter, so the row need not be on screen. The looper
        // is then idled so the work the click posts, such as a dialog or an activity start, has
        // run before the caller checks it.
        list.getAdapter().getView(row, null, list).findViewById(control).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void playListsDownloadsByType() {
        assertEquals("Play", ((TextView) page(main, PlayMainFragment.class).findViewById(R.id.bar_title_tx)).getText());
        assertEquals("Search games", ((TextView) page(main, PlayMainFragment.class).findViewById(R.id.part_search_tx)).getText());
        TabLayout tabs = (TabLayout) page(main, PlayMainFragment.class).findViewById(R.id.release_tab_layout);
        String[] titles = {"All", "ACT", "FTG", "STG", "Local"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText());
        }
        // -1 (Local) is the only page that leaves out the unfinished "running" record.
        assertEquals("[act, ftg, stg, running]", names(0).toString());
        assertEquals("[act, stg]", names(11).toString());
        assertEquals("[ftg]", names(41).toString());
        assertEquals("[stg, running]", names(12).toString());
        assertEquals("[act, ftg, stg]", names(-1).toString());

        click(page(main, PlayMainFragment.class).findViewById(R.id.layout_search_ll));
        assertEquals(SearchDetailActcivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFinishedGamePlaysAndARunningOneDoesNothing() {
        // Row 3 of All is "running" (status 2), so no activity starts. Row 1 is the finished
        // "ftg", which opens EmulatorActivity.
        tapRow(0, 3, R.id.game_play_btn);
        assertNull(shadowOf(main).getNextStartedActivity());
        tapRow(0, 1, R.id.game_play_btn);
        assertEquals(EmulatorActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deleteAsksAndOnlyTheConfirmingButtonDeletes() {
        // Only "running" is unfinished here, and the count goes from 1 to 0 once it is deleted.
        assertEquals("Download Management (1)", settingDownloadItem());
        tapRow(0, 1, R.id.game_delete_btn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The view with id dialog_button_ok carries the "Cancel" label and keeps the file. The
        // deleting button is the one with id dialog_button_cancel.
        TextView keep = (TextView) dialog.findViewById(R.id.dialog_button_ok);
        assertEquals("Cancel", keep.getText());
        keep.performClick();
        assertFalse(dialog.isShowing());
        assertTrue(ftgFile.exists());

        // This deletes "running" from the All page, then "ftg" from its own page (41, row 0).
        tapRow(0, 3, R.id.game_delete_btn);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_cancel).performClick();
        tapRow(41, 0, R.id.game_delete_btn);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_cancel).performClick();
        // The 300 ms idle runs delayed posts on the main looper, so the file removal and list
        // reloads have happened before they are asserted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(ftgFile.exists());
        assertEquals("[act, stg]", names(0).toString());
        assertEquals("[]", names(41).toString());
        assertEquals("[act, stg]", names(-1).toString());
        assertEquals("Download Management (0)", settingDownloadItem());
    }

    /**
     * The third settings cell (position 2) is expected to be a TextView holding the
     * download-management label with its count.
     */
    private String settingDownloadItem() {
        GridView settings = (GridView) page(main, SettingFragment.class).findViewById(R.id.setting_gv);
        return ((TextView) settings.getAdapter().getView(2, null, settings)).getText().toString();
    }

    @Test
    public void aFinishedDownloadToastsAndReloadsThePlayPages() throws Exception {
        // serve() starts a local HTTP server. The finally block stops it and clears http.proxyHost
        // even if an assertion fails, so later tests in the same JVM are not routed to it.
        HomeFragmentTest.serve();
        try {
            // A new activity is built after the server is up, so its home list loads from it. This
            // replaces setUp's `main`, and the helpers now read this activity's pages.
            main = Robolectric.setupActivity(MainActivity.class);
            ListView home = (ListView) main.findViewById(R.id.main_listview);
            await(() -> home.getCount() == 10);
            home.getAdapter().getView(4, null, home).findViewById(R.id.game_download_btn).performClick();
            // The download finishes asynchronously, so the test waits for both the finished status
            // (1) and the Local page reload.
            await(() -> DownloadManager.getInstance().getDownloadByUrl(HomeFragmentTest.url(4)).getStatus() == 1
                    && names(-1).contains("Game 4"));
            assertEquals("g4.zip download success", ShadowToast.getTextOfLatestToast());
            assertTrue(names(11).contains("Game 4"));
        } finally {
            HomeFragmentTest.server.stop(0);
            System.clearProperty("http.proxyHost");
        }
    }
}
