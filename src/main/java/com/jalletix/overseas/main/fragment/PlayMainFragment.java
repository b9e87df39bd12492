/*
 * Hosts a tabbed pager with one PlayMainItemFragment page per category, under a title bar and a
 * search row. onCreateView inflates the layout and binds the fields. initViews then fills the
 * title bar and builds one item fragment per entry of titles, passing the matching typeIds value
 * as its "typeId" argument. Tapping the search row opens SearchDetailActcivity, and onDestroyView
 * unbinds the views.
 */
package com.jalletix.overseas.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.wufan.oversea.android.ghgame.R;

import com.jalletix.baselibrary.widgets.NoSwipeViewPager;
import com.jalletix.overseas.adapters.TabPagerAdapter;
import com.jalletix.overseas.main.activity.SearchDetailActcivity;
import com.jalletix.overseas.main.base.BaseFragment;

public class PlayMainFragment extends BaseFragment {


    @Bind(R.id.part_search_tx)
    TextView partSearchTx;
    @Bind(R.id.layout_search_ll)
    LinearLayout layoutSearchLl;
    @Bind(R.id.release_tab_layout)
    TabLayout releaseTabLayout;
    @Bind(R.id.release_viewpager)
    NoSwipeViewPager releaseViewpager;
    @Bind(R.id.bar_title_tx)
    TextView barTitleTx;
    @Bind(R.id.bar_back_ll)
    LinearLayout barBackLl;
    private TabPagerAdapter pagerAdapter;
    /**
     * Runs parallel to titles, so index a pairs typeIds[a] with titles[a] and both arrays must
     * keep the same length and order; for example, the fifth tab "Local" gets typeId -1.
     */
    private final int[] typeIds = {0, 11, 41, 12, -1};
    private final String[] titles = {"All", "ACT", "FTG", "STG", "Local"};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so no container supplies layout params for the root of
        // fragment_playmain.
        View view = inflater.inflate(R.layout.fragment_playmain, null);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void initViews(View... v) {
        super.initViews(v);

        barBackLl.setVisibility(View.INVISIBLE);
        barTitleTx.setText(R.string.play_title_str);
        partSearchTx.setText(getResources().getString(R.string.toast_search_str));

        // Pages are added through the activity's fragment manager, not this fragment's child
        // fragment manager.
        pagerAdapter = new TabPagerAdapter(getActivity().getSupportFragmentManager());

        for (int a = 0; a < titles.length; a++) {
            PlayMainItemFragment f = new PlayMainItemFragment();
            Bundle b = new Bundle();
            b.putInt("typeId", typeIds[a]);
            f.setArguments(b);
            pagerAdapter.addFragment(f, titles[a]);
        }


        releaseViewpager.setPagingEnabled(true);
        // An offscreen limit equal to the page count (5 here) keeps every page alive once it is
        // created, so switching tabs does not recreate the item fragments.
        releaseViewpager.setOffscreenPageLimit(titles.length);
        releaseViewpager.setAdapter(pagerAdapter);
        // Runs after setAdapter so the tab layout already has the pager's pages to build its tabs
        // from.
        releaseTabLayout.setupWithViewPager(releaseViewpager);

    }


    @OnClick(R.id.layout_search_ll)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_search_ll:
                startActivity(new Intent(getActivity(), SearchDetailActcivity.class));
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields once the view is gone, so any later use of them meets null.
        ButterKnife.unbind(this);
    }
}
