/*
 * Callback that XListView2 calls when the list nears its end and may load more.
 */
package com.jalletix.overseas.view;

public interface OnLoadMoreListener {
    void onLoadMore();
}
