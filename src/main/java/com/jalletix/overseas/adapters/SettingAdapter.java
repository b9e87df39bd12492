/*
 * One item is shown per entry of the setting_titles array. An item's type is its position, so the
 * array's order fixes which type each title gets. getView adds the count from setDownloads in
 * brackets to the title at position 2, e.g. "... (3)" for a list of three.
 */
package com.jalletix.overseas.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.wufan.oversea.android.ghgame.R;

import com.jalletix.overseas.models.db.DownLoadModel;

import java.util.List;

/**
 * The settings grid: face transfer, joystick, download management, feedback and more settings, of
 * types 0 to 4. The download-management item shows how many downloads are unfinished.
 */
public class SettingAdapter extends BaseAdapter {
    private final Context context;
    private final String[] titles;
    /**
     * The size of the last list passed to setDownloads, or 0 before any call.
     */
    private int unfinished;

    public SettingAdapter(Context context) {
        this.context = context;
        titles = context.getResources().getStringArray(R.array.setting_titles);
    }

    public void setDownloads(List<DownLoadModel> downloads) {
        // Only the size is kept, not the list. The grid redraws to show the new count.
        unfinished = downloads.size();
        notifyDataSetChanged();
    }

    public SettingItem getSettingItem(int position) {
        // Builds a new item on every call, with type equal to position.
        return new SettingItem(position, titles[position]);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Object getItem(int position) {
        return getSettingItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The root of simple_list_item_1 is a TextView, so both a recycled and a freshly inflated
        // view can be cast.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
        String title = titles[position];
        view.setText(position == 2 ? title + " (" + unfinished + ")" : title);
        return view;
    }

    public static class SettingItem {
        private final int type;
        private final String title;

        SettingItem(int type, String title) {
            this.type = type;
            this.title = title;
        }

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }
    }
}
