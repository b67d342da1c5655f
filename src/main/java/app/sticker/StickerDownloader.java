/*
 * Downloads a sticker pack zip, unpacks it, turns its frames into the folder layout a sticker
 * effect reads, then copies the result to the output folder. startDownload prepares the shared
 * dialog, derives paths from resourceInfo.duration, category and name, and either reuses an
 * earlier download or enqueues one whose callback runs extractZip. extractZip unpacks beside
 * targetDir and calls finishExtraction, which builds the resource folder, config.json and
 * resource.json and passes the folder to copyToStickerDir; that method updates resourceInfo and
 * notifies the preview listener and adapter. A missing or empty folder, an undecodable first frame
 * or a failed JSON write calls deleteStickerCache instead.
 */
package app.sticker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import clicks.DeleteClickListener;
import app.adapters.StickerAdapter;
import app.callbacks.DialogButtonClickListener;
import app.callbacks.SlideshowState;
import app.media.files.NetworkUtils;
import app.listeners.PreviewListener;
import app.media.model.MediaInfo;

import com.application.MyApplication;
import com.coolerfall.download.Priority;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.BaseActivity;

import com.coolerfall.download.OkHttpDownloader;
import com.coolerfall.download.DownloadCallback;

import okhttp3.OkHttpClient;

import graphics.DrawingHelpers;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.io.FileUtils;

public final class StickerDownloader {
    public com.coolerfall.download.DownloadManager downloader;
    public MediaInfo resourceInfo;
    /**
     * baseDir/category/name plus the zip name without ".zip"; startDownload sets it and the
     * success callback unpacks into it.
     */
    public File targetDir;
    /**
     * Holds the id the download manager returned for the last enqueued request.
     */
    public int taskId = 0;
    public Activity activity;
    /**
     * category and name form the folder path both under the app base dir and under
     * SlideshowState.outputFile.
     */
    public String category;
    public String name;
    public StickerAdapter callback;
    public TextView statusText;
    public ProgressBar progressBar;
    public PreviewListener listener;
    public Dialog dialog;

    public final class StickerDownloadListener extends DownloadCallback {
        public StickerDownloadListener() {
        }

        @Override
        public final void onCancel() {
        }

        @Override
        public final void onFailure(String errorMsg) {
            Toast.makeText(StickerDownloader.this.activity, "Download Failed: " + errorMsg, Toast.LENGTH_SHORT).show();
            try {
                StickerDownloader.this.deleteStickerCache();
            } catch (Exception e) {
                e.printStackTrace();
                e.toString();
            }
        }

        @Override
        public final void onProgress(long done, long total) {
            // Same percent rule as elsewhere: done 300 of total 1200 gives 25. total must be
            // positive, and 100 is never shown because that update is skipped.
            long progress = (100 * done) / total;
            if (progress != 100) {
                StickerDownloader.this.progressBar.setProgress((int) progress);
                StickerDownloader.this.statusText.setText(StickerDownloader.this.activity.getString(R.string.str_first_time_to_use_sub) + " (" + progress + "%)");
            }
        }

