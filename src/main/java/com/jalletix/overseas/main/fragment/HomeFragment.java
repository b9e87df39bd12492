/*
 * Shows the home feed: rows fetched page by page from the forum index endpoint into a
 * pull-to-refresh list, a popup of outside links fetched in initViews, a search entry and a
 * download button per row. loadPage's callbacks post numbered messages to messageHandler. The
 * handler appends rows, marks the end of data or shows an error, then calls finishRefresh to clear
 * loading. page, lastCount, refreshing and loading are shared by the pull listeners, loadPage and
 * updateList. Download callbacks store a status number per URL in DownloadManager, and
 * onDownloadClick reads it back to launch, start or resume a game.
 */
package com.jalletix.overseas.main.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.wufan.oversea.android.ghgame.R;

import com.fasterxml.jackson.databind.JavaType;
import com.jalletix.baselibrary.base.BaseApp;
import com.jalletix.baselibrary.download.DownloadManager2;
import com.jalletix.baselibrary.download.DownloadTask;
import com.jalletix.baselibrary.listener.DownloadListener;
import com.jalletix.baselibrary.util.HttpUtil;
import com.jalletix.baselibrary.util.LogUtil;
import com.jalletix.baselibrary.util.ScreenUtil;
import com.jalletix.overseas.adapters.HomeListAdapter;
import com.jalletix.overseas.adapters.TitleAdapter;
import com.jalletix.overseas.main.activity.DownloadManagerActivity;
import com.jalletix.overseas.main.activity.SearchDetailActcivity;
import com.jalletix.overseas.main.activity.SetWebViewActivity;
import com.jalletix.overseas.main.base.BaseFragment;
import com.jalletix.overseas.main.base.MyApplication;
import com.jalletix.overseas.models.bean.MyHomeBean;
import com.jalletix.overseas.models.bean.TitlePopoWinBean;
import com.jalletix.overseas.models.db.DownLoadModel;
import com.jalletix.overseas.tools.DownloadManager;
import com.jalletix.overseas.utils.JsonMapper;
import com.jalletix.overseas.utils.PostNetDotUtil;
import com.jalletix.overseas.view.OnLoadMoreListener;
import com.jalletix.overseas.view.OnPullRefreshListener;
import com.jalletix.overseas.view.XListView2;
import com.jalletix.overseas.view.ptr.PtrClassicFrameLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Registered with DownloadManager2 from initViews until onDestroyView. Each download event except
 * progress posts message 4 so the rows redraw their download state.
 */
public class HomeFragment extends BaseFragment implements DownloadManager2.DownloadCallback, DownloadListener {

