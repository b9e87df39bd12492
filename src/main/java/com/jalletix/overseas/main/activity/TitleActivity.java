/*
 * Subclasses get their intents from newIntent, which stores the title as the "title" extra.
 * onCreate reads that extra back as the window title, so each screen shows the text it was opened
 * with.
 */
package com.jalletix.overseas.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/** A screen that shows the title it was opened with (extra "title"). */
public class TitleActivity extends AppCompatActivity {

    /**
     * Package-private, so only the screens in this package build intents through it.
     */
    static Intent newIntent(Context context, Class<? extends TitleActivity> screen, String title) {
        return new Intent(context, screen).putExtra("title", title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
    }
}
