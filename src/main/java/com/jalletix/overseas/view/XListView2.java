/*
 * The list listens to its own scroll and touch events and calls the two callbacks. Each callback
 * sets a busy flag that blocks repeat calls until the owner calls stopRefresh or stopLoadMore.
 */
package com.jalletix.overseas.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A list that refreshes when pulled down at its top, and loads more when scrolled within the
 * pre-load count of its end, until it is told there is no more data.
 */
public class XListView2 extends ListView implements AbsListView.OnScrollListener {
    /**
     * Scaled by the screen density in onTouchEvent: at density 2 a pull must exceed 120 pixels.
     */
    private static final int PULL_DISTANCE_DIP = 60;
    private OnPullRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private int preLoadCount;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean noMoreData;
    private float downY;

    public XListView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ListView keeps only one scroll listener, so a caller that sets another one turns
        // load-more off.
        setOnScrollListener(this);
    }

    public void setPullRefreshEnable(OnPullRefreshListener listener) {
        refreshListener = listener;
    }

    public void setPullLoadEnable(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setPreLoadCount(int count) {
        preLoadCount = count;
    }

    public void setNoMoreData() {
        noMoreData = true;
    }

    public void stopRefresh() {
        refreshing = false;
    }

    public void stopLoadMore() {
        loadingMore = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the down and up points count: a refresh needs the list at its top when the finger
        // is released, and a drop of more than 60 dp between the two points, for example from y 10
        // to y 300 at density 1.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP && refreshListener != null && !refreshing
                && isAtTop() && event.getY() - downY > PULL_DISTANCE_DIP * getResources().getDisplayMetrics().density) {
            refreshing = true;
            // A refresh starts the data over, so paging is allowed again.
            noMoreData = false;
            refreshListener.onRefresh();
        }
        return super.onTouchEvent(event);
    }

    private boolean isAtTop() {
        // Also true for an empty list; when there are items, the first row must be fully in view,
        // not scrolled partly above the top.
        return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= 0);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Loads once the last visible row reaches the pre-load window: with 10 items and a
        // pre-load count of 2, rows 5 to 8 visible give 5 + 4 = 9, which is at least 10 - 2, so it
        // loads. An empty list never triggers it.
        if (loadMoreListener != null && !noMoreData && !loadingMore && totalItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount - preLoadCount) {
            loadingMore = true;
            loadMoreListener.onLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
