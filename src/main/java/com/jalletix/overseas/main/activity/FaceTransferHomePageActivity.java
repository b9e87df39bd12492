/*
 * newIntent uses TitleActivity's helper to build an intent that opens this screen with the given
 * title.
 */
package com.jalletix.overseas.main.activity;

import android.content.Context;
import android.content.Intent;

/** The face transfer screen. */
public class FaceTransferHomePageActivity extends TitleActivity {

    public static Intent newIntent(Context context, String title) {
        return newIntent(context, FaceTransferHomePageActivity.class, title);
    }
}
