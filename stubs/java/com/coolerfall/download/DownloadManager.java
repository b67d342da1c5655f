// Stand-in for coolerfall's DownloadManager: downloads each request's URL to its file on a thread pool and tells its callback on the main thread.
package com.coolerfall.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class DownloadManager {
    private final Context context;
    private final Downloader downloader;
    private final ThreadPoolExecutor executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<Integer, Task> tasks = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger();
    private final AtomicInteger sequence = new AtomicInteger();

    private DownloadManager(Builder builder) {
        this.context = builder.context;
        this.downloader = builder.downloader;
        int threads = Math.max(1, builder.threadPoolSize);
        this.executor = new ThreadPoolExecutor(threads, threads, 0L, TimeUnit.MILLISECONDS,
                new PriorityBlockingQueue<Runnable>());
    }

    public static final class Builder {
        private Context context;
        private Downloader downloader;
        private int threadPoolSize = 3;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder downloader(Downloader downloader) {
            this.downloader = downloader;
            return this;
        }

        public Builder threadPoolSize(int threadPoolSize) {
            this.threadPoolSize = threadPoolSize;
            return this;
        }

        public DownloadManager build() {
            return new DownloadManager(this);
        }
    }

    /** Queues the request; returns its download id. */
    public int add(DownloadRequest request) {
        int id = ids.incrementAndGet();
        Task task = new Task(id, request, downloader.copy());
        tasks.put(id, task);
        executor.execute(task);
        return id;
    }

    /** Stops the download; its callback is told onCancel. Returns false for an unknown id. */
    public boolean cancel(int downloadId) {
        Task task = tasks.get(downloadId);
        if (task == null) {
            return false;
        }
        task.cancelled = true;
        if (executor.remove(task)) {
            task.finish();
        }
        return true;
    }

    private final class Task implements Runnable, Comparable<Task> {
        final int id;
        final int order = sequence.incrementAndGet();
        final DownloadRequest request;
        final Downloader downloader;
        volatile boolean cancelled;
        private boolean done;

        Task(int id, DownloadRequest request, Downloader downloader) {
            this.id = id;
            this.request = request;
            this.downloader = downloader;
        }

        @Override
        public int compareTo(Task other) {
            int byPriority = other.request.priority.compareTo(request.priority);
            return byPriority != 0 ? byPriority : Integer.compare(order, other.order);
        }

        @Override
        public void run() {
            post(callback -> callback.onStart());
            String error = null;
            for (int attempt = 0; attempt <= request.retryTime && !cancelled; attempt++) {
                if (attempt > 0) {
                    post(callback -> callback.onRetry());
                    SystemClock.sleep(request.retryIntervalMillis);
                }
                try {
                    transfer();
                    error = null;
                    break;
                } catch (IOException e) {
                    error = String.valueOf(e.getMessage());
                } finally {
                    downloader.close();
                }
            }
            if (!cancelled && error == null) {
                tasks.remove(id);
                post(callback -> callback.onSuccess(request.destinationFilePath));
            } else if (!cancelled) {
                tasks.remove(id);
                final String message = error;
                post(callback -> callback.onFailure(message));
            }
            finish();
        }

        /** Writes to "<destination>.tmp" and moves it into place when the body is complete. */
        private void transfer() throws IOException {
            int status = downloader.start(request.url);
            if (status < 200 || status >= 300) {
                throw new IOException("HTTP " + status);
            }
            final long total = downloader.contentLength();
            File destination = new File(request.destinationFilePath);
            File parent = destination.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            File temporary = new File(request.destinationFilePath + ".tmp");
            long written = 0;
            long lastReport = 0;
            try (InputStream in = downloader.byteStream(); OutputStream out = new FileOutputStream(temporary)) {
                byte[] buffer = new byte[8192];
                int read;
                while (!cancelled && (read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    written += read;
                    long now = SystemClock.uptimeMillis();
                    if (total > 0 && (now - lastReport >= request.progressIntervalMillis || written == total)) {
                        lastReport = now;
                        final long soFar = written;
                        post(callback -> callback.onProgress(soFar, total));
                    }
                }
            }
            if (cancelled) {
                temporary.delete();
                return;
            }
            if (total > 0 && written != total) {
                temporary.delete();
                throw new IOException("Download ended after " + written + " of " + total + " bytes");
            }
            if (!temporary.renameTo(destination)) {
                temporary.delete();
                throw new IOException("Cannot write " + destination);
            }
        }

        /** A cancelled task tells onCancel once. */
        synchronized void finish() {
            if (cancelled && !done) {
                done = true;
                tasks.remove(id);
                post(callback -> callback.onCancel());
            }
        }

        private void post(final java.util.function.Consumer<DownloadCallback> call) {
            final DownloadCallback callback = request.downloadCallback;
            if (callback != null) {
                mainHandler.post(() -> call.accept(callback));
            }
        }
    }
}
