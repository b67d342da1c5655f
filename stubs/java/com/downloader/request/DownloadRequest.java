// Stand-in for PRDownloader's DownloadRequest: fetches the URL into dirPath/fileName and reports to the listeners on the main thread.
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadRequest {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final AtomicInteger IDS = new AtomicInteger();
    /** The least time between two progress reports, in milliseconds. */
    private static final long PROGRESS_INTERVAL = 100;

    private final String url;
    private final String dirPath;
    private final String fileName;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnProgressListener onProgressListener;

    DownloadRequest(DownloadRequestBuilder builder) {
        this.url = builder.url;
        this.dirPath = builder.dirPath;
        this.fileName = builder.fileName;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        this.onProgressListener = listener;
        return this;
    }

    /** Starts the download; returns its id. */
    public int start(final OnDownloadListener listener) {
        // Ids here come from a counter, so every start gets a new one, even for the same url and
        // path, unlike PRDownloader, which derives the id from url, dirPath and fileName.
        int id = IDS.incrementAndGet();
        EXECUTOR.execute(() -> {
            Error error = download();
            mainHandler.post(() -> {
                if (error == null) {
                    listener.onDownloadComplete();
                } else {
                    listener.onError(error);
                }
            });
        });
        return id;
    }

    /** Returns null when the whole body is in the file. */
    private Error download() {
        HttpURLConnection connection = null;
        File file = new File(dirPath, fileName);
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                return Error.serverError(code, connection.getResponseMessage());
            }
            long total = connection.getContentLengthLong();
            file.getParentFile().mkdirs();
            long written = 0;
            long lastReport = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    written += read;
                    long now = SystemClock.uptimeMillis();
                    if (now - lastReport < PROGRESS_INTERVAL && written != total) {
                        continue;
                    }
                    lastReport = now;
                    final Progress progress = new Progress(written, total);
                    final OnProgressListener progressListener = onProgressListener;
                    if (progressListener != null) {
                        mainHandler.post(() -> progressListener.onProgress(progress));
                    }
                }
            }
            if (total >= 0 && written != total) {
                throw new IOException("Download ended after " + written + " of " + total + " bytes");
            }
            return null;
        } catch (IOException e) {
            file.delete();
            return Error.connectionError(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
