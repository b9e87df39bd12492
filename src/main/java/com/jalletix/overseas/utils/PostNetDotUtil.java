package com.jalletix.overseas.utils;

import android.content.Context;

import com.jalletix.baselibrary.util.LogUtil;

/** Click tracking: the tracking service is not part of this app, so each dot is logged. */
public class PostNetDotUtil {

    public static void PostTitleNetDot(Context context, String name, String title) {
        LogUtil.log("dot: " + title + " > " + name);
    }
}
