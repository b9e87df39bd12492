/*
 * Shows a screen titled with detail_title_str whose two back controls switch the hosting
 * MainActivity to tab 0. ButterKnife binds the view fields when the view is created and releases
 * them when it is destroyed.
 */
package com.jalletix.overseas.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.wufan.oversea.android.ghgame.R;

import com.jalletix.overseas.main.activity.MainActivity;
import com.jalletix.overseas.main.base.BaseFragment;

public class DetailFragment extends BaseFragment {
    @Bind(R.id.bar_title_tx)
    TextView barTitleTx;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail, null);
        // Fills barTitleTx and attaches the back-control listeners through
        // DetailFragment$$ViewBinder.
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
    public void initViews(View... view) {
        super.initViews(view);
        barTitleTx.setText(R.string.detail_title_str);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Leaves barTitleTx null until the next onCreateView binds it again.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.bar_back_ll, R.id.bar_back_iv})
    public void onViewClicked(View view) {
        // Both ids share one branch. The cast assumes the fragment is hosted in MainActivity, so
        // any other host throws ClassCastException here.
        switch (view.getId()) {
            case R.id.bar_back_ll:
            case R.id.bar_back_iv:
                ((MainActivity) getActivity()).switchTab(0);
                break;
        }
    }
}
