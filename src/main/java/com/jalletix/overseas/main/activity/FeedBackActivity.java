/*
 * newIntent builds an intent for this screen through TitleActivity, so the given title is shown.
 */
package com.jalletix.overseas.main.activity;

import android.content.Context;
import android.content.Intent;

/** The feedback screen. */
public class FeedBackActivity extends TitleActivity {

    public static Intent newIntent(Context context, String title) {
        return newIntent(context, FeedBackActivity.class, title);
    }
}
