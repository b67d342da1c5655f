/*
 * Handles the end of a filter pack download: the callback class shows byte progress in the shared
 * download dialog, and on success unpacks the zip beside the target folder, switches the dialog to
 * a completed state and tells the clip listener and filter adapter. The public fields
 * resourceInfo, targetDir, listener, progressBar and statusText must be set before the callback
 * runs, since the progress, success and failure paths read them. Failures show a toast and remove
 * the unpacked folder derived from resourceInfo.summary.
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

import app.adapters.FilterAdapter;
import app.listeners.ClipListener;
import app.media.model.FileInfo;
import app.editor.overlay.ClickRouter;

import com.application.MyApplication;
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

public final class FilterDownloader {
    public com.coolerfall.download.DownloadManager downloader;
    public FileInfo resourceInfo;
    public File targetDir;
    public int taskId = 0;
    public Activity activity;
    public FilterAdapter callback;
    public TextView statusText;
    public ProgressBar progressBar;
    public ClipListener listener;
    /**
     * Taken from BaseActivity.downloadDialog in the constructor, so instances share one static
     * dialog and its views.
     */
    public Dialog dialog;

    public final class FilterDownloadListener extends DownloadCallback {
        public FilterDownloadListener() {
        }

        @Override
        public final void onCancel() {
        }

        @Override
        public final void onFailure(String errorMsg) {
            Toast.makeText(FilterDownloader.this.activity, "Download Failed: " + errorMsg, Toast.LENGTH_SHORT).show();
            try {
                FilterDownloader.this.deleteFilterCache();
            } catch (Exception e) {
                e.printStackTrace();
                e.toString();
            }
        }

        @Override
        public final void onProgress(long done, long total) {
            // Percent as a whole number: done 512 of total 2048 gives 25, and the label ends with
            // " (25%)". total must be positive for this division.
            long progress = (100 * done) / total;
            // At 100 the update is skipped, leaving the bar at its last lower value until
            // extraction replaces the label.
            if (progress != 100) {
                FilterDownloader.this.progressBar.setProgress((int) progress);
                FilterDownloader.this.statusText.setText(FilterDownloader.this.activity.getString(R.string.str_first_time_to_use_sub) + " (" + progress + "%)");
            }
        }

        @Override
        @SuppressLint({"WrongConstant"})
        public final void onSuccess(String filePath) {
            // Any extraction error, including an entry outside the folder, closes the dialog,
            // deletes the zip and is reported through onFailure, which shows a toast and removes
            // the unpacked files.
            try {
                FilterDownloader.this.targetDir.getAbsolutePath();
                if (!FilterDownloader.this.targetDir.exists()) {
                    FilterDownloader.this.targetDir.mkdirs();
                }
                FilterDownloader.extractZip(FilterDownloader.this, new File(filePath), FilterDownloader.this.targetDir);
            } catch (Exception e) {
                e.printStackTrace();
                if (FilterDownloader.this.dialog != null && FilterDownloader.this.dialog.isShowing()) {
                    FilterDownloader.this.dialog.dismiss();
                }
                new File(filePath).delete();
                onFailure(e.toString());
            }
        }

        @Override
        public final void onStart() {
        }
    }

    public FilterDownloader(Activity activity, FilterAdapter filterAdapter) {
        this.activity = activity;
        this.callback = filterAdapter;
        this.dialog = BaseActivity.downloadDialog;
    }

    public final void deleteFilterCache() {
        String str = this.resourceInfo.summary;
        // Takes the last path segment without ".zip": a summary ending in "/warm.zip" gives
        // "warm", so baseDir/filter/warm is removed. The zip itself is not touched here.
        String replace = str.substring(str.lastIndexOf("/") + 1).replace(".zip", "");
        File file = new File(MyApplication.instance.getBaseDir(), "filter/" + replace);
        file.getAbsolutePath();
        deleteRecursively(file);
    }

    public final void deleteRecursively(File file) {
        if (file.isDirectory()) {
            // Children are removed first because File.delete does not remove a non-empty
            // directory.
            for (File file2 : file.listFiles()) {
                deleteRecursively(file2);
            }
        }
        file.delete();
    }

    // Entries are unpacked relative to the parent folder of the target directory.
    public static void extractZip(FilterDownloader filterDownloader, File file, File file2) throws IOException {
        Objects.requireNonNull(filterDownloader);
        ZipInputStream zipInputStream = new ZipInputStream(new BufferedInputStream(new FileInputStream(file)));
        try {
            byte[] bArr = new byte[8192];
            while (true) {
                ZipEntry nextEntry = zipInputStream.getNextEntry();
                if (nextEntry == null) {
                    break;
                }
                // The target's parent is the base, so entries are expected to start with the
                // folder name: with targetDir baseDir/filter/warm, entry "warm/1.png" lands inside
                // targetDir.
                File file3 = new File(file2.getParentFile(), nextEntry.getName());
                String basePath = file2.getParentFile().getCanonicalPath();
                String entryPath = file3.getCanonicalPath();
                // Canonical paths resolve ".." and links, so an entry such as "../x" ends outside
                // the base and throws. Requiring the separator after the base keeps a sibling such
                // as "filter2" from passing as a prefix match of "filter".
                if (!entryPath.equals(basePath) && !entryPath.startsWith(basePath + File.separator)) {
                    throw new IOException("Zip entry is outside of the target folder: " + nextEntry.getName());
                }
                // Directory entries need their own folder; file entries need only their parent
                // folder.
                File file4 = nextEntry.isDirectory() ? file3 : file3.getParentFile();
                // mkdirs returns false when it cannot create the folder, so a folder still missing
                // after it throws before the open below.
                if (file4.isDirectory() || file4.mkdirs()) {
                    if (!nextEntry.isDirectory()) {
                        FileOutputStream fileOutputStream = new FileOutputStream(file3);
                        try {
                            while (true) {
                                // read returns -1 at the end of the current entry, not of the
                                // whole archive; getNextEntry then moves to the next one.
                                int read = zipInputStream.read(bArr);
                                if (read != -1) {
                                    fileOutputStream.write(bArr, 0, read);
                                } else {
                                    break;
                                }
                            }
                        } finally {
                            fileOutputStream.close();
                        }
                    }
                } else {
                    throw new FileNotFoundException("Failed to ensure directory: " + file4.getAbsolutePath());
                }
            }
            // The dialog changes only while it is showing; the listener and adapter below are told
            // in either case.
            if (filterDownloader.dialog.isShowing()) {
                CardView cardView = (CardView) filterDownloader.dialog.findViewById(R.id.ll_cancel_download);
                filterDownloader.dialog.findViewById(R.id.progress_download_video).setVisibility(View.INVISIBLE);
                ((TextView) filterDownloader.dialog.findViewById(R.id.tvDownloading)).setText("Download completed!");
                ((TextView) filterDownloader.dialog.findViewById(R.id.tvCancel)).setText("Done");
                cardView.setCardBackgroundColor(-12742913);
                cardView.setOnClickListener(new ClickRouter(filterDownloader, 9));
            }
            Objects.toString(file);
            file2.getAbsolutePath();
            // The listener gets resourceInfo only after every entry is written, and
            // notifyDataSetChanged redraws the filter list.
            filterDownloader.listener.onClipSelected(filterDownloader.resourceInfo);
            filterDownloader.callback.notifyDataSetChanged();
        } finally {
            // Closing in finally releases the archive also when an entry check throws.
            zipInputStream.close();
        }
    }
}
