/*
 * Callback that XListView2 calls when the user pulls the list down far enough at its top.
 */
package com.jalletix.overseas.view;

public interface OnPullRefreshListener {
    void onRefresh();
}
