/*
 * Callers use it in two steps. addTask records a task by url and downloads from byte zero, and
 * resumeTask looks the same url up and asks only for the bytes after the file's current length.
 * Each worker thread runs one path: it fires start, makes a blocking request, streams the body to
 * disk firing progress after every read, drops the task and fires complete. Any failure fires
 * error instead. Because errored tasks stay in the map, they can be resumed.
 */
package com.jalletix.baselibrary.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads files over HTTP, each on a worker thread of its own, and tells the registered
 * callbacks on the main thread. A task stays known until it completes, so that it can be resumed.
 */
public class DownloadManager2 {
    private static DownloadManager2 instance;
    /**
     * A copy-on-write list lets fire iterate a snapshot, so a callback that registers or
     * unregisters during dispatch does not disturb the loop.
     */
    private final List<DownloadCallback> callbacks = new CopyOnWriteArrayList<>();
    /**
     * Worker threads remove entries while the main thread adds and looks them up, so a concurrent
     * map is used. Adding the same url again replaces the entry.
     */
    private final Map<String, DownloadTask> tasks = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final OkHttpClient client = new OkHttpClient();

    public static synchronized DownloadManager2 getInstance() {
        if (instance == null) {
            instance = new DownloadManager2();
        }
        return instance;
    }

    public void registerCallback(DownloadCallback callback) {
        callbacks.add(callback);
    }

    public void unregisterCallback(DownloadCallback callback) {
        callbacks.remove(callback);
    }

    public void addTask(DownloadTask task) {
        tasks.put(task.url, task);
        start(task, false);
    }

    public boolean hasTask(String url) {
        return tasks.containsKey(url);
    }

    /** Continues the task from the bytes already on disk. */
    public void resumeTask(String url) {
        start(tasks.get(url), true);
    }

    private void start(final DownloadTask task, final boolean resume) {
        new Thread(() -> download(task, resume)).start();
    }

    private void download(DownloadTask task, boolean resume) {
        final String url = task.url;
        final String path = new File(task.dir, task.fileName).getPath();
        fire(c -> c.onDownloadStart(url, path));
        File file = new File(path);
        // Resuming with 1000 bytes on disk sends "Range: bytes=1000-". A fresh start, or an empty
        // file, sends no Range header.
        long size = resume ? file.length() : 0;
        Request.Builder request = new Request.Builder().url(url);
        if (size > 0) {
            request.header("Range", "bytes=" + size + "-");
        }
        try (Response response = client.newCall(request.build()).execute()) {
            if (!response.isSuccessful()) {
                final int code = response.code();
                final String message = response.message();
                // The error code here is the HTTP status. The task stays in the map for a later
                // resume.
                fire(c -> c.onDownloadError(url, code, message));
                return;
            }
            // The directory is created before the output stream opens, or opening it would fail.
            file.getParentFile().mkdirs();
            // 206 Partial Content means the server honoured the range, so the new bytes are
            // appended to what is on disk.
            boolean append = response.code() == 206;
            try (InputStream in = response.body().byteStream();
                 OutputStream out = new FileOutputStream(file, append)) {
                // A 200 reply to a range request carries the whole file. The file is overwritten
                // and the count restarts at 0. With 206 it continues from the bytes already on
                // disk, e.g. 1000.
                size = append ? size : 0;
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    size += n;
                    final long downloaded = size;
                    // The running total is copied into a final local because the lambda runs later
                    // on the main thread and must report the value for this read.
                    fire(c -> c.onDownloadProgress(url, downloaded));
                }
            }
            // This is the only place a task leaves the map, so only a full download forgets it.
            tasks.remove(url);
            fire(c -> c.onDownloadComplete(url, path));
        } catch (final IOException e) {
            // -1 marks an I/O failure, as opposed to an HTTP status.
            fire(c -> c.onDownloadError(url, -1, e.getMessage()));
        }
    }

    private void fire(final Consumer<DownloadCallback> event) {
        // All callbacks for one event run in registration order inside a single main-thread
        // message.
        mainHandler.post(() -> {
            for (DownloadCallback callback : callbacks) {
                event.accept(callback);
            }
        });
    }

    public interface DownloadCallback {
        void onDownloadStart(String url, String path);

        void onDownloadProgress(String url, long downloadSize);

        void onDownloadComplete(String url, String path);

        void onDownloadPause(String url, String path);

        void onDownloadCancel(String url, String path);

        void onDownloadInstall(String url, String path);

        void onDownloadError(String url, int errorCode, String errorMsg);

        void onDownloadFail(String url, int errorCode, String errorMsg);

        void onDownloadStop(String url, String error);
    }
}
