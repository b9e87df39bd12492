/*
 * The owner fills the list returned by getDataList directly, then calls refreshDownloadState. That
 * method looks up each game's url in DownloadManager, stores the recorded status (0 when none) on
 * the item and redraws. getView turns the status into a button label from the download_states
 * array. It passes button taps with the row position to the DownloadListener, which reaches the
 * item through getItemBean.
 */
package com.jalletix.overseas.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.wufan.oversea.android.ghgame.R;

import com.jalletix.baselibrary.listener.DownloadListener;
import com.jalletix.overseas.models.bean.MyHomeBean;
import com.jalletix.overseas.models.db.DownLoadModel;
import com.jalletix.overseas.tools.DownloadManager;

import java.util.ArrayList;
import java.util.List;

/** The Home games: a row per game with its name and a download button showing its state. */
public class HomeListAdapter extends BaseAdapter {
    private final Context context;
    private final DownloadListener listener;
    /**
     * The caller changes this list in place through getDataList. Afterwards it must call
     * notifyDataSetChanged or refreshDownloadState so the rows redraw.
     */
    private final List<MyHomeBean.DataBean.ListBean> dataList = new ArrayList<>();
    private final String[] stateLabels;

    public HomeListAdapter(Context context, DownloadListener listener) {
        this.context = context;
        this.listener = listener;
        // Labels are indexed by game state, so the array needs an entry for every status value a
        // download record can hold.
        stateLabels = context.getResources().getStringArray(R.array.download_states);
    }

    public List<MyHomeBean.DataBean.ListBean> getDataList() {
        return dataList;
    }

    public MyHomeBean.DataBean.ListBean getItemBean(int position) {
        return dataList.get(position);
    }

    /** Takes each row's state from its recorded download; a game without a url has none. */
    public void refreshDownloadState() {
        for (MyHomeBean.DataBean.ListBean item : dataList) {
            // relation_game is dereferenced without a check, so every item must carry one.
            String url = item.getRelation_game().getGame_down_url_mote();
            // A game with a null url skips the lookup and gets state 0, the same as a game never
            // downloaded.
            DownLoadModel download = url == null ? null : DownloadManager.getInstance().getDownloadByUrl(url);
            item.setGame_state(download == null ? 0 : download.getStatus());
        }
        notifyDataSetChanged();
    }

    public void showDownloadError(int errorCode, String errorMsg) {
        // The message resource takes the error code, then the message, as its format arguments.
        Toast.makeText(context, context.getString(R.string.download_error, errorCode, errorMsg),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_home_game, parent, false);
        MyHomeBean.DataBean.ListBean item = dataList.get(position);
        ((TextView) view.findViewById(R.id.game_name_tx)).setText(item.getRelation_game().getGame_name());
        Button download = view.findViewById(R.id.game_download_btn);
        // The state is used directly as an array index. A status beyond the labels array throws.
        download.setText(stateLabels[item.getGame_state()]);
        // A new listener is set on every bind. Otherwise a recycled view would keep reporting the
        // position it was first bound to.
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDownloadClick(v, position);
            }
        });
        return view;
    }
}