        @Override
        @SuppressLint({"WrongConstant"})
        public final void onSuccess(String filePath) {
            // On an extraction error the unpacked folder and the zip are deleted and the dialog is
            // closed, so a later call downloads again.
            try {
                StickerDownloader.this.targetDir.getAbsolutePath();
                if (!StickerDownloader.this.targetDir.exists()) {
                    StickerDownloader.this.targetDir.mkdirs();
                }
                StickerDownloader.extractZip(StickerDownloader.this, new File(filePath), StickerDownloader.this.targetDir);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(StickerDownloader.this.activity, "Extraction Failed", Toast.LENGTH_SHORT).show();
                try {
                    StickerDownloader.this.deleteStickerCache();
                    new File(filePath).delete();
                    if (StickerDownloader.this.dialog.isShowing()) {
                        StickerDownloader.this.dialog.dismiss();
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }

        @Override
        public final void onStart() {
        }
    }

    public StickerDownloader(Activity activity, String category, String name, StickerAdapter stickerAdapter) {
        this.activity = activity;
        this.callback = stickerAdapter;
        this.name = name;
        this.category = category;
        // Every instance shares the static BaseActivity.downloadDialog, so its views are reset by
        // startDownload each time.
        this.dialog = BaseActivity.downloadDialog;
    }

    // Entries are unpacked relative to the parent folder of the target directory.
    public static void extractZip(StickerDownloader stickerDownloader, File file, File file2) throws IOException {
        Objects.requireNonNull(stickerDownloader);
        ZipInputStream zipInputStream = new ZipInputStream(new BufferedInputStream(new FileInputStream(file)));
        try {
            byte[] bArr = new byte[8192];
            while (true) {
                ZipEntry nextEntry = zipInputStream.getNextEntry();
                if (nextEntry == null) {
                    break;
                }
                // Unpacked under baseDir/category/name, the parent of targetDir, so an entry
                // "hearts/01.png" lands inside a targetDir named hearts.
                File file3 = new File(file2.getParentFile(), nextEntry.getName());
                String basePath = file2.getParentFile().getCanonicalPath();
                String entryPath = file3.getCanonicalPath();
                // Canonical paths resolve "..", so an entry ending outside the base throws; the
                // added separator keeps a sibling folder whose name merely starts with the base
                // name from passing.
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
                                // loop then asks for the next entry.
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
            // The dialog switches to its completed state only while showing; finishExtraction runs
            // in either case.
            if (stickerDownloader.dialog.isShowing()) {
                CardView cardView = (CardView) stickerDownloader.dialog.findViewById(R.id.ll_cancel_download);
                stickerDownloader.dialog.findViewById(R.id.progress_download_video).setVisibility(View.INVISIBLE);
                ((TextView) stickerDownloader.dialog.findViewById(R.id.tvDownloading)).setText("Download completed!");
                ((TextView) stickerDownloader.dialog.findViewById(R.id.tvCancel)).setText("Done");
                cardView.setCardBackgroundColor(-12742913);
                cardView.setOnClickListener(new DialogButtonClickListener(stickerDownloader, 10));
            }
            Objects.toString(file);
            file2.getAbsolutePath();
            // true makes finishExtraction build the resource layout from what was just unpacked
            // into targetDir.
            stickerDownloader.finishExtraction(true, file2);
        } finally {
            // Closing in finally releases the archive also when an entry check or finishExtraction
            // throws.
            zipInputStream.close();
        }
    }

    // Moves the unpacked frames into a "resource" folder and writes the sticker's config.json and resource.json.
    public final void finishExtraction(boolean justExtracted, File file) {
        Bitmap decodeFile;
        boolean written;
        File file2 = file;
        file.getAbsolutePath();
        // Used to stop the frame loop one short of the end, so the last frame can be written
        // without a trailing comma, and passed to the helper below.
        int i2 = 1;
        if (justExtracted) {
            if (file.exists()) {
                // Listed before the resource folder and the icon exist, so neither is among the
                // frames handled below. The listing order is not sorted, and its first file
                // supplies both the icon and the size.
                File[] listFiles = file.listFiles();
                if (listFiles.length > 0) {
                    // Decoded only for its width and height in resource.json; a null result sends
                    // the folder to deleteStickerCache further down.
                    decodeFile = BitmapFactory.decodeFile(listFiles[0].getAbsolutePath());
                    StringBuilder fileName = new StringBuilder();
                    File resourceFolder = new File(DrawingHelpers.appendAbsolutePath(file2, fileName, "/resource"));
                    if (!resourceFolder.exists()) {
                        resourceFolder.mkdirs();
                    }
                    // The icon is targetDir/<folder name>.png, a copy of the first listed frame;
                    // copyToStickerDir points the thumbnail at this same name.
                    String iconPath = file.getAbsolutePath() + "/" + file.getName() + ".png";
                    File sourceFile = listFiles[0];
                    File destinationFile = new File(iconPath);
                    // This copy must run before the loop below, because the loop deletes each
                    // original after moving it into resource.
                    try {
                        FileInputStream inputStream = new FileInputStream(sourceFile);
                        FileOutputStream outputStream = new FileOutputStream(destinationFile);
                        try {
                            byte[] buffer = new byte[1024];

                            int length;
                            while ((length = inputStream.read(buffer)) > 0) {
                                outputStream.write(buffer, 0, length);
                            }
                        } finally {
                            outputStream.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Each listed frame is copied into resource under the same file name, then its
                    // original is deleted, so afterwards targetDir holds resource, the icon and
                    // the JSON files.
                    for (int i3 = 0; i3 < listFiles.length; i3++) {
                        String fromPath = listFiles[i3].getAbsolutePath();
                        String filename = fromPath.substring(fromPath.lastIndexOf("/") + 1);
                        String sourcePath = file.getAbsolutePath();
                        String subPath = "/" + filename;
                        String destinationPath = resourceFolder.getAbsolutePath();
                        try {
                            File targetFolder = new File(destinationPath);
                            if (!targetFolder.exists()) {
                                targetFolder.mkdirs();
                            }
                            FileInputStream inputStream2 = new FileInputStream(sourcePath + subPath);
                            FileOutputStream outputStream2 = new FileOutputStream(destinationPath + subPath);
                            byte[] buffer2 = new byte[1024];

                            int length2;
                            while ((length2 = inputStream2.read(buffer2)) != -1) {
                                outputStream2.write(buffer2, 0, length2);
                            }
                            inputStream2.close();
                            outputStream2.flush();
                            outputStream2.close();
                            // The original is deleted only after its copy completes; when an
                            // exception is thrown the file stays where it was and the loop
                            // continues.
                            new File(sourcePath + subPath).delete();
                        } catch (FileNotFoundException e2) {
                            e2.getMessage();
                        } catch (Exception e3) {
                            e3.getMessage();
                        }
                    }
                    file.getName();
                    StringBuilder stringBuilder = new StringBuilder();
                    File configFile = new File(DrawingHelpers.appendAbsolutePath(file2, stringBuilder, "/config.json"));
                    configFile.getAbsolutePath();
                    // config.json names the sticker after the folder, points to
                    // resource/resource.json and sets scale 1.0 and rotate 0.
                    String StickerConfig = "{\n  \"effect\": [\n    {\n      \"type\": \"infoSticker\",\n      \"name\": " +
                            "\"" + file.getName() + "\"" + ",\n      \"config\": \"resource/resource.json\",\n      " +
                            "\"data\": [\n        {\n          \"name\": \"scale\",\n          \"type\": 3,\n          \"data\": [\n            1.0\n" +
                            "          ]\n        },\n        {\n          \"name\": \"rotate\",\n          \"type\": 3,\n          \"data\": [\n            0\n" +
                            "          ]\n        }\n      ]\n    }\n  ],\n  \"version\": \"3.1.1\"\n}";
                    try {
                        BufferedWriter configWriter = new BufferedWriter(new FileWriter(configFile));
                        configWriter.write(StickerConfig);
                        configWriter.close();
                        written = true;
                    } catch (Exception unused) {
                        written = false;
                    }
                    // resource.json is attempted only after config.json was written; a failed
                    // write removes the unpacked folder.
                    if (written) {
                        StringBuilder stringBuilder2 = new StringBuilder();
                        File resourceJson = new File(DrawingHelpers.appendAbsolutePath(resourceFolder, stringBuilder2, "/resource.json"));
                        resourceJson.getAbsolutePath();
                        if (decodeFile != null) {
                            String config = "";
                            // The size in resource.json comes from the first listed frame alone.
                            int w = decodeFile.getWidth();
                            int h = decodeFile.getHeight();
                            int a = 0;
                            // For three frames the loop adds two entries each ending in a comma,
                            // and the line after the loop adds the third without one, keeping the
                            // JSON array valid.
                            while (true) {
                                int length = listFiles.length - i2;
                                if (a >= length) {
                                    break;
                                }
                                String filePath = listFiles[a].getAbsolutePath();
                                config = config + "\"resource/" + DrawingHelpers.substringAfterLast(filePath, "/", i2) + "\",\n";
                                a++;
                            }
                            // listFiles.length - 1 is the last frame, not the first; the listing
                            // has at least one file on this path.
                            String firstFilePath = listFiles[listFiles.length - 1].getAbsolutePath();
                            String configStr = config + "\"resource/" + DrawingHelpers.substringAfterLast(firstFilePath, "/", i2) + "\"\n";
                            String string = "{\n  \n  \"meta\": {\n" +
                                    "\t\"texturefiles\": [\n" +
                                    "" + configStr +
                                    "    ],  \n" +
                                    "    \"format\": \"RGBA8888\",\n" +
                                    "    \"scale\": \"1\",\n" +
                                    "    \"item00\": 10,\n" +
                                    "    \"item01\": 10,\n" +
                                    "    \"size\": {\n" +
                                    "      \"h\": " + h + ",\n" +
                                    "      \"w\": " + w + "\n" +
                                    "    }\n" +
                                    "  }\n" +
                                    "}";

                            try {
                                BufferedWriter resourceWriter = new BufferedWriter(new FileWriter(resourceJson));
                                resourceWriter.write(string);
                                resourceWriter.close();
                                written = true;
                            } catch (Exception e4) {
                                e4.toString();
                                written = false;
                            }
                            // Success passes the finished folder to copyToStickerDir; a failed
                            // write removes the unpacked folder instead.
                            if (written) {
                                copyToStickerDir(file2);
                            } else {
                                deleteStickerCache();
                            }
                        } else {
                            deleteStickerCache();
                        }
                    } else {
                        deleteStickerCache();
                    }
                    // Recycled on every branch after the decode, since only its size was needed.
                    if (decodeFile != null) {
                        decodeFile.recycle();
                    }
                    return;
                }
                // An empty folder means nothing usable was unpacked, so it is removed.
                deleteStickerCache();
                return;
            }
            // A targetDir that does not exist is handled the same way.
            deleteStickerCache();
            return;
        }
        // false skips all building: the folder already holds the layout from an earlier run and is
        // only copied out.
        copyToStickerDir(file2);
    }

    public final void copyToStickerDir(File file) {
        file.getAbsolutePath();
        // Copy target: SlideshowState.outputFile/category/name/<folder name>.
        File files = new File(SlideshowState.outputFile + "/" + this.category + "/" + this.name + "/" + file.getName());
        files.getAbsolutePath();
        // Path the icon written by finishExtraction will have inside the copy.
        String str = files + "/" + file.getName() + ".png";
        if (!files.exists()) {
            files.mkdirs();
        }
        try {
            // A failed copy is only printed; resourceInfo is still pointed at the copy below.
            FileUtils.copyDirectory(file, files);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // extension and thumbnail both take the icon path, and the listener receives the same
        // resourceInfo object startDownload stored.
        this.resourceInfo.path = files.getAbsolutePath();
        this.resourceInfo.extension = str;
        this.resourceInfo.thumbnail = str;
        this.resourceInfo.name = file.getName();
        this.listener.onPreviewChanged(this.resourceInfo);
        this.callback.notifyDataSetChanged();
    }

    public final void startDownload(MediaInfo resourceInfo, PreviewListener previewListener) {
        // Kept in fields because the download callback and copyToStickerDir read them later.
        this.resourceInfo = resourceInfo;
        this.listener = previewListener;
        ((TextView) this.dialog.findViewById(R.id.tv_title)).setText(this.activity.getString(R.string.str_first_time_to_use));
        TextView textView = (TextView) this.dialog.findViewById(R.id.tvDownloading);
        this.statusText = textView;
        textView.setText(this.activity.getString(R.string.str_first_time_to_use_sub));
        ProgressBar progressBar = (ProgressBar) this.dialog.findViewById(R.id.progress_download_video);
        this.progressBar = progressBar;
        progressBar.setProgress(0);
        CardView cardView = (CardView) this.dialog.findViewById(R.id.ll_cancel_download);
        cardView.setCardBackgroundColor(-1166766);
        ((TextView) this.dialog.findViewById(R.id.tvCancel)).setText(this.activity.getString(R.string.str_cancel));
        this.progressBar.setVisibility(View.VISIBLE);
        cardView.setOnClickListener(new DeleteClickListener(this, 9));
        // -1 is MATCH_PARENT, so the dialog fills the window in both directions.
        this.dialog.getWindow().setLayout(-1, -1);
        // The manager is built only when the dialog is not already showing; otherwise the
        // downloader from an earlier call is used.
        if (this.dialog != null && !this.dialog.isShowing()) {
            com.coolerfall.download.DownloadManager.Builder builder = new com.coolerfall.download.DownloadManager.Builder();
            builder.context(this.activity);
            OkHttpClient.Builder configBuilder = new OkHttpClient.Builder();
            OkHttpClient config = configBuilder.build();
            builder.downloader(OkHttpDownloader.create(config));
            // Allows up to three downloads to run at once.
            builder.threadPoolSize(3);
            this.downloader = builder.build();
        }
        // duration holds the zip's address: it becomes the request url below and the source of the
        // zip name.
        String str = this.resourceInfo.duration;
        String substringAfterLast = DrawingHelpers.substringAfterLast(str, "/", 1);
        String replace = substringAfterLast.replace(".zip", "");
        File file = new File(MyApplication.instance.getBaseDir(), this.category + "/" + this.name);
        // With a zip named hearts.zip: file is baseDir/category/name, targetDir is that plus
        // /hearts, and file2 is that plus /hearts.zip.
        this.targetDir = new File(MyApplication.instance.getBaseDir(), this.category + "/" + this.name + "/" + replace);
        File file2 = new File(MyApplication.instance.getBaseDir(), this.category + "/" + this.name + "/" + substringAfterLast);
        file.getAbsolutePath();
        file2.getAbsolutePath();
        this.targetDir.getAbsolutePath();
        // An existing zip with its unpacked folder means no download and no re-extraction; the
        // existing targetDir is only copied out. A zip without its folder is removed and fetched again.
        if (file2.exists() && !this.targetDir.isDirectory()) {
            file2.delete();
        }
        if (file2.exists()) {
            file2.getAbsolutePath();
            finishExtraction(false, this.targetDir);
            return;
        } else if (NetworkUtils.isNetworkAvailable(this.activity)) {
            // The parent folder must exist before the download manager writes the zip into it.
            file.mkdirs();
            String str2 = file.getAbsolutePath() + "/" + substringAfterLast;
            try {
                // The dialog is shown before the request is added, so the progress callbacks
                // update visible views.
                if (!this.dialog.isShowing()) {
                    this.dialog.show();
                }
                com.coolerfall.download.DownloadManager downloader = this.downloader;
                com.coolerfall.download.DownloadRequest.Builder builder2 = new com.coolerfall.download.DownloadRequest.Builder();
                builder2.url(str);
                // Up to five retries three seconds apart; progress is reported about once a
                // second.
                builder2.retryTime(5);
                TimeUnit timeUnit = TimeUnit.SECONDS;
                builder2.retryInterval(3, TimeUnit.SECONDS);
                builder2.progressInterval(1, TimeUnit.SECONDS);
                builder2.priority(Priority.HIGH);
                builder2.allowedNetworkTypes(1);
                // str2 is the same path as file2, so a later call finds this zip and skips the
                // download.
                builder2.destinationFilePath(str2);
                builder2.downloadCallback(new StickerDownloadListener());
                this.taskId = downloader.add(builder2.build());
                return;
            } catch (Exception e) {
                e.getMessage();
                e.toString();
                return;
            }
        } else {
            // With no network and no zip nothing is queued and only a message is shown.
            NetworkUtils.showMessage(this.activity, "Please Connect to Internet to Download Data!");
            return;
        }
    }

    public final void deleteStickerCache() {
        String str = this.resourceInfo.duration;
        // Rebuilds targetDir from duration: an address ending in "/hearts.zip" gives
        // baseDir/category/name/hearts. The zip beside it is kept, and startDownload later removes
        // a zip whose folder is gone.
        String replace = str.substring(str.lastIndexOf("/") + 1).replace(".zip", "");
        File file = new File(MyApplication.instance.getBaseDir(), this.category + "/" + this.name + "/" + replace);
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
}
