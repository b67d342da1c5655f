/*
 * Extracts a downloaded zip for a single resource and refreshes the ResourceAdapter afterwards.
 * FileDownloadListener receives the manager's callbacks: progress updates the shared dialog,
 * success creates downloadDir and calls unzip, and failure shows a toast and deletes the folder at
 * task.path through removeDownloadFile. Once all entries are written, unzip puts the dialog in its
 * finished state and calls notifyDataSetChanged on the adapter.
 */
package app.sticker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import app.adapters.ResourceAdapter;
import app.billing.ActionClickListener;
import app.media.model.MediaInfo;

import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.BaseActivity;

import com.coolerfall.download.DownloadCallback;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

final public class FileDownloader {

    public Activity activity;
    /**
     * Taken from BaseActivity.downloadDialog, the same dialog the other downloaders configure.
     */
    public Dialog dialog;

    public com.coolerfall.download.DownloadManager downloader;
    /**
     * progressBar and statusText are read by onProgress, so both must be assigned before the first
     * progress callback arrives.
     */
    public ProgressBar progressBar;
    public TextView statusText;
    public MediaInfo task;
    public ResourceAdapter listener;
    /**
     * The target of onSuccess; unzip resolves entries against its parent folder, not against the
     * folder itself.
     */
    public File downloadDir;

    public int retries = 0;

    public FileDownloader(Activity activity, ResourceAdapter adapter) {
        this.activity = activity;
        this.listener = adapter;
        this.dialog = BaseActivity.downloadDialog;
    }

    /**
     * Extracts the same way as DataDownloader.unzip: entries go under targetDir's parent, names
     * that resolve outside it raise IOException, and missing folders are created with mkdirs. At
     * the end the zip is kept, and instead of indexing files, the adapter is only told to redraw.
     */
    public static void unzip(FileDownloader downloader, File file, File targetDir) throws IOException {
        Objects.requireNonNull(downloader);
        ZipInputStream zipInputStream = new ZipInputStream(new BufferedInputStream(new FileInputStream(file)));
        try {
            byte[] buffer = new byte[8192];
            while (true) {
                ZipEntry nextEntry = zipInputStream.getNextEntry();
                if (nextEntry != null) {
                    File entryFile = new File(targetDir.getParentFile(), nextEntry.getName());
                    // The canonical comparison rejects entries such as "../x", and the added
                    // separator stops a sibling folder whose name merely starts with the base
                    // name.
                    String basePath = targetDir.getParentFile().getCanonicalPath();
                    String entryPath = entryFile.getCanonicalPath();
                    if (!entryPath.equals(basePath) && !entryPath.startsWith(basePath + File.separator)) {
                        throw new IOException("Zip entry is outside of the target directory: " + nextEntry.getName());
                    }
                    File parentFile = nextEntry.isDirectory() ? entryFile : entryFile.getParentFile();
                    if (parentFile.isDirectory() || parentFile.mkdirs()) {
                        if (!nextEntry.isDirectory()) {
                            FileOutputStream fileOutputStream = new FileOutputStream(entryFile);
                            try {
                                while (true) {
                                    int read = zipInputStream.read(buffer);
                                    if (read == -1) {
                                        break;
                                    }
                                    fileOutputStream.write(buffer, 0, read);
                                }
                            } finally {
                                fileOutputStream.close();
                            }
                        }
                    } else {
                        throw new FileNotFoundException("Failed to ensure directory: " + parentFile.getAbsolutePath());
                    }
                } else {
                    if (downloader.dialog.isShowing()) {
                        final CardView ll_download = (CardView) downloader.dialog.findViewById(R.id.ll_cancel_download);
                        downloader.dialog.findViewById(R.id.progress_download_video).setVisibility(View.INVISIBLE);
                        TextView tvDownloading = (TextView) downloader.dialog.findViewById(R.id.tvDownloading);
                        tvDownloading.setText("Download completed!");
                        ((TextView) downloader.dialog.findViewById(R.id.tvCancel)).setText("Done");
                        ll_download.setCardBackgroundColor(-12742913);
                        // The completed dialog's button gets ActionClickListener with code 7.
                        ll_download.setOnClickListener(new ActionClickListener(downloader, 7));
                    }
                    Objects.toString(file);
                    targetDir.getAbsolutePath();
                    downloader.listener.notifyDataSetChanged();
                    return;
                }
            }
        } finally {
            zipInputStream.close();
        }
    }

    /**
     * Recursively deletes the folder or file at task.path, so task must be set first.
     */
    public final void removeDownloadFile() {

        String tmpPath = task.duration;
        tmpPath = tmpPath.substring(tmpPath.lastIndexOf("/") + 1).replace(".zip", "");
        File file = new File(task.path);
        file.getAbsolutePath();
        deleteRecursively(file);
    }

    /**
     * Children are removed first because File.delete cannot remove a non-empty folder.
     */
    public final void deleteRecursively(File file) {
        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    public final class FileDownloadListener extends DownloadCallback {

        @Override
        public final void onStart() {
        }

        @Override
        public final void onRetry() {
        }

        @Override
        public final void onProgress(long bytesWritten, long totalBytes) {
            // For example, 300 of 1200 bytes gives 25; a zero total throws ArithmeticException.
            long percent = (bytesWritten * 100) / totalBytes;
            // 100 is skipped so that unzip alone sets the completed state.
            if (percent != 100) {
                progressBar.setProgress((int) percent);
                statusText.setText(activity.getString(R.string.str_first_time_to_use_sub) + " (" + percent + "%)");
            }
        }

        @SuppressLint("WrongConstant")
        @Override
        public final void onSuccess(String destination) {
            try {
                downloadDir.getAbsolutePath();
                if (!downloadDir.exists()) {
                    downloadDir.mkdirs();
                }
                unzip(FileDownloader.this, new File(destination), downloadDir);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public final void onFailure(String errorMessage) {
            Toast.makeText(activity, "Download Failed: " + errorMessage, Toast.LENGTH_SHORT).show();
            try {
                removeDownloadFile();
            } catch (Exception e) {
                e.printStackTrace();
                e.toString();
            }
        }
    }

}
