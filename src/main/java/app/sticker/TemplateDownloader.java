/*
 * Downloads a template zip into a fresh folder, extracts it, rewrites its resource.json and, after
 * an interstitial ad, opens the image picker for the template. downloadTemplate prepares the
 * shared dialog, builds the DownloadManager if needed and enqueues the request with
 * TemplateDownloadListener. On success, unzip extracts into downloadDir, copies the folder named
 * after the zip into downloadDir and calls loadTemplate. loadTemplate parses the image entries,
 * publishes the file paths in SlideshowState and ProjectJson, and turns the dialog button into
 * Next, whose click goes through TemplateLaunchCallback. DeleteDownloadListener and onFailure both
 * delete downloadDir.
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

import app.ads.AdBannerManager;
import app.callbacks.SlideshowState;
import app.media.files.AppDirs;
import app.media.files.NetworkUtils;

import com.coolerfall.download.Priority;
import com.libs.selectdata.activity.PickImageForSlideshowActivity;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.BaseActivity;
import com.jalvomex.photowithmusic.v2.ProjectJson;
import com.jalvomex.photowithmusic.v2.entity.MediaItem;

import com.coolerfall.download.OkHttpDownloader;
import com.coolerfall.download.DownloadCallback;
import okhttp3.OkHttpClient;

import graphics.DrawingHelpers;

import template.model.VideoViewModel;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.FileUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public final class TemplateDownloader {

    public Activity activity;

    public Dialog dialog;

    /**
     * Built in downloadTemplate only while the dialog is hidden; otherwise the manager from a
     * previous call is reused.
     */
    public com.coolerfall.download.DownloadManager downloader;
    /**
     * The id returned by add, which DeleteDownloadListener uses to cancel.
     */
    public int downloadId = 0;
    public ProgressBar progressBar;
    public TextView statusText;
    /**
     * A new template_<millis> folder for each downloadTemplate call; it is null before the first
     * call.
     */
    public File downloadDir = null;
    /**
     * The model passed to downloadTemplate; only its url is read here.
     */
    public VideoViewModel template;

    public TemplateDownloader(Activity activity) {
        this.activity = activity;
        this.dialog = BaseActivity.downloadDialog;
    }

    /**
     * Unlike the other unzip methods, this one resolves entries against targetDir itself. Example:
     * for downloadDir/foo.zip holding "foo/resource.json", extraction writes
     * downloadDir/foo/resource.json, and the copy at the end also puts it at
     * downloadDir/resource.json, so files kept in a folder named like the zip end up directly in
     * targetDir.
     */
    public static void unzip(TemplateDownloader owner, File file, File targetDir) throws IOException {
        Objects.requireNonNull(owner);
        ZipInputStream zipInputStream = new ZipInputStream(new BufferedInputStream(new FileInputStream(file)));
        try {
            byte[] buffer = new byte[8192];
            while (true) {
                ZipEntry nextEntry = zipInputStream.getNextEntry();
                if (nextEntry != null) {
                    File entryFile = new File(targetDir.getAbsolutePath(), nextEntry.getName());
                    entryFile.getAbsolutePath();
                    // Canonical paths resolve "..", so entries that escape targetDir raise
                    // IOException; the separator test stops sibling folders that share the prefix.
                    String basePath = targetDir.getCanonicalPath();
                    String entryPath = entryFile.getCanonicalPath();
                    if (!entryPath.equals(basePath) && !entryPath.startsWith(basePath + File.separator)) {
                        throw new IOException("Zip entry is outside of the target directory: " + nextEntry.getName());
                    }
                    // Directory entries need only themselves created, and file entries need their
                    // parent. If mkdirs cannot create the folder, FileNotFoundException ends
                    // extraction.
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
                    // copy the folder named after the zip file into the target directory
                    File extractedDir = new File(file.getAbsolutePath().replace(".zip", ""));
                    extractedDir.getAbsolutePath();
                    try {
                        // When the archive has no folder matching the zip's name, copyDirectory
                        // throws; the exception is only logged, and loadTemplate still runs on
                        // targetDir as extracted.
                        FileUtils.copyDirectory(extractedDir, targetDir);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    file.toString();
                    targetDir.getAbsolutePath();
                    // loadTemplate, not this method, updates the dialog; the zip file stays inside
                    // targetDir.
                    owner.loadTemplate(targetDir);
                    return;
                }
            }
        } finally {
            zipInputStream.close();
        }
    }

    /**
     * Does nothing when the dialog is null. Otherwise it resets the dialog to its progress state
     * with a cancel button bound to DeleteDownloadListener, creates a new download folder and, if
     * the network is up, enqueues the template URL.
     */
    public final void downloadTemplate(VideoViewModel data) {
        template = data;
        if (dialog != null) {
            ((TextView) dialog.findViewById(R.id.tv_title)).setText(activity.getString(R.string.str_first_time_to_use));
            statusText = (TextView) dialog.findViewById(R.id.tvDownloading);
            statusText.setText(activity.getString(R.string.str_first_time_to_use_sub));
            progressBar = (ProgressBar) dialog.findViewById(R.id.progress_download_video);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);
            CardView ll_download = (CardView) dialog.findViewById(R.id.ll_cancel_download);
            ll_download.setCardBackgroundColor(-1166766);
            ((TextView) dialog.findViewById(R.id.tvCancel)).setText(activity.getString(R.string.str_cancel));
            progressBar.setVisibility(View.VISIBLE);
            ll_download.setOnClickListener(new DeleteDownloadListener(this));
            dialog.getWindow().setLayout(-1, -1);
            Dialog currentDialog = dialog;
            if (currentDialog != null && !currentDialog.isShowing()) {
                // create downloader
                com.coolerfall.download.DownloadManager.Builder managerBuilder = new com.coolerfall.download.DownloadManager.Builder();
                managerBuilder.context(activity);
                managerBuilder.downloader(OkHttpDownloader.create(new OkHttpClient()));
                managerBuilder.threadPoolSize(3);
                downloader = managerBuilder.build();
            }
            // The timestamp gives each attempt its own folder, so a new attempt does not write
            // into an earlier download.
            downloadDir = new File(AppDirs.projectVideoDir, "template_" + System.currentTimeMillis());
            // makes directories
            downloadDir.mkdirs();
            downloadDir.getAbsolutePath();
            String url = template.url;
            // The value substringAfterLast returns for the URL and "/" becomes the zip's file name
            // inside downloadDir; unzip later strips ".zip" from that path to find the extracted
            // folder.
            String emptyFolder = DrawingHelpers.substringAfterLast(url, "/", 1);
            // Without network, the folder just created is left empty and only a message is shown.
            if (NetworkUtils.isNetworkAvailable(activity)) {
                String absolutePath = downloadDir.getAbsolutePath() + "/" + emptyFolder;

                try {

                    // Shown before enqueuing so progress callbacks update a visible bar.
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }

                    // start download
                    com.coolerfall.download.DownloadManager currentDownloader = downloader;
                    com.coolerfall.download.DownloadRequest.Builder requestBuilder = new com.coolerfall.download.DownloadRequest.Builder();
                    requestBuilder.url(url);
                    // Up to 5 retries 3 seconds apart, progress every second and high priority.
                    // The returned id is what DeleteDownloadListener cancels.
                    requestBuilder.retryTime(5);
                    requestBuilder.retryInterval(3, TimeUnit.SECONDS);
                    requestBuilder.progressInterval(1, TimeUnit.SECONDS);
                    requestBuilder.priority(Priority.HIGH);
                    requestBuilder.allowedNetworkTypes(1);
                    requestBuilder.destinationFilePath(absolutePath);
                    requestBuilder.downloadCallback(new TemplateDownloadListener());
                    downloadId = currentDownloader.add(requestBuilder.build());
                } catch (Exception e) {
                    e.getMessage();
                    e.toString();
                }
            } else {
                NetworkUtils.showMessage(activity, "Please Connect to Internet to Download Data!");
            }
        }
    }

    /**
     * Requires dialog and progressBar, which downloadTemplate sets. When no image entry could be
     * parsed, the method ends with a "Template error!" toast instead of the Next button.
     */
    public final void loadTemplate(File templateDir) {
        // The folder path goes into SlideshowState.outputFile even when parsing fails later.
        SlideshowState.outputFile = templateDir.getAbsolutePath();
        final String textScript = DrawingHelpers.appendAbsolutePath(templateDir, new StringBuilder(), "/resource.json");
        File resourceFile = new File(textScript);
        // ProjectJson.projectFile changes only when resource.json exists; otherwise it keeps its
        // earlier value.
        if (resourceFile.exists()) {
            ProjectJson.projectFile = resourceFile;
            Objects.toString(ProjectJson.projectFile);
        }
        String name = templateDir.getName();
        final JSONObject txtObject = ProjectJson.readJsonFile(textScript);
        ArrayList<MediaItem> items = new ArrayList<>();
        try {
            JSONArray images = txtObject.getJSONArray("images");
            // Each image's duration is endTime minus startTime, parsed from strings: "1000" and
            // "4000" give 3000. A missing key or a non-numeric value ends the loop at that entry
            // and keeps the items parsed before it.
            for (int jsonelement = 0; jsonelement < images.length(); jsonelement++) {
                JSONObject json = (JSONObject) images.get(jsonelement);

                int startTime = Integer.parseInt(json.getString("startTime"));
                int endTime = Integer.parseInt(json.getString("endTime"));
                int duration = endTime - startTime;
                String path = json.getString("path");
                MediaItem item = new MediaItem(null, path, "", 1, 1);
                item.setDuration(duration);
                items.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (items.size() > 0) {
            String nameTemplate = "";
            try {
                JSONArray projects = txtObject.getJSONArray("status_project");
                // Each entry overwrites nameTemplate, so the name from the last status_project
                // entry is used, and a missing array leaves it empty. replace then changes every
                // occurrence of that text in the whole JSON: "Party" becomes "template_123" in
                // every field that contains it. An empty name leaves the text as it was read.
                for (int i = 0; i < projects.length(); i++) {
                    JSONObject project = (JSONObject) projects.get(i);
                    nameTemplate = project.getString("name_project");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // the project name in the json is replaced with the name of the template folder
            ProjectJson.writeProjectTo(nameTemplate.isEmpty() ? txtObject.toString() : txtObject.toString().replace(nameTemplate, name), textScript);
            // The number of parsed images travels to the picker as number_image.
            final int jsonImageSize = items.size();
            ((TextView) dialog.findViewById(R.id.tvDownloading)).setText(activity.getString(R.string.str_download_done));
            progressBar.setProgress(100);
            final CardView ll_download = (CardView) dialog.findViewById(R.id.ll_cancel_download);
            ll_download.setCardBackgroundColor(-10307842);
            ((TextView) dialog.findViewById(R.id.tvCancel)).setText(activity.getString(R.string.next));
            // Next dismisses the dialog and asks AdBannerManager for an interstitial.
            // TemplateLaunchCallback opens PickImageForSlideshowActivity once the ad is dismissed
            // or fails.
            ll_download.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    dialog.dismiss();
                    AdBannerManager.getInstance().showInterstitialWithLoader(activity,
                            new TemplateLaunchCallback(TemplateDownloader.this, PickImageForSlideshowActivity.class, jsonImageSize, textScript));
                }
            });
            return;
        }
        Toast.makeText(activity, "Template error!", Toast.LENGTH_SHORT).show();
    }

    public final class TemplateDownloadListener extends DownloadCallback {

        @Override
        public final void onStart() {
        }

        @Override
        public final void onRetry() {
        }

        @Override
        public final void onProgress(long bytesWritten, long totalBytes) {
            // For example, 256 of 1024 bytes gives 25; totalBytes must be non-zero or the division
            // throws.
            long percent = (bytesWritten * 100) / totalBytes;
            // 100 is skipped; loadTemplate later sets the bar to 100 and shows the done text.
            if (percent != 100) {
                progressBar.setProgress((int) percent);
                statusText.setText(activity.getString(R.string.str_first_time_to_use_sub) + " (" + percent + "%)");
            }
        }

        @SuppressLint("WrongConstant")
        @Override
        public final void onSuccess(String filePath) {
            try {
                downloadDir.getAbsolutePath();
                unzip(TemplateDownloader.this, new File(filePath), downloadDir);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public final void onFailure(String message) {
            Toast.makeText(activity, "Download Failed: " + message, Toast.LENGTH_SHORT).show();
            try {
                FileUtils.forceDelete(downloadDir);
            } catch (Exception e) {
                e.printStackTrace();
                e.toString();
            }
        }
    }
}
