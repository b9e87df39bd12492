package com.jalletix.baselibrary.listener;

import android.view.View;

/** A row's download or play control was tapped. */
public interface DownloadListener {
    void onDownloadClick(View v, int position);
}
