package com.jalletix.overseas.main.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import cn.wufan.oversea.android.ghgame.R;

import com.jalletix.baselibrary.widgets.NoSwipeViewPager;
import com.jalletix.overseas.adapters.TabPagerAdapter;
import com.jalletix.overseas.main.base.BaseFragment;
import com.jalletix.overseas.main.fragment.DetailFragment;
import com.jalletix.overseas.main.fragment.HomeFragment;
import com.jalletix.overseas.main.fragment.SettingFragment;
import com.jalletix.overseas.models.event.DownloadResultEvent;

/** The main tabs, each page kept alive, switched by the tab bar only. */
public class MainActivity extends FragmentActivity {
    private NoSwipeViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        viewPager = (NoSwipeViewPager) findViewById(R.id.main_viewpager);

        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new HomeFragment(), getString(com.papa91.R.string.Home_Title));
        adapter.addFragment(new DetailFragment(), getString(R.string.detail_title_str));
        adapter.addFragment(new SettingFragment(), getString(R.string.setting_title_str));

        viewPager.setPagingEnabled(false);
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.setAdapter(adapter);
        ((TabLayout) findViewById(R.id.main_tab_layout)).setupWithViewPager(viewPager);
    }

    public void switchTab(int index) {
        viewPager.setCurrentItem(index);
    }

    /** Hands a download's result to every page. */
    public void onUserEvent(DownloadResultEvent event) {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).onDownloadResult(event);
            }
        }
    }
}
