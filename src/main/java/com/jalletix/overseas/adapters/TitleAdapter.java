/*
 * Lists link beans in the stock one-line row, showing each bean's name.
 */
package com.jalletix.overseas.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalletix.overseas.models.bean.TitlePopoWinBean;

import java.util.ArrayList;
import java.util.List;

/** A row per forum link, showing its name; none while the links have not arrived. */
public class TitleAdapter extends ArrayAdapter<TitlePopoWinBean.DataBean.ListBean> {

    public TitleAdapter(Context context, List<TitlePopoWinBean.DataBean.ListBean> links) {
        // ArrayAdapter needs a list to hold. The empty one makes getCount 0 until links are
        // supplied.
        super(context, android.R.layout.simple_list_item_1,
                links != null ? links : new ArrayList<TitlePopoWinBean.DataBean.ListBean>());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super.getView inflates or reuses the row and writes the item's toString. The next line
        // replaces that text with the name.
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).getName());
        return view;
    }
}
