/*
 * When paging is off, both touch methods return false, so drags never scroll and touches go to the
 * child views. setCurrentItem still changes the page from code.
 */
package com.jalletix.baselibrary.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** A ViewPager whose swiping between pages can be turned off. */
public class NoSwipeViewPager extends ViewPager {
    private boolean pagingEnabled = true;

    public NoSwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The && short-circuits, so with paging off ViewPager never sees the event at all.
        return pagingEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }
}
