/*
 * Immutable record of one download, matching one row of DownloadManager's table: every value is
 * fixed by the constructor and read back through getters. DownloadManager writes each getter into
 * its own column and builds new models from cursor rows, so a status change is made by writing a
 * new status to the row, not by changing a model.
 */
package com.jalletix.overseas.models.db;

/**
 * A recorded download. Status: 0 waiting, 2 started, 1 finished, 3 stopped, 4 paused, 5 error,
 * 6 cancelled, 7 failed, 8 installed.
 */
public class DownLoadModel {
    private final String gameName;
    private final String downloadUrl;
    private final String gameId;
    private final String gameIcon;
    private final String gameSize;
    private final String gameTags;
    /**
     * One of the codes in the class comment; DownloadManager counts every value other than 1 as
     * not finished.
     */
    private final int status;
    private final String gameZipName;
    private final String downloadDir;
    private final String gamePath;

    /**
     * Parameter order matches DownloadManager's COLUMNS order, which its query relies on when it
     * passes cursor columns by position.
     */
    public DownLoadModel(String gameName, String downloadUrl, String gameId, String gameIcon, String gameSize,
                         String gameTags, int status, String gameZipName, String downloadDir, String gamePath) {
        this.gameName = gameName;
        this.downloadUrl = downloadUrl;
        this.gameId = gameId;
        this.gameIcon = gameIcon;
        this.gameSize = gameSize;
        this.gameTags = gameTags;
        this.status = status;
        this.gameZipName = gameZipName;
        this.downloadDir = downloadDir;
        this.gamePath = gamePath;
    }

    public String getGameName() {
        return gameName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getGameId() {
        return gameId;
    }

    public String getGameIcon() {
        return gameIcon;
    }

    public String getGameSize() {
        return gameSize;
    }

    public String getGameTags() {
        return gameTags;
    }

    public int getStatus() {
        return status;
    }

    public String getGameZipName() {
        return gameZipName;
    }

    public String getDownloadDir() {
        return downloadDir;
    }

    public String getGamePath() {
        return gamePath;
    }
}
