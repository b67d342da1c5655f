/*
 * Downloads a shared data archive once, extracts it, indexes its media files and then opens an
 * editor screen. show2 records the target position and screen kind, prepares the shared download
 * dialog and calls startDownload. startDownload either reuses a folder that was already extracted
 * or enqueues the zip through a coolerfall DownloadManager whose callback is DataDownloadListener.
 * On success, unzip extracts the archive, deletes it, fills ContainsDataValue.allPaths through
 * collectMediaFiles and hands off to importData, which either opens the next activity or wipes the
 * data and starts again. The dialog, manager and download id are public so CancelDownloadListener
 * can dismiss, cancel and clean up.
 */
package app.sticker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import app.callbacks.SlideshowState;
import app.media.files.NetworkUtils;
import app.network.ServerUrls;
import app.stickers.ClickHandler;

import com.application.MyApplication;
import com.coolerfall.download.Priority;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.BaseActivity;
import com.jalvomex.photowithmusic.v1.photoeditor.activity.EditPhotoActivity;
import com.jalvomex.photowithmusic.v1.slideshowcreator.labeloverlay.AddLabelForVideoActivity;
import com.libs.selectdata.model.ConstantValues;
import com.jalvomex.photowithmusic.v2.zipdata.ContainsDataValue;

import com.coolerfall.download.OkHttpDownloader;
import com.coolerfall.download.DownloadCallback;
import okhttp3.OkHttpClient;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.concurrent.TimeUnit;

public final class DataDownloader {

    public Activity activity;

    /**
     * Taken from BaseActivity.downloadDialog, the same static dialog that FileDownloader and
     * TemplateDownloader use, so its views hold whatever the last caller set.
     */
    public Dialog dialog;

    /**
     * Built in startDownload only when the dialog exists and is hidden; otherwise the manager from
     * an earlier call is reused, and it is null until the first build.
     */
    public com.coolerfall.download.DownloadManager downloader;
    /**
     * The id returned by the manager's add; CancelDownloadListener passes it to cancel.
     */
    public int downloadId = 0;
    public ProgressBar progressBar;
    public TextView statusText;
    /**
     * className and position are set by show2 and read by openNextActivity; "label" selects the
     * label screen and anything else selects the photo editor.
     */
    public String className;
    public int position;

    public DataDownloader(Activity activity) {
        this.activity = activity;
        this.dialog = BaseActivity.downloadDialog;
    }

