/*
 * newIntent builds an intent that opens this screen through TitleActivity, with the title it
 * displays.
 */
package com.jalletix.overseas.main.activity;

import android.content.Context;
import android.content.Intent;

/** The more settings screen. */
public class MoreSettingActivity extends TitleActivity {

    public static Intent newIntent(Context context, String title) {
        return newIntent(context, MoreSettingActivity.class, title);
    }
}
