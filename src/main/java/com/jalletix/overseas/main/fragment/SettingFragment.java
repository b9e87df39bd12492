/*
 * Shows the settings screen as a grid whose items open other screens according to their type, and
 * keeps the grid's download data current. refreshDownloads hands DownloadManager's unfinished
 * downloads to the adapter on resume, when the page becomes visible, and on download events whose
 * status is not 5. onViewClicked switches MainActivity to tab 0 from either back control.
 */
package com.jalletix.overseas.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.wufan.oversea.android.ghgame.R;

import com.jalletix.overseas.adapters.SettingAdapter;
import com.jalletix.overseas.main.activity.DownloadManagerActivity;
import com.jalletix.overseas.main.activity.FaceTransferHomePageActivity;
import com.jalletix.overseas.main.activity.FeedBackActivity;
import com.jalletix.overseas.main.activity.MainActivity;
import com.jalletix.overseas.main.activity.MoreSettingActivity;
import com.jalletix.overseas.main.base.BaseFragment;
import com.jalletix.overseas.models.event.DownloadResultEvent;
import com.jalletix.overseas.tools.DownloadManager;
import com.jalletix.overseas.utils.IntentUtil;

public class SettingFragment extends BaseFragment {
    @Bind(R.id.bar_title_tx)
    TextView barTitleTx;
    @Bind(R.id.bar_back_ll)
    LinearLayout barBackLl;
    @Bind(R.id.setting_gv)
    GridView settingGv;

    private SettingAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, null);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDownloadResult(DownloadResultEvent event) {
        super.onDownloadResult(event);
        // Every status except 5 triggers a refresh, so status 1 or -99 refreshes and 5 does not.
        if (event.status != 5) {
            refreshDownloads();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshDownloads();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshes only when the page becomes visible; becoming hidden does nothing.
        if (isVisibleToUser) {
            refreshDownloads();
        }
    }

    @Override
    public void initViews(View... v) {
        super.initViews(v);
        // INVISIBLE rather than GONE, so the back row still takes up its space in the title bar.
        barBackLl.setVisibility(View.INVISIBLE);
        barTitleTx.setText(R.string.setting_title_str);


        adapter = new SettingAdapter(getActivity());
        settingGv.setAdapter(adapter);
        settingGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The item at the clicked position is fetched twice. Its type picks the
                // destination, and its title is passed to the screen that opens; for example, type
                // 2 opens DownloadManagerActivity with that item's title. Type 1 ignores the
                // title, and types outside 0 to 4 do nothing.
                int type = adapter.getSettingItem(position).getType();
                String title = adapter.getSettingItem(position).getTitle();
                switch (type) {
                    case 0:

                        startActivity(FaceTransferHomePageActivity.newIntent(getActivity(), title));
                        break;
                    case 1:
                        IntentUtil.getInstance().goJoystickManager(getActivity());
                        break;
                    case 2:
                        startActivity(DownloadManagerActivity.newIntent(getActivity(), title));
                        break;
                    case 3:
                        startActivity(FeedBackActivity.newIntent(getActivity(), title));
                        break;
                    case 4:
                        startActivity(MoreSettingActivity.newIntent(getActivity(), title));
                        break;
                }
            }
        });
    }

    private void refreshDownloads() {
        // Does nothing until initViews has created the adapter; onResume refreshes it then.
        if (adapter != null) {
            adapter.setDownloads(DownloadManager.getInstance().getAllNotFinishDownload());
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    @OnClick({R.id.bar_back_iv, R.id.bar_back_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bar_back_iv:
            case R.id.bar_back_ll:
                ((MainActivity) getActivity()).switchTab(0);
                break;
        }
    }
}
