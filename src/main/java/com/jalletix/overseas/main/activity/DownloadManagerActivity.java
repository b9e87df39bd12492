/*
 * newIntent builds this screen's intent through TitleActivity's helper, carrying the title it will
 * show.
 */
package com.jalletix.overseas.main.activity;

import android.content.Context;
import android.content.Intent;

/** The download management screen. */
public class DownloadManagerActivity extends TitleActivity {

    public static Intent newIntent(Context context, String title) {
        return newIntent(context, DownloadManagerActivity.class, title);
    }
}