    @Bind(R.id.main_listview)
    XListView2 mainListview;
    @Bind(R.id.mPtrFrame)
    PtrClassicFrameLayout mPtrFrame;
    HomeListAdapter listAdapter;
    @Bind(R.id.bar_back_ll)
    LinearLayout barBackLl;
    @Bind(R.id.bar_title_tx)
    TextView barTitleTx;
    @Bind(R.id.tv_icon_down)
    ImageView iv_type;
    @Bind(R.id.layout_search_ll)
    LinearLayout layout_search;
    @Bind(R.id.bar_title_rl)
    RelativeLayout bar_title_rl;
    private PopupWindow popupWindow = null;
    /**
     * Set by loadPage and cleared by finishRefresh whenever messageHandler handles any message,
     * download ones included. While it is set, the pull listeners start no new request.
     */
    private boolean loading = false;
    /**
     * Holds whatever listAdapter.getDataList returns. updateList appends to it and then notifies
     * the adapter, and onDownloadStop edits its items.
     */
    private List<MyHomeBean.DataBean.ListBean> dataList = null;
    /**
     * Row count recorded by the previous updateList; a pull refresh resets it to 0.
     */
    private int lastCount = 0;
    /**
     * Set by a pull refresh so the next updateList clears the old rows before adding page 1.
     */
    private boolean refreshing = false;
    /**
     * Next page to request. loadPage sends the current value and then increments it, so the first
     * call asks for page 1 and leaves 2.
     */
    private int page = 1;
    String title;
    TitleAdapter titleAdapter;
    List<TitlePopoWinBean.DataBean.ListBean> titleList;
    /**
     * Last parsed page. It is written on the network callback thread and read by updateList when
     * message 1 is handled.
     */
    private MyHomeBean homeBean;
    protected DownloadManager2 downloadManager;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, null);
        ButterKnife.bind(this, view);
        return view;
    }

    private void initListView() {
        listAdapter = new HomeListAdapter(getContext(), this);
        dataList = listAdapter.getDataList();
        mainListview.setAdapter(listAdapter);
        mainListview.setPullRefreshEnable(new OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarts from page 1 and resets lastCount to 0. refreshing makes updateList drop
                // the current rows only once the new page arrives. The gesture is ignored while a
                // request is in flight.
                if (!loading) {
                    page = 1;
                    lastCount = 0;
                    refreshing = true;
                    loadPage();
                }

            }
        });
        mainListview.setPullLoadEnable(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Requests the number currently held in page, which the previous loadPage already
                // advanced.
                if (!loading) {
                    loadPage();
                }
            }
        });
        mainListview.setPreLoadCount(3);
    }

    //点击标题时显示弹窗
    public void showTitlePopup() {
        //设置contentView
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.popowindow_item, null);
        titleAdapter = new TitleAdapter(getContext(), titleList);
        int width = ScreenUtil.dip2px(getActivity(), 150);
        popupWindow = new PopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);//设置popuwindow的宽度和高度
        ListView listView = contentView.findViewById(R.id.list_popo);
        listView.setAdapter(titleAdapter);
        //点击其他地方返回则 隐藏popuwindow
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        // Centres the popup in the width left after 96dp. On a 1080-pixel screen where dip2px
        // gives 288 for 96 and 450 for 150, offsetX is (1080 - 288 - 450) / 2 = 171.
        int offsetX = (getScreenWidth() - ScreenUtil.dip2px(getActivity(), 96) - width) / 2;
        int offsetY = ScreenUtil.dip2px(getActivity(), 10);
        // offsetY is negated so the popup shifts up by 10dp over the bottom of the title bar
        // instead of sitting below it.
        popupWindow.showAsDropDown(bar_title_rl, offsetX, -offsetY);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped entry's link opens in SetWebViewActivity, the popup closes, and the
                // entry name is reported together with the home title.
                Intent intent = new Intent(getActivity(), SetWebViewActivity.class);
                intent.putExtra("url", titleList.get(position).getLink());
                getActivity().startActivity(intent);
                popupWindow.dismiss();
                //提交点击外链的网点
                PostNetDotUtil.PostTitleNetDot(getActivity(), titleList.get(position).getName(), title);
            }
        });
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
        barBackLl.setVisibility(View.INVISIBLE);
        // title must be set before loadTitles, because its response drops entries whose names
        // contain it.
        title = getResources().getString(com.papa91.R.string.Home_Title);
        barTitleTx.setText(title);
        iv_type.setVisibility(View.VISIBLE);

        // This registration pairs with the unregisterCallback in onDestroyView.
        downloadManager = DownloadManager2.getInstance();
        downloadManager.registerCallback(this);

        layout_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getContext().startActivity(new Intent(getContext(), SearchDetailActcivity.class));
            }
        });

        //点击标题头以判断是否可以跳弹窗
        bar_title_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTitlePopup();
            }
        });

        // initListView must come before loadPage, because the page response reads dataList.size(),
        // and a null list there would end in message 3.
        loadTitles();
        initListView();
        loadPage();

        // Debug builds show the database name as a toast.
        if (BaseApp.getBaseApplication().isApkDebugable()) {
            showToast(MyApplication.getMyApplication().getDbName());
        }

    }

    public void loadTitles() {
        HttpUtil.get("http://forum-api.example/forum/welcome/getForumInfo", new Callback() {
            @Override
            public void onFailure(Call call, IOException e1) {
                e1.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A new list is assigned before parsing, so a body that yields no entries leaves
                // the popup empty rather than showing older entries.
                titleList = new ArrayList<>();
                String post_json = response.body().string();
                if (post_json != null) {
                    JavaType javType = JsonMapper.getInstance().createCollectionType(TitlePopoWinBean.class);
                    TitlePopoWinBean bean = JsonMapper.getInstance().fromJson(post_json, javType);
                    if (bean != null && bean.getData().getList().size() > 0) {
                        for (int i = 0; i < bean.getData().getList().size(); i++) {

                            // Spaces are removed from both strings, and an entry is kept only if
                            // its name does not contain the home title. With title "Home Page",
                            // "HomePage Forum" is dropped and "News" is kept.
                            String name=bean.getData().getList().get(i).getName().replaceAll(" ", "");
                            int titleIndex=name.indexOf(title.replaceAll(" ", ""));
                            if(titleIndex == -1) {
                                titleList.add(bean.getData().getList().get(i));
                            }
                        }
                    }
                }
            }
        });
    }

    public void loadPage() {
        // Set before the request so the pull listeners ignore gestures until messageHandler runs
        // finishRefresh.
        loading = true;

        // page++ puts the current page into the URL and advances it at once, before any response,
        // so after a failure the next load-more asks for the following page. Each request asks for
        // 10 rows.
        HttpUtil.get("http://forum-api.example/forum/welcome/getIndexList" + "?uid=1" + "&group_id=1" + "&token=123" + "&page=" + page++ + "&limit=" + 10 + "&sign=" +getResources().getString(com.papa91.R.string.app_flag), new Callback() {
            @Override
            public void onFailure(Call call, IOException e1) {
                e1.printStackTrace();
                LogUtil.log("tbl1:" + e1.getMessage());
                Message msg = new Message();
                msg.what = 3;
                messageHandler.sendMessage(msg);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JavaType javType = JsonMapper.getInstance().createCollectionType(MyHomeBean.class);
                    homeBean = JsonMapper.getInstance().fromJson(response.body().string(), javType);

                    // A page with rows sends message 1. A null result or an empty list sends only
                    // message 2, marking the end of data.
                    if (homeBean != null && homeBean.getData().getList().size() > 0) {
                        // Fewer than the requested 10 rows means the last page. Message 2 is
                        // queued ahead of message 1, so the list is marked finished and then
                        // filled, and finishRefresh runs for each message.
                        if (homeBean.getData().getList().size() < 10) {
                            Message msg = new Message();
                            msg.what = 2;
                            messageHandler.sendMessage(msg);
                        }
                        LogUtil.log("tbl:" + dataList.size());
                        Message msg = new Message();
                        msg.what = 1;
                        messageHandler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = 2;
                        messageHandler.sendMessage(msg);
                    }

                } catch (Exception e2) {
                    // Any parse or null-access failure, such as missing data in the body, is
                    // reported as message 3, the same as a network failure.
                    LogUtil.log("tbl2:" + e2.getMessage());
                    Message msg = new Message();
                    msg.what = 3;
                    messageHandler.sendMessage(msg);
                    e2.printStackTrace();

                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops download callbacks for this fragment before its views are unbound.
        downloadManager.unregisterCallback(this);
        ButterKnife.unbind(this);
    }

    /**
     * Uses the no-argument Handler constructor, so it runs on the looper of the thread that builds
     * the fragment. Callbacks post numbered messages here: 1 appends rows, 2 marks no more data, 3
     * shows a load error, 4 redraws download state.
     */
    @SuppressLint("HandlerLeak")
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A page or download may end after the views were unbound.
            if (mainListview == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    updateList();
                    break;
                case 2:
                    mainListview.setNoMoreData();
                    break;
                case 3:
                    showToast(getResources().getString(R.string.getnetdata_error));
                    //加载错误
                    break;
                case 4:
                    listAdapter.refreshDownloadState();
                    //下载状态刷新
                default:
                    break;
            }
            // Every handled message, message 4 included, stops both indicators and clears loading.
            finishRefresh();
        }
    };

    private void finishRefresh() {
        mainListview.stopRefresh();
        mainListview.stopLoadMore();
        loading = false;
    }

    private void updateList() {

        // A pull refresh clears the old rows only now that its first page has arrived, so the list
        // is not blank while the request runs.
        if (refreshing) {
            dataList.clear();
            refreshing = false;
        }

        // Creates an adapter if none exists and takes dataList from it, so the new rows land in
        // the list that adapter shows.
        if (listAdapter == null) {
            listAdapter = new HomeListAdapter(getContext(), this);
            mainListview.setAdapter(listAdapter);

            dataList = listAdapter.getDataList();
        }

        dataList.addAll(homeBean.getData().getList());

        listAdapter.notifyDataSetChanged();

        // If the count after appending equals the count from the previous update and is non-zero,
        // the list is marked finished. Otherwise the new count is stored: 20 rows before and 30
        // after sets lastCount to 30.
        if (lastCount == dataList.size() && dataList.size() != 0) {
            mainListview.setNoMoreData();
        } else {
            lastCount = dataList.size();
        }
    }

    private int clickedPosition;

    @Override
    public void onDownloadClick(View v, int position) {
        clickedPosition = position;
        try {
            // The row's remote download URL is the key for the stored download record used below.
            MyHomeBean.DataBean.ListBean mData = listAdapter.getItemBean(position);
            Log.e("TAG", mData.getRelation_game().getGame_down_url_mote());
            if (mData.getRelation_game().getGame_down_url_mote() == null ||
                    mData.getRelation_game().getGame_down_url_mote().indexOf("apk") != -1) {
                Toast.makeText(getContext(), "URI ERROR", Toast.LENGTH_SHORT).show();
            } else {
                // A stored record means the game was added before. Its status, as written by the
                // download callbacks in this class, picks the action.
                DownLoadModel bean = DownloadManager.getInstance().getDownloadByUrl(mData.getRelation_game().getGame_down_url_mote());
                if (bean != null) {

                    // Status 1 is what onDownloadComplete stores, so the game is launched from its
                    // unpacked folder. A gamePath of /data/games and a zip name abc.zip give
                    // /data/games/abc.
                    if (bean.getStatus() == 1) {
                        startGame(bean.getDownloadUrl(), bean.getGamePath() + "/" + bean.getGameZipName().replace(".zip", ""));
                    } else if (bean.getStatus() == 3) {
                        // Status 3 comes from onDownloadStop and starts a fresh task.
                        startDownloadTask(bean);
                    } else if (bean.getStatus() == 5) {
                        // Status 5 comes from onDownloadError. A task still held by
                        // downloadManager is resumed; otherwise a new one is added.
                        if (downloadManager.hasTask(bean.getDownloadUrl())) {
                            downloadManager.resumeTask(bean.getDownloadUrl());
                        } else {
                            startDownloadTask(bean);
                        }
                    } else {
                        // Any other status, such as 2 from onDownloadStart or 4 from
                        // onDownloadPause, also adds a task.
                        startDownloadTask(bean);
                    }
                } else {

                    // Joins the game's tag ids with commas and no trailing comma: ids 3, 7 and 9
                    // give "3,7,9", and no tags give an empty string.
                    StringBuffer buffer = new StringBuffer();
                    for (int i = 0; i < mData.getRelation_game().getGame_tag_info().size(); i++) {
                        if (i < mData.getRelation_game().getGame_tag_info().size() - 1) {
                            buffer.append(mData.getRelation_game().getGame_tag_info().get(i).getId() + ",");
                        } else {
                            buffer.append(mData.getRelation_game().getGame_tag_info().get(i).getId());
                        }
                    }

                    // New games are recorded through addDownload, then the download management
                    // screen opens.
                    addDownload(mData.getRelation_game().getGame_name(),
                            mData.getRelation_game().getGame_down_url_mote(),
                            mData.getRelation_game().getGame_id(),
                            mData.getRelation_game().getGame_ico_remote(),
                            mData.getRelation_game().getGame_size(),
                            buffer.toString());

                    Intent intent = new Intent(getActivity(), DownloadManagerActivity.class);
                    intent.putExtra("title", "Download Management");
                    getActivity().startActivity(intent);

                }
            }

        } catch (Exception e) {
            // Any exception in the lookup or the branches, including a missing relation game, ends
            // in the same URI ERROR toast.
            Toast.makeText(getContext(), "URI ERROR", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * 开始下载任务
     */
    private void startDownloadTask(DownLoadModel downLoadBean) {
        try {
            // Errors from addTask are shown as a toast with their message instead of reaching the
            // tap handler.
            downloadManager.addTask(new DownloadTask(downLoadBean.getDownloadUrl(),
                    downLoadBean.getGameZipName(),  //平台 资源名
                    downLoadBean.getDownloadDir(),  //平台 资源地址
                    downLoadBean.getGameName()));
        } catch (Exception e) {
            showToast(e.getMessage());
        }
    }

    @Override
    public void onDownloadComplete(String url, String path) {
        // Each callback stores its own status for the URL: complete 1, start 2, stop 3, pause 4,
        // error 5, cancel 6, fail 7, install 8. onDownloadClick acts on 1, 3 and 5.
        DownloadManager.getInstance().updataDownload(url, 1);
        Message msg = new Message();
        msg.what = 4;
        messageHandler.sendMessage(msg);
    }

    @Override
    public void onDownloadProgress(String url, long downloadSize) {
    }

    @Override
    public void onDownloadError(String url, int errorCode, String errorMsg) {
        DownloadManager.getInstance().updataDownload(url, 5);
        listAdapter.showDownloadError(errorCode, errorMsg);
        Message msg = new Message();
        msg.what = 4;
        messageHandler.sendMessage(msg);
    }


    @Override
    public void onDownloadStart(String url, String path) {
        DownloadManager.getInstance().updataDownload(url, 2);
        Message msg = new Message();
        msg.what = 4;
        messageHandler.sendMessage(msg);
    }

    @Override
    public void onDownloadPause(String url, String path) {
        DownloadManager.getInstance().updataDownload(url, 4);

        Message msg = new Message();
        msg.what = 4;
        messageHandler.sendMessage(msg);
    }

    @Override
    public void onDownloadCancel(String url, String path) {
        DownloadManager.getInstance().updataDownload(url, 6);
        Message msg = new Message();
        msg.what = 4;
        messageHandler.sendMessage(msg);
    }

    @Override
    public void onDownloadFail(String url, int errorCode, String errorMsg) {
        DownloadManager.getInstance().updataDownload(url, 7);
        Message msg = new Message();
        msg.what = 4;
        messageHandler.sendMessage(msg);
    }

    @Override
    public void onDownloadInstall(String url, String path) {
        DownloadManager.getInstance().updataDownload(url, 8);
        Message msg = new Message();
        msg.what = 4;
        messageHandler.sendMessage(msg);
    }

    @Override
    public void onDownloadStop(String url, String error) {
        DownloadManager.getInstance().updataDownload(url, 3);
        Log.e("TAG", "onDownloadStop");
        // Besides the stored status, matching rows in dataList get game_state 3, so the in-memory
        // rows agree with the store before message 4 redraws them.
        for (MyHomeBean.DataBean.ListBean item : dataList) {
            if (url.equals(item.getRelation_game().getGame_down_url_mote())) {
                item.setGame_state(3);
            }
        }
        Message msg = new Message();
        msg.what = 4;
        messageHandler.sendMessage(msg);
    }


}
