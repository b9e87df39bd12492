/*
 * Stores download records in one SQLite table keyed by url, through one lazily created instance
 * for the process. insertDownload writes a whole record and replaces any row with the same url,
 * while updataDownload changes only the status. Every read goes through query, which builds
 * DownLoadModel objects in insertion order. Deletions first look up the matching rows so that
 * their zip files can be removed before the rows go.
 */
package com.jalletix.overseas.tools;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalletix.overseas.main.base.MyApplication;
import com.jalletix.overseas.models.db.DownLoadModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The recorded downloads, kept in the SQLite database named by MyApplication.getDbName().
 */
public class DownloadManager {
    private static final String TABLE = "download";
    /**
     * Read by position in query: entry i here must be the i-th DownLoadModel constructor argument,
     * so a new column means changing both.
     */
    private static final String[] COLUMNS = {"name", "url", "game_id", "icon", "size", "tags", "status",
            "zip_name", "download_dir", "game_path"};
    private static DownloadManager instance;
    private final SQLiteOpenHelper helper;

    private DownloadManager(MyApplication application) {
        // Schema version 1; onCreate runs only when the database file does not exist yet.
        helper = new SQLiteOpenHelper(application, application.getDbName(), null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // url is the primary key, so each url has at most one row.
                db.execSQL("CREATE TABLE download (name TEXT, url TEXT PRIMARY KEY, game_id TEXT, icon TEXT,"
                        + " size TEXT, tags TEXT, status INTEGER, zip_name TEXT, download_dir TEXT, game_path TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * Synchronized so that two threads asking at the same time cannot build two helpers on the
     * same database.
     */
    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager(MyApplication.getMyApplication());
        }
        return instance;
    }

    public void insertDownload(DownLoadModel download) {
        ContentValues values = new ContentValues();
        values.put("name", download.getGameName());
        values.put("url", download.getDownloadUrl());
        values.put("game_id", download.getGameId());
        values.put("icon", download.getGameIcon());
        values.put("size", download.getGameSize());
        values.put("tags", download.getGameTags());
        values.put("status", download.getStatus());
        values.put("zip_name", download.getGameZipName());
        values.put("download_dir", download.getDownloadDir());
        values.put("game_path", download.getGamePath());
        // CONFLICT_REPLACE turns a second insert for the same url into a replacement of the old
        // row, instead of a second row or an error.
        helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public DownLoadModel getDownloadByUrl(String url) {
        List<DownLoadModel> downloads = query("url = ?", url);
        // Null when no row has this url, so callers must check before reading from it.
        return downloads.isEmpty() ? null : downloads.get(0);
    }

    public void updataDownload(String url, int status) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        // Updates zero rows, without an error, when the url is not recorded.
        helper.getWritableDatabase().update(TABLE, values, "url = ?", new String[]{url});
    }

    /** 0: all; -1: the finished ones; else those whose tags hold the type id. */
    public List<DownLoadModel> getDownloadByType(int typeId) {
        if (typeId == 0) {
            return query(null);
        }
        if (typeId == -1) {
            return query("status = 1");
        }
        // Wrapping tags in commas makes an id match only as a whole list item: tags "11,99" become
        // ",11,99,", which LIKE "%,11,%" finds, while type 1 gives "%,1,%" and does not match.
        return query("',' || tags || ',' LIKE ?", "%," + typeId + ",%");
    }

    public List<DownLoadModel> getAllNotFinishDownload() {
        return query("status != 1");
    }

    public void deleteDownload(String url) {
        delete("url = ?", url);
    }

    public void deleteAllFinishDownload() {
        delete("status = 1");
    }

    /** Deletes the rows and their downloaded files. */
    private void delete(String where, String... args) {
        // Files are removed before the rows because the rows are the only record of where each zip
        // lies.
        for (DownLoadModel download : query(where, args)) {
            new File(download.getDownloadDir(), download.getGameZipName()).delete();
        }
        helper.getWritableDatabase().delete(TABLE, where, args);
    }

    private List<DownLoadModel> query(String where, String... args) {
        List<DownLoadModel> downloads = new ArrayList<>();
        // Ordering by rowid returns rows in insertion order; a row replaced by insertDownload is
        // deleted and written again, so it counts as newly inserted.
        Cursor c = helper.getReadableDatabase().query(TABLE, COLUMNS, where, args, null, null, "rowid");
        try {
            while (c.moveToNext()) {
                downloads.add(new DownLoadModel(c.getString(0), c.getString(1), c.getString(2), c.getString(3),
                        c.getString(4), c.getString(5), c.getInt(6), c.getString(7), c.getString(8), c.getString(9)));
            }
        } finally {
            // Closed in finally so that a failing row read does not leave the cursor open.
            c.close();
        }
        return downloads;
    }
}
