/*
 * Handles the end of a theme download: the callback class shows byte progress in the shared
 * download dialog and, on success, unpacks the zip beside targetDir, switches the dialog to a
 * completed state, passes resourceInfo to the preview listener and refreshes the sticker adapter.
 * The fields resourceInfo, targetDir, listener, progressBar and statusText must be set before the
 * callback runs. Failure paths show a toast and delete the folder at resourceInfo.path.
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

import app.adapters.StickerAdapter;
import app.listeners3.ViewClickListener;
import app.listeners.PreviewListener;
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

public final class ThemeDownloader {
    public com.coolerfall.download.DownloadManager downloader;
    public MediaInfo resourceInfo;
    public File targetDir;
    public int taskId = 0;
    public Activity activity;
    public StickerAdapter callback;
    public TextView statusText;
    public ProgressBar progressBar;
    public PreviewListener listener;
    public Dialog dialog;

    public final class ThemeDownloadListener extends DownloadCallback {
        public ThemeDownloadListener() {
        }

        @Override
        public final void onCancel() {
        }

        @Override
        public final void onFailure(String errorMsg) {
            Toast.makeText(ThemeDownloader.this.activity, "Download Failed: " + errorMsg, Toast.LENGTH_SHORT).show();
            try {
                ThemeDownloader.this.deleteThemeCache();
            } catch (Exception e) {
                e.printStackTrace();
                e.toString();
            }
        }

        @Override
        public final void onProgress(long done, long total) {
            // Percent as a whole number: done 256 of total 1024 gives 25. total must be positive
            // for this division.
            long progress = (100 * done) / total;
            // At 100 the update is skipped, so the label keeps its last lower percent until
            // extraction replaces it.
            if (progress != 100) {
                ThemeDownloader.this.progressBar.setProgress((int) progress);
                ThemeDownloader.this.statusText.setText(ThemeDownloader.this.activity.getString(R.string.str_first_time_to_use_sub) + " (" + progress + "%)");
            }
        }

        @Override
        @SuppressLint({"WrongConstant"})
        public final void onSuccess(String filePath) {
            // An extraction error closes the dialog and is reported through onFailure, which shows
            // a toast and deletes the resource folder, zip included.
            try {
                ThemeDownloader.this.targetDir.getAbsolutePath();
                if (!ThemeDownloader.this.targetDir.exists()) {
                    ThemeDownloader.this.targetDir.mkdirs();
                }
                ThemeDownloader.extractZip(ThemeDownloader.this, new File(filePath), ThemeDownloader.this.targetDir);
            } catch (Exception e) {
                e.printStackTrace();
                if (ThemeDownloader.this.dialog.isShowing()) {
                    ThemeDownloader.this.dialog.dismiss();
                }
                onFailure(e.toString());
            }
        }

        @Override
        public final void onStart() {
        }
    }

    public ThemeDownloader(Activity activity, StickerAdapter stickerAdapter) {
        this.activity = activity;
        this.callback = stickerAdapter;
        // Every instance shares the static BaseActivity.downloadDialog and its views.
        this.dialog = BaseActivity.downloadDialog;
    }

    public final void deleteThemeCache() {
        String str = this.resourceInfo.duration;
        str.substring(str.lastIndexOf("/") + 1).replace(".zip", "");
        // The folder removed is resourceInfo.path itself, so that field must point at the theme's
        // folder before a failure is reported.
        File file = new File(this.resourceInfo.path);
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
    public static void extractZip(ThemeDownloader themeDownloader, File file, File file2) throws IOException {
        Objects.requireNonNull(themeDownloader);
        ZipInputStream zipInputStream = new ZipInputStream(new BufferedInputStream(new FileInputStream(file)));
        try {
            byte[] bArr = new byte[8192];
            while (true) {
                ZipEntry nextEntry = zipInputStream.getNextEntry();
                if (nextEntry == null) {
                    break;
                }
                // The base is targetDir's parent, so entries are expected to begin with the folder
                // name to land inside targetDir.
                File file3 = new File(file2.getParentFile(), nextEntry.getName());
                String basePath = file2.getParentFile().getCanonicalPath();
                String entryPath = file3.getCanonicalPath();
                // Canonical paths resolve "..", so an entry ending outside the base throws; the
                // added separator keeps a sibling whose name starts with the base name from
                // passing.
                if (!entryPath.equals(basePath) && !entryPath.startsWith(basePath + File.separator)) {
                    throw new IOException("Zip entry is outside of the target folder: " + nextEntry.getName());
                }
                File file4 = nextEntry.isDirectory() ? file3 : file3.getParentFile();
                // mkdirs returns false when it cannot create the folder, so a folder still missing
                // after it throws before the file is opened.
                if (file4.isDirectory() || file4.mkdirs()) {
                    if (!nextEntry.isDirectory()) {
                        FileOutputStream fileOutputStream = new FileOutputStream(file3);
                        try {
                            while (true) {
                                // read returns -1 at the end of the current entry only; the outer
                                // loop then moves to the next entry.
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
            // The dialog switches to its completed state only while showing; the listener and
            // adapter are told in either case.
            if (themeDownloader.dialog.isShowing()) {
                CardView cardView = (CardView) themeDownloader.dialog.findViewById(R.id.ll_cancel_download);
                themeDownloader.dialog.findViewById(R.id.progress_download_video).setVisibility(View.INVISIBLE);
                ((TextView) themeDownloader.dialog.findViewById(R.id.tvDownloading)).setText("Download completed!");
                ((TextView) themeDownloader.dialog.findViewById(R.id.tvCancel)).setText("Done");
                cardView.setCardBackgroundColor(-12742913);
                cardView.setOnClickListener(new ViewClickListener(themeDownloader, 10));
            }
            Objects.toString(file);
            file2.getAbsolutePath();
            // The listener gets resourceInfo only after every entry is written, and
            // notifyDataSetChanged redraws the list.
            themeDownloader.listener.onPreviewChanged(themeDownloader.resourceInfo);
            themeDownloader.callback.notifyDataSetChanged();
        } finally {
            // Closing in finally releases the archive also when an entry check throws.
            zipInputStream.close();
        }
    }
}
