package com.jalletix.overseas.main.activity;

import android.support.v7.app.AppCompatActivity;

/** The search screen. */
public class SearchDetailActcivity extends AppCompatActivity {
}
