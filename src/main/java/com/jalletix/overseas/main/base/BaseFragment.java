/*
 * A page's view goes through onViewCreated into initViews, where subclasses find their widgets. A
 * game download first writes a database record through DownloadManager and then queues the
 * transfer on DownloadManager2, both keyed by the same url and file name. Results come back
 * through onDownloadResult, which MainActivity calls on each page and which does nothing unless
 * overridden.
 */
package com.jalletix.overseas.main.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.jalletix.baselibrary.download.DownloadManager2;
import com.jalletix.baselibrary.download.DownloadTask;
import com.jalletix.overseas.models.db.DownLoadModel;
import com.jalletix.overseas.models.event.DownloadResultEvent;
import com.jalletix.overseas.tools.DownloadManager;
import com.papa91.emulator.EmulatorActivity;

import java.io.File;

public class BaseFragment extends Fragment {

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the view exists, so subclasses can look up children in initViews.
        initViews(view);
    }

    public void initViews(View... view) {
    }

    public void showToast(String text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }

    public int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Records the game as waiting, to be saved under the app's storage as the url's file name, and
     * starts its download.
     */
    public void addDownload(String name, String url, String gameId, String icon, String size, String tags) {
        // Takes the text after the last "/": ".../files/game.zip" gives "game.zip". A url with no
        // "/" gives the whole url, since lastIndexOf returns -1.
        String zipName = url.substring(url.lastIndexOf("/") + 1);
        // Downloads go under the app's private files directory, in "games".
        String dir = new File(getActivity().getFilesDir(), "games").getPath();
        // The record is inserted before the transfer starts, so it exists by the time any callback
        // arrives.
        DownloadManager.getInstance().insertDownload(
                new DownLoadModel(name, url, gameId, icon, size, tags, 0, zipName, dir, dir));
        DownloadManager2.getInstance().addTask(new DownloadTask(url, zipName, dir, name));
    }

    /** Opens the emulator on the ROM path. */
    public void startGame(String url, String path) {
        // Only the path reaches the emulator, under the "path" extra.
        startActivity(new Intent(getActivity(), EmulatorActivity.class).putExtra("path", path));
    }

    /** A download's result, handed on by the host activity. */
    public void onDownloadResult(DownloadResultEvent event) {
    }
}
