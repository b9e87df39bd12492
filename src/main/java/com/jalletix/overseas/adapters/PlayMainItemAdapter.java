/*
 * Binds each DownLoadModel to a row and names its status from the download_status_names array.
 * Play taps go to the DownloadListener and delete taps to the ItemActionListener, both with the
 * row position, and the receiver reads the record through getDownload. The list is held by
 * reference, so the caller must call notifyDataSetChanged after changing it.
 */
package com.jalletix.overseas.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.wufan.oversea.android.ghgame.R;

import com.jalletix.baselibrary.listener.DownloadListener;
import com.jalletix.overseas.models.db.DownLoadModel;

import java.util.List;

/** A row per download: its name, its state, and play and delete controls. */
public class PlayMainItemAdapter extends BaseAdapter {
    private final Context context;
    /**
     * This is the caller's own list, not a copy.
     */
    private final List<DownLoadModel> downloads;
    private final DownloadListener downloadListener;
    private final ItemActionListener actionListener;
    /**
     * Indexed by the record's status number, so the array needs an entry for each status a record
     * can hold.
     */
    private final String[] statusNames;

    public PlayMainItemAdapter(Context context, List<DownLoadModel> downloads, DownloadListener downloadListener,
                               ItemActionListener actionListener) {
        this.context = context;
        this.downloads = downloads;
        this.downloadListener = downloadListener;
        this.actionListener = actionListener;
        statusNames = context.getResources().getStringArray(R.array.download_status_names);
    }

    public DownLoadModel getDownload(int position) {
        return downloads.get(position);
    }

    @Override
    public int getCount() {
        return downloads.size();
    }

    @Override
    public Object getItem(int position) {
        return getDownload(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_play_game, parent, false);
        DownLoadModel download = downloads.get(position);
        ((TextView) view.findViewById(R.id.game_name_tx)).setText(download.getGameName());
        ((TextView) view.findViewById(R.id.game_state_tx)).setText(statusNames[download.getStatus()]);
        // Both listeners are rebound on every call so a recycled row reports its current position,
        // not an old one.
        view.findViewById(R.id.game_play_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadListener.onDownloadClick(v, position);
            }
        });
        view.findViewById(R.id.game_delete_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onDeleteClick(v, position);
            }
        });
        return view;
    }

    public interface ItemActionListener {
        /**
         * Receives the tapped view and row position. The receiver maps the position back with
         * getDownload.
         */
        void onDeleteClick(View view, int position);
    }
}
