/*
 * onCreate builds four pages in the order Home, Play, Detail, Setting, so switchTab indexes 0 to 3
 * follow that order. The activity stays registered with DownloadManager2 until onDestroy. Only
 * completion and error act: each becomes a DownloadResultEvent with status 1 or 5, which
 * onUserEvent passes to every BaseFragment the fragment manager holds. The handing-on is posted
 * rather than direct, so it happens after the current round of callbacks.
 */
package com.jalletix.overseas.main.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import cn.wufan.oversea.android.ghgame.R;

import com.jalletix.baselibrary.download.DownloadManager2;
import com.jalletix.baselibrary.widgets.NoSwipeViewPager;
import com.jalletix.overseas.adapters.TabPagerAdapter;
import com.jalletix.overseas.main.base.BaseFragment;
import com.jalletix.overseas.main.fragment.DetailFragment;
import com.jalletix.overseas.main.fragment.HomeFragment;
import com.jalletix.overseas.main.fragment.PlayMainFragment;
import com.jalletix.overseas.main.fragment.SettingFragment;
import com.jalletix.overseas.models.event.DownloadResultEvent;

/**
 * The main tabs, each page kept alive, switched by the tab bar only. Finished and failed downloads
 * are handed on to the pages.
 */
public class MainActivity extends FragmentActivity implements DownloadManager2.DownloadCallback {
    private NoSwipeViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        viewPager = findViewById(R.id.main_viewpager);

        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new HomeFragment(), getString(com.papa91.R.string.Home_Title));
        adapter.addFragment(new PlayMainFragment(), getString(R.string.play_title_str));
        adapter.addFragment(new DetailFragment(), getString(R.string.detail_title_str));
        adapter.addFragment(new SettingFragment(), getString(R.string.setting_title_str));

        // With swiping off, only tab taps and switchTab change the page.
        viewPager.setPagingEnabled(false);
        // A limit equal to the page count keeps every page alive, so hidden pages still exist to
        // receive download results.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.setAdapter(adapter);
        ((TabLayout) findViewById(R.id.main_tab_layout)).setupWithViewPager(viewPager);
        // The manager is a singleton, so the activity must unregister in onDestroy or the manager
        // would keep calling the destroyed activity.
        DownloadManager2.getInstance().registerCallback(this);
    }

    @Override
    protected void onDestroy() {
        DownloadManager2.getInstance().unregisterCallback(this);
        super.onDestroy();
    }

    public void switchTab(int index) {
        viewPager.setCurrentItem(index);
    }

    /** Hands a download's result to every page. */
    public void onUserEvent(DownloadResultEvent event) {
        // Only fragments the manager currently holds receive the event. A page not yet created
        // misses it.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).onDownloadResult(event);
            }
        }
    }

    /** Hands the result on once every callback, the Home page's among them, has recorded it. */
    private void handOn(final int status, final String url) {
        // DownloadManager2 runs every callback for an event inside one main-thread message. A post
        // queues this after that message, so callbacks registered after this activity run first.
        viewPager.post(() -> onUserEvent(new DownloadResultEvent(status, url)));
    }

    @Override
    public void onDownloadComplete(String url, String path) {
        // Completion is handed to the pages as status 1.
        handOn(1, url);
    }

    @Override
    public void onDownloadError(String url, int errorCode, String errorMsg) {
        // An error is handed on as status 5, whatever its code or message.
        handOn(5, url);
    }

    @Override
    public void onDownloadStart(String url, String path) {
    }

    @Override
    public void onDownloadProgress(String url, long downloadSize) {
    }

    @Override
    public void onDownloadPause(String url, String path) {
    }

    @Override
    public void onDownloadCancel(String url, String path) {
    }

    @Override
    public void onDownloadInstall(String url, String path) {
    }

    @Override
    public void onDownloadFail(String url, int errorCode, String errorMsg) {
    }

    @Override
    public void onDownloadStop(String url, String error) {
    }
}
