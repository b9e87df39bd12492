/*
 * Exercises MainActivity's four tabs and its Setting page under Robolectric: tab switching, the
 * back bar on Detail and Setting, the screens each Setting item opens, and the unfinished-download
 * count on the download item. The helpers page, fragment and tapTab are shared with the home page
 * test. Every test starts from an empty download table and a freshly built activity.
 */
package com.jalletix.overseas.main.activity;

import static com.jalletix.overseas.tools.DownloadManagerTest.record;
import static com.jalletix.overseas.tools.DownloadManagerTest.resetDownloads;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.wufan.oversea.android.ghgame.R;

import com.jalletix.overseas.main.fragment.DetailFragment;
import com.jalletix.overseas.main.fragment.SettingFragment;
import com.jalletix.overseas.models.event.DownloadResultEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity main;

    @Before
    public void setUp() {
        // Cleared before the activity is built, so the download count it shows reflects only the
        // rows this test records.
        resetDownloads();
        main = Robolectric.setupActivity(MainActivity.class);
    }

    /** The page of the given class, as the main tabs host it. */
    public static View page(MainActivity main, Class<? extends Fragment> pageClass) {
        return fragment(main, pageClass).getView();
    }

    public static <T extends Fragment> T fragment(MainActivity main, Class<T> pageClass) {
        // Returns the first hosted fragment of that class; if none is hosted yet, an
        // AssertionError naming the class fails the test.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (pageClass.isInstance(fragment)) {
                return pageClass.cast(fragment);
            }
        }
        throw new AssertionError(pageClass + " is not hosted");
    }

    public static void tapTab(MainActivity main, int index) {
        TabLayout tabs = (TabLayout) main.findViewById(R.id.main_tab_layout);
        // The tab strip is the TabLayout's first child, and its children are the tab views in tab
        // order.
        HandShankActivityTest.click(((ViewGroup) tabs.getChildAt(0)).getChildAt(index));
    }

    private int currentTab() {
        return ((ViewPager) main.findViewById(R.id.main_viewpager)).getCurrentItem();
    }

    private String downloadItem() {
        GridView grid = (GridView) page(main, SettingFragment.class).findViewById(R.id.setting_gv);
        // Position 2 of the Setting grid is the download item; its label holds the count in
        // brackets, as in "Download Management (1)".
        return ((TextView) grid.getAdapter().getView(2, null, grid)).getText().toString();
    }

    private Intent tapSettingItem(int position) {
        GridView grid = (GridView) page(main, SettingFragment.class).findViewById(R.id.setting_gv);
        grid.performItemClick(null, position, position);
        // Null when the item started no activity, as for item 1, which opens a chooser instead.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void tabsSwitchPages() {
        TabLayout tabs = (TabLayout) main.findViewById(R.id.main_tab_layout);
        String[] titles = {"Game Hall", "Play", "Detail", "Setting"};
        assertEquals(titles.length, tabs.getTabCount());
        // Walks from the last tab down so that each tap moves the pager off the tab it was on;
        // tapping tab 0 first would leave the pager where it started.
        for (int i = titles.length - 1; i >= 0; i--) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
            tapTab(main, i);
            assertEquals(i, currentTab());
        }
    }

    @Test
    public void backOnDetailAndSettingBringsTheFirstTab() {
        int[] tabs = {2, 3};
        Class<?>[] pages = {DetailFragment.class, SettingFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            tapTab(main, tabs[i]);
            View page = page(main, (Class<? extends Fragment>) pages[i]);
            // Detail and Setting each have their own title bar, whose back control returns the
            // pager to tab 0.
            assertEquals(i == 0 ? "Detail" : "Setting", ((TextView) page.findViewById(R.id.bar_title_tx)).getText());
            HandShankActivityTest.click(page.findViewById(R.id.bar_back_ll));
            assertEquals(0, currentTab());
        }
    }

    @Test
    public void settingItemsOpenTheirScreensWithTheirTitles() {
        int[] positions = {0, 2, 3, 4};
        Class<?>[] screens = {FaceTransferHomePageActivity.class, DownloadManagerActivity.class,
                FeedBackActivity.class, MoreSettingActivity.class};
        String[] titles = {"Face Transfer", "Download Management", "Feedback", "More Settings"};
        for (int i = 0; i < positions.length; i++) {
            Intent intent = tapSettingItem(positions[i]);
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // Each opened screen is built from the intent that was started, to check the title it
            // sets.
            Activity screen = Robolectric.buildActivity((Class<? extends Activity>) screens[i], intent).setup().get();
            assertEquals(titles[i], screen.getTitle().toString());
        }

        String[] keyScreens = {HandShankFCActivity.class.getName(), HandShankFBAActivity.class.getName()};
        for (int which = 0; which < 2; which++) {
            // Item 1 opens the FC/FBA chooser rather than a screen; each round taps it again to
            // get a new dialog and picks the next choice.
            assertEquals(null, tapSettingItem(1));
            ListView choices = ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView();
            assertEquals(which == 0 ? "FC" : "FBA", choices.getAdapter().getItem(which));
            choices.performItemClick(null, which, which);
            assertEquals(keyScreens[which], shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void settingCountsUnfinishedDownloadsAndRefreshesUnlessAnEventFailed() throws Exception {
        // One finished row (status 1) and one running row (status 2) count as one unfinished
        // download; the activity is built again so that the page reads them.
        record("done", "11", 1);
        record("running", "11", 2);
        main = Robolectric.setupActivity(MainActivity.class);
        assertEquals("Download Management (1)", downloadItem());
        // A Setting page shown first in a pager is made visible before its view exists.
        new SettingFragment().setUserVisibleHint(true);

        // A new waiting row makes two unfinished downloads, but an event with status 5, an error,
        // leaves the shown count at 1; an event with status 1 updates it to 2.
        record("next", "12", 0);
        main.onUserEvent(new DownloadResultEvent(5, "http://roms/next.zip"));
        assertEquals("Download Management (1)", downloadItem());
        main.onUserEvent(new DownloadResultEvent(1, "http://roms/next.zip"));
        assertEquals("Download Management (2)", downloadItem());
    }
}
