/*
 * A plain FrameLayout with the two-argument constructor that layout inflation needs; it adds no
 * behaviour of its own.
 */
package com.jalletix.overseas.view.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The frame around the Home list. */
public class PtrClassicFrameLayout extends FrameLayout {

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
