package com.jalletix.baselibrary.download;

/** A file to download: the url, saved as dir/fileName, for the game called name. */
public class DownloadTask {
    final String url;
    final String fileName;
    final String dir;
    final String name;

    public DownloadTask(String url, String fileName, String dir, String name) {
        this.url = url;
        this.fileName = fileName;
        this.dir = dir;
        this.name = name;
    }
}