    /**
     * Extracts every entry, and on reaching the end of the archive finishes the dialog, deletes
     * the zip and indexes the result. Entry names resolve against targetDir's parent, not
     * targetDir: with targetDir base/datasource/datasource, the entry "datasource/a.png" lands at
     * base/datasource/datasource/a.png. Any IOException reaches the caller after the finally
     * closes the stream.
     */
    public static void unzip(DataDownloader downloader, File file, File targetDir) throws IOException {
        Objects.requireNonNull(downloader);
        ZipInputStream zipInputStream = new ZipInputStream(new BufferedInputStream(new FileInputStream(file)));
        try {
            byte[] buffer = new byte[8192];
            while (true) {
                ZipEntry nextEntry = zipInputStream.getNextEntry();
                if (nextEntry != null) {
                    // entries are resolved against the parent of the target directory
                    File entryFile = new File(targetDir.getParentFile(), nextEntry.getName());
                    // Canonical paths collapse ".." segments, so an entry such as "../x" resolves
                    // outside the base folder and raises IOException before anything is written.
                    // Appending the separator keeps a sibling such as "datasourceX" from passing
                    // the prefix test.
                    String basePath = targetDir.getParentFile().getCanonicalPath();
                    String entryPath = entryFile.getCanonicalPath();
                    if (!entryPath.equals(basePath) && !entryPath.startsWith(basePath + File.separator)) {
                        throw new IOException("Zip entry is outside of the target directory: " + nextEntry.getName());
                    }
                    // A directory entry needs only itself created, and a file entry needs its
                    // parent. If mkdirs cannot create the folder, extraction ends with
                    // FileNotFoundException.
                    File parentFile = nextEntry.isDirectory() ? entryFile : entryFile.getParentFile();
                    if (parentFile.isDirectory() || parentFile.mkdirs()) {
                        if (!nextEntry.isDirectory()) {
                            FileOutputStream fileOutputStream = new FileOutputStream(entryFile);
                            try {
                                while (true) {
                                    // read returns up to 8192 bytes of the current entry and
                                    // returns -1 at the end of that entry, not at the end of the
                                    // archive.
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
                    // The dialog is switched to its finished state only while it is still showing;
                    // its button then gets ClickHandler with code 6.
                    if (downloader.dialog.isShowing()) {
                        final CardView ll_download = (CardView) downloader.dialog.findViewById(R.id.ll_cancel_download);
                        downloader.dialog.findViewById(R.id.progress_download_video).setVisibility(View.INVISIBLE);
                        TextView tvDownloading = (TextView) downloader.dialog.findViewById(R.id.tvDownloading);
                        tvDownloading.setText("Download completed!");
                        ((TextView) downloader.dialog.findViewById(R.id.tvCancel)).setText("Done");
                        ll_download.setCardBackgroundColor(-12742913);
                        ll_download.setOnClickListener(new ClickHandler(downloader, 6));
                    }
                    Objects.toString(file);
                    targetDir.getAbsolutePath();
                    // The archive is removed once it has been extracted; startDownload checks only
                    // for the extracted folder, so the zip is not needed again.
                    file.delete();
                    // Cleared first so collectMediaFiles rebuilds the list from this folder alone
                    // instead of adding to an earlier run.
                    ContainsDataValue.allPaths.clear();
                    downloader.collectMediaFiles(targetDir);
                    downloader.importData(targetDir);
                    return;
                }
            }
        } finally {
            zipInputStream.close();
        }
    }

    /**
     * Expects allPaths to have been filled for dataDir already. With 49 collected paths the folder
     * is deleted and startDownload fetches the archive again. With 50 or more, openNextActivity
     * runs.
     */
    public final void importData(File dataDir) {
        ContainsDataValue.allPaths.size();
        // too few files means the data is incomplete: delete it and download again
        if (ContainsDataValue.allPaths.size() < 50) {
            deleteRecursively(dataDir);
            startDownload();
        } else {
            openNextActivity();
        }
    }

    /**
     * Walks the tree depth first and appends absolute paths to ContainsDataValue.allPaths without
     * clearing it, so callers clear the list first. A regular file counts only if its name does
     * not start with a dot, its length is non-zero and its name ends with an entry of
     * ConstantValues.supportedExtensions. For example, if that list held ".png", a 10-byte
     * "photo.png" is added, while ".photo.png" and an empty "photo.png" are not. The endsWith
     * match is case-sensitive.
     */
    public final void collectMediaFiles(File file) {
        for (File child : file.listFiles()) {
            if (child.isDirectory()) {
                collectMediaFiles(child);
            } else {
                // entries that are neither directories nor regular files are collected as well
                boolean isMedia = true;
                if (child.isFile()) {
                    // Despite its name, this holds only the file name, which is what the dot and
                    // extension tests need.
                    String absolutePath = child.getName();
                    isMedia = false;
                    if (!absolutePath.startsWith(".") && child.length() != 0) {
                        int i = 0;
                        while (true) {
                            if (i >= ConstantValues.supportedExtensions.size()) {
                                break;
                            } else if (absolutePath.endsWith(ConstantValues.supportedExtensions.get(i))) {
                                isMedia = true;
                                break;
                            } else {
                                i += 1;
                            }
                        }
                    }
                }
                if (isMedia) {
                    ContainsDataValue.allPaths.add(child.getAbsolutePath());
                }
            }
        }
    }

    /**
     * Must run before the download finishes, because openNextActivity reads the className and
     * position set here. Resets the dialog's title, status text and progress, colours the button
     * and binds it to CancelDownloadListener, then sizes the window and starts the download.
     */
    public final void show2(final int position, String className) {
        this.position = position;
        this.className = className;
        ((TextView) dialog.findViewById(R.id.tv_title)).setText(activity.getString(R.string.str_first_time_to_use));
        statusText = (TextView) dialog.findViewById(R.id.tvDownloading);
        statusText.setText(activity.getString(R.string.str_first_time_to_use_sub));
        progressBar = (ProgressBar) dialog.findViewById(R.id.progress_download_video);
        progressBar.setProgress(0);
        CardView ll_download = (CardView) dialog.findViewById(R.id.ll_cancel_download);
        ll_download.setCardBackgroundColor(-1166766);
        ((TextView) dialog.findViewById(R.id.tvCancel)).setText(activity.getString(R.string.str_cancel));
        progressBar.setVisibility(View.VISIBLE);
        ll_download.setOnClickListener(new CancelDownloadListener(this));
        dialog.getWindow().setLayout(-1, -1);

        startDownload();
    }

    /**
     * Children are deleted before their folder because File.delete cannot remove a non-empty
     * directory. For a missing path, isDirectory is false and delete simply returns false.
     */
    public final void deleteRecursively(File file) {
        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    /**
     * Has three outcomes: if the extracted folder exists, it is indexed and imported without any
     * network access; if the network is up, the zip is enqueued; otherwise only a message is
     * shown.
     */
    public final void startDownload() {
        Dialog currentDialog = dialog;
        // A new manager with three threads over a fresh OkHttpClient is built only while the
        // dialog is hidden. When importData retries while the dialog is showing, the existing
        // manager is reused.
        if (currentDialog != null && !currentDialog.isShowing()) {
            // create downloader
            com.coolerfall.download.DownloadManager.Builder managerBuilder = new com.coolerfall.download.DownloadManager.Builder();
            managerBuilder.context(activity);
            managerBuilder.downloader(OkHttpDownloader.create(new OkHttpClient()));
            managerBuilder.threadPoolSize(3);
            downloader = managerBuilder.build();
        }
        File dir = new File(MyApplication.instance.getBaseDir(), "datasource");
        File file = new File(MyApplication.instance.getBaseDir(), "datasource/" + "datasource");
        if (file.exists()) {
            // data already extracted: collect its files
            file.getAbsolutePath();
            ContainsDataValue.allPaths.clear();
            collectMediaFiles(file);
            importData(file);
        } else if (NetworkUtils.isNetworkAvailable(activity)) {

            // make directories
            dir.mkdirs();
            // The zip goes to base/datasource/datasource.zip, beside the folder it will be
            // extracted into.
            String absolutePath = dir.getAbsolutePath() + "/" + "datasource.zip";
            try {

                // The dialog is shown before the request is enqueued, so progress callbacks update
                // a visible bar.
                if (!dialog.isShowing()) {
                    dialog.show();
                }

                // start download
                com.coolerfall.download.DownloadManager currentDownloader = downloader;
                com.coolerfall.download.DownloadRequest.Builder requestBuilder = new com.coolerfall.download.DownloadRequest.Builder();
                requestBuilder.url(ServerUrls.of("http://data.example//AdminPanelV4//dataphotoeditor//datasource.zip"));
                // Up to 5 retries 3 seconds apart, with progress reported once per second. The id
                // from add is kept for cancellation.
                requestBuilder.retryTime(5);
                requestBuilder.retryInterval(3, TimeUnit.SECONDS);
                requestBuilder.progressInterval(1, TimeUnit.SECONDS);
                requestBuilder.priority(Priority.HIGH);
                requestBuilder.allowedNetworkTypes(1);
                requestBuilder.destinationFilePath(absolutePath);
                requestBuilder.downloadCallback(new DataDownloadListener());
                downloadId = currentDownloader.add(requestBuilder.build());
            } catch (Exception e) {
                e.getMessage();
                e.toString();
            }
        } else {
            NetworkUtils.showMessage(activity, "Please Connect to Internet to Download Data!");
        }
    }

    /**
     * For "label" in any letter case, starts AddLabelForVideoActivity for a result, using position
     * as the request code. Otherwise EditPhotoActivity receives POSITION and class extras and is
     * started only when position is below the size of SlideshowState.previewItems; position 3 with
     * 3 preview items opens nothing.
     */
    public final void openNextActivity() {
        if (className.equalsIgnoreCase("label")) {
            Intent intent = new Intent(activity, AddLabelForVideoActivity.class);
            activity.startActivityForResult(intent, position);
        } else {
            Intent intent = new Intent(activity, EditPhotoActivity.class);
            intent.putExtra("POSITION", position);
            intent.putExtra("class", className);
            if (position < SlideshowState.previewItems.size())
                activity.startActivity(intent);
        }
    }

    /**
     * Callback for the data request; onStart and onRetry do nothing.
     */
    public final class DataDownloadListener extends DownloadCallback {
        @Override
        public final void onStart() {
        }

        @Override
        public final void onRetry() {
        }

        @Override
        public final void onProgress(long bytesWritten, long totalBytes) {
            // Integer percentage of bytes received: 512 of 2048 gives 25. totalBytes must be
            // non-zero, because long division by zero throws ArithmeticException.
            long percent = (bytesWritten * 100) / totalBytes;
            // 100% is not shown here, so the bar keeps its last partial value until unzip puts the
            // dialog in its completed state.
            if (percent != 100) {
                progressBar.setProgress((int) percent);
                statusText.setText(activity.getString(R.string.str_first_time_to_use_sub) + " (" + percent + "%)");
            }
        }

        @SuppressLint("WrongConstant")
        @Override
        public final void onSuccess(String filePath) {
            try {
                File file = new File(MyApplication.instance.getBaseDir(), "datasource/" + "datasource");
                if (!file.exists()) {
                    file.mkdirs();
                }
                unzip(DataDownloader.this, new File(filePath), file);
            } catch (IOException e) {
                e.printStackTrace();
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                onFailure(e.toString());
            }
        }

        /**
         * Shows the error and deletes the extracted folder; deletion errors are only logged.
         */
        @Override
        public final void onFailure(String message) {
            Toast.makeText(activity, "Download Failed: " + message, Toast.LENGTH_SHORT).show();
            try {
                File file = new File(MyApplication.instance.getBaseDir(), "datasource/" + "datasource");
                deleteRecursively(file);
            } catch (Exception e) {
                e.printStackTrace();
                e.toString();
            }
        }
    }
}
