/*
 * Smoke run with no assertions: it launches MainActivity, waits until the game list fills or a
 * toast appears, then prints every visible text on the screen and the toast, if there is one.
 */
package com.jalletix.overseas;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.wufan.oversea.android.ghgame.R;

import com.jalletix.overseas.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Starts the app's start screen under Robolectric and prints the text it shows. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws InterruptedException {
        Activity screen = Robolectric.setupActivity(MainActivity.class);
        ListView games = (ListView) screen.findViewById(R.id.main_listview);
        // Polls at most 100 times at 100 ms, about ten seconds, running queued main-thread work
        // each time so that results posted from other threads reach the views.
        for (int wait = 0; wait < 100 && games.getCount() == 0 && ShadowToast.getLatestToast() == null; wait++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        print(screen.getWindow().getDecorView(), "");
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    public static void print(View view, String indent) {
        // A ViewPager child whose left edge differs from current item × pager width is a page out
        // of view: with width 480 and item 1 current, only the child at left 480 is printed.
        boolean offscreenPage = view.getParent() instanceof ViewPager
                && view.getLeft() != ((ViewPager) view.getParent()).getCurrentItem() * ((ViewPager) view.getParent()).getWidth();
        // Skipping a view also skips its whole subtree.
        if (view.getVisibility() != View.VISIBLE || offscreenPage) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
