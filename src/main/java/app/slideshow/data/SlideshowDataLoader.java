/*
 * Fetches a zipped effect pack for one ThumbnailItem, unpacks it and fills the shared
 * SlideshowState.textList with its slide images for the preview. startDownload derives local paths
 * from entry.subtitle, the pack's URL. If the zip is already on disk, it rebuilds the list from
 * the extracted folder. Otherwise it queues a download, and DownloadCallback unzips on success or
 * clears the folder on failure. Both paths end in collectEntries and then onExtracted, which
 * either sorts the list and hands it to the activity or, on an empty list, deletes the folder and
 * downloads again.
 */
package app.slideshow.data;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.callbacks.SlideshowState;

import com.coolerfall.download.OkHttpDownloader;

import okhttp3.OkHttpClient;

import app.network.ThumbnailItem;

import app.preview.adapter.EffectThemeAdapter;

import app.snapping.ToastUtils;

import app.media.files.NetworkUtils;

import com.application.MyApplication;
import com.coolerfall.download.Priority;
import com.coolerfall.download.DownloadRequest;
import com.libs.selectdata.model.ConstantValues;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.BaseActivity;
import com.jalvomex.photowithmusic.v1.slideshowcreator.PreviewActivity;

import graphics.DrawingHelpers;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class SlideshowDataLoader {
    public PreviewActivity activity;
    public EffectThemeAdapter adapter;
    /**
     * Set by startDownload and read by DownloadCallback.onSuccess as the unzip target, so a
     * download only works when queued through startDownload.
     */
    public File extractDir;
    public String folderName;
    public com.coolerfall.download.DownloadManager downloader;
    /**
     * Not set in this class; subtitle must hold the pack URL ending in the zip name before
     * startDownload or clearCache runs.
     */
    public ThumbnailItem entry;
    /**
     * Id that the download manager returned for the last queued request.
     */
    public int downloadId = 0;
    public Dialog progressDialog;
    public ProgressBar progressBar;
    public TextView statusText;

    public SlideshowDataLoader(PreviewActivity activity, EffectThemeAdapter adapter, String folder) {
        this.activity = activity;
        this.adapter = adapter;
        this.folderName = folder;
        // Shared dialog from BaseActivity. If it is null, startDownload creates no downloader, and
        // the queuing attempt ends inside its catch.
        this.progressDialog = BaseActivity.downloadDialog;

    }

    /**
     * An empty list means extraction gave no usable slides. The entry folder, downloaded zip
     * included, is deleted and, when online, the download path runs again.
     */
    public final void onExtracted(File dirExtract) {
        SlideshowState.textList.size();
        if (SlideshowState.textList.size() == 0) {
            deleteRecursively(dirExtract.getParentFile());
            if (NetworkUtils.isNetworkAvailable(activity)) {
                startDownload();
            } else {
                ToastUtils.showToast(activity, "Please check internet!");
            }
        } else {
            // Sorts by position so that slides follow the numbers taken from their file names.
            Collections.sort(SlideshowState.textList, SlideOrderComparator.INSTANCE);
            for (int i = 0; i < SlideshowState.textList.size(); i++) {
                String s = SlideshowState.textList.get(i).name;
            }
            adapter.notifyDataSetChanged();
            // The adapter is notified before the activity loads bitmaps from the sorted list.
            activity.loadSourceBitmaps(SlideshowState.textList);
        }
    }

    /**
     * Walks the tree depth first and appends one ThumbnailItem for each accepted non-thumbnail
     * file to SlideshowState.textList. The caller must reset the list first, as startDownload and
     * unzip do.
     */
    public final void collectEntries(File file) {
        Objects.toString(file);
        // A path that is not a directory, or cannot be read, gives null and adds nothing.
        if (file.listFiles() == null) {
            return;
        }
        for (File dirImage : file.listFiles()) {
            if (dirImage.isDirectory()) {
                collectEntries(dirImage);
            } else {

                // Non-regular files are taken as they are; regular files need a known extension.
                boolean accepted;
                if (dirImage.isFile()) {
                    String name = dirImage.getName();
                    accepted = false;
                    // Hidden names and empty files are rejected before the extension check.
                    if (!name.startsWith(".") && dirImage.length() != 0) {
                        for (int i = 0; i < ConstantValues.supportedExtensions.size(); i++) {
                            if (name.endsWith(ConstantValues.supportedExtensions.get(i))) {
                                accepted = true;
                                break;
                            }
                        }
                    }
                } else {
                    accepted = true;
                }
                if (accepted) {
                    dirImage.getAbsolutePath();
                    String fileName = dirImage.getName();
                    // Only .png is stripped, and every d is removed before parsing, so d12.png
                    // gives the name d12 and position 12. A name that passes the filter but is not
                    // d followed by digits once .png is gone throws NumberFormatException.
                    String baseName = fileName.replace(".png", "");
                    // Files whose base name contains thumb are left out of the list.
                    if (!baseName.contains("thumb")) {
                        ThumbnailItem item = new ThumbnailItem();
                        item.name = baseName;
                        item.position = Integer.parseInt(baseName.replace("d", ""));
                        item.path = dirImage.getAbsolutePath();
                        item.subtitle = dirImage.getAbsolutePath();
                        SlideshowState.textList.add(item);
                    } else {
                        dirImage.getAbsolutePath();
                    }
                }
            }
        }

    }

    /**
     * Hides the loader view, clears the cancel flag and deletes the entry's pack folder, so a
     * failed download is not later taken as cached. For a subtitle ending in /fx1.zip it deletes
     * <base>/datasourceEffect<folderName>/fx1.
     */
    public final void clearCache() {
        activity.effectLoaderView.setVisibility(View.GONE);
        SlideshowState.isCancelled = false;
        String substring = entry.subtitle;
        String parentname = substring.substring(substring.lastIndexOf("/") + 1).replace(".zip", "");
        File effectDir = new File(MyApplication.instance.getBaseDir(), "datasourceEffect" + folderName + "/" + parentname);
        effectDir.getAbsolutePath();
        deleteRecursively(effectDir);
    }

    /**
     * Receives events for the request queued in startDownload; onStart and onRetry do nothing, so
     * the dialog stays unchanged during retries.
     */
    public final class DownloadCallback extends com.coolerfall.download.DownloadCallback {
        @Override
        public final void onStart() {
        }

        @Override
        public final void onRetry() {
        }

        @Override
        public final void onFailure(String errorMessage) {
            Toast.makeText(activity, "Download Failed: " + errorMessage, Toast.LENGTH_SHORT).show();
            try {
                // Dismissing the dialog and clearing the folder share one try, so an error in the
                // dismiss also skips clearCache.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                clearCache();
            } catch (Exception e) {
                e.printStackTrace();
                e.toString();
            }
        }


        @Override
        public final void onProgress(long current, long total) {
            // Percent of bytes received; for example, 512 of 2048 gives 25, and a total of 0 would
            // throw ArithmeticException. At 100 nothing is updated, so the last shown value stays.
            long progress = (current * 100) / total;
            if (progress != 100) {
                progressBar.setProgress((int) progress);
                statusText.setText(activity.getString(R.string.str_first_time_to_use_sub) + " (" + progress + "%)");
            }

        }

        @SuppressLint("WrongConstant")
        @Override
        public final void onSuccess(String filePath) {
            try {
                extractDir.getAbsolutePath();
                if (!extractDir.exists()) extractDir.mkdirs();
                // Any failure to unzip or to build the list, such as a bad archive or an
                // unparsable slide name, dismisses the dialog and deletes the folder.
                unzip(SlideshowDataLoader.this, new File(filePath), extractDir);
            } catch (Exception e) {
                e.printStackTrace();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                clearCache();
            }
        }
    }


    /**
     * Builds a new download manager only when the dialog exists and is not showing. A call while
     * the dialog is showing reuses the earlier manager.
     */
    public final void startDownload() {


        if (progressDialog != null) {
            boolean showing = progressDialog.isShowing();
            if (!showing) {


                com.coolerfall.download.DownloadManager.Builder builder = new com.coolerfall.download.DownloadManager.Builder();
                builder.context((activity));
                OkHttpClient.Builder downloaderConfigBuilder = new OkHttpClient.Builder();
                OkHttpClient downloaderConfig = downloaderConfigBuilder.build();
                builder.downloader(OkHttpDownloader.create(downloaderConfig));
                builder.threadPoolSize(3);
                com.coolerfall.download.DownloadManager downloadManager = builder.build();
                downloader = downloadManager;
            }
        }

        // If the URL's tail from substringAfterLast is fx1.zip, the zip lives at
        // <base>/datasourceEffect<folderName>/fx1/fx1.zip and extractDir is .../fx1/fx1.
        String url = entry.subtitle;
        String _urlName = DrawingHelpers.substringAfterLast(url, "/", 1);
        String urlName = _urlName.replace(".zip", "");
        File folder = new File(
                MyApplication.instance.getBaseDir(),
                "datasourceEffect" + folderName + "/" + urlName
        );
        extractDir = new File(
                MyApplication.instance.getBaseDir(),
                "datasourceEffect" + folderName + "/" + urlName + "/" + urlName
        );
        File file = new File(
                MyApplication.instance.getBaseDir(),
                "datasourceEffect" + folderName + "/" + urlName + "/" + _urlName
        );
        folder.getAbsolutePath();
        file.getAbsolutePath();
        extractDir.getAbsolutePath();
        // The zip's presence is the cache marker: it is kept after extraction, and onExtracted or
        // clearCache delete it along with the folder, which forces a new download.
        if (file.exists()) {
            file.getAbsolutePath();
            SlideshowState.textList = new ArrayList<>();
            SlideshowState.textList.clear();
            collectEntries(extractDir);
            onExtracted(extractDir);
        } else {
            if (ToastUtils.isNetworkAvailable(activity)) {
                folder.mkdirs();
                String filePath = folder.getAbsolutePath() + "/" + _urlName;
                try {
                    if (!progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                    com.coolerfall.download.DownloadManager downloader = this.downloader;
                    DownloadRequest.Builder request = new DownloadRequest.Builder();
                    request.url(url);
                    // Five retries three seconds apart, with progress reported once a second.
                    request.retryTime(5);
                    TimeUnit unit = TimeUnit.SECONDS;
                    request.retryInterval(3, TimeUnit.SECONDS);
                    request.progressInterval(1, TimeUnit.SECONDS);
                    request.priority(Priority.HIGH);
                    request.allowedNetworkTypes(1);
                    request.destinationFilePath(filePath);
                    request.downloadCallback(new DownloadCallback());
                    // The request runs in the background, and DownloadCallback carries the flow on
                    // from here.
                    downloadId = downloader.add(request.build());
                } catch (Exception e) {
                    // Errors while queuing, including a null dialog or downloader, are swallowed,
                    // leaving no download and no message.
                    e.getMessage();
                    e.toString();
                }
            } else {
                ToastUtils.showToast(activity, "Please Connect to Internet to Download Data!");
            }
        }
    }

    // Entries are written relative to the parent of the given directory.
    public static void unzip(SlideshowDataLoader slideshowDataLoader, File paramFile, File paramDirectory) throws IOException {
        ZipInputStream input = new ZipInputStream(new BufferedInputStream(new FileInputStream(paramFile)));
        try {
            byte[] buffer = new byte[8192];
            File baseDir = paramDirectory.getParentFile();
            String basePath = baseDir.getCanonicalPath();
            ZipEntry entry;
            while ((entry = input.getNextEntry()) != null) {
                // Each entry's canonical path must equal or lie under the base path. A name like
                // ../x stops the whole unzip with an IOException, and files written before it stay
                // on disk.
                File newFile = new File(baseDir, entry.getName());
                String newPath = newFile.getCanonicalPath();
                if (!newPath.equals(basePath) && !newPath.startsWith(basePath + File.separator)) {
                    throw new IOException("Entry is outside of the target directory: " + entry.getName());
                }
                // Directory entries, and the parents of file entries, are created as needed; a
                // directory that cannot be made throws FileNotFoundException.
                File dir = entry.isDirectory() ? newFile : newFile.getParentFile();
                if (!dir.isDirectory() && !dir.mkdirs()) {
                    throw new FileNotFoundException("Failed to ensure directory: " + dir.getAbsolutePath());
                }
                if (entry.isDirectory()) continue;
                FileOutputStream os = new FileOutputStream(newFile);
                try {
                    int bytesRead;
                    // input.read returns -1 at the end of the current entry, not of the archive,
                    // so each file gets only its own bytes.
                    while ((bytesRead = input.read(buffer)) != -1) {
                        os.write(buffer, 0, bytesRead);
                    }
                } finally {
                    os.close();
                }
            }
            // The dialog is dismissed only after every entry is written. The list is then rebuilt
            // from paramDirectory in the same way as on the cached path.
            if (slideshowDataLoader.progressDialog.isShowing()) {
                slideshowDataLoader.progressDialog.dismiss();
            }

            Objects.toString(paramFile);
            paramDirectory.getAbsolutePath();
            SlideshowState.textList = new ArrayList<>();
            SlideshowState.textList.clear();
            slideshowDataLoader.collectEntries(paramDirectory);
            slideshowDataLoader.onExtracted(paramDirectory);
        } finally {
            input.close();
        }
    }

    /**
     * Children are deleted before the directory because File.delete fails on a non-empty
     * directory; a plain file is deleted directly.
     */
    public final void deleteRecursively(File dir) {
        if (dir.isDirectory()) {
            File[] children = dir.listFiles();
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        dir.delete();
    }
}
