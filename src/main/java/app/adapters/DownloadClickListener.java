/*
 * Handles a tap on a downloadable resource. It builds a FileDownloader for the owner adapter's
 * activity, fills its progress dialog with a title, status text, zero progress and a cancel
 * button, and creates a download manager backed by OkHttp. If the item's target folder already
 * exists, it only refreshes the downloader's listener. Otherwise, when a network is available, it
 * shows the dialog and queues a download of the item's URL into that folder, with
 * FileDownloadListener receiving the callbacks.
 */
package app.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.listeners3.SwitchClickListener;
import app.media.files.NetworkUtils;
import app.media.model.MediaInfo;
import app.sticker.FileDownloader;

import com.coolerfall.download.Priority;
import com.coolerfall.download.DownloadManager;
import com.coolerfall.download.DownloadRequest;
import com.jalvomex.photowithmusic.R;

import com.coolerfall.download.OkHttpDownloader;
import okhttp3.OkHttpClient;

import java.io.File;
import java.util.concurrent.TimeUnit;

public final class DownloadClickListener implements View.OnClickListener {
    public final ResourceAdapter owner;
    public final MediaInfo item;

    @Override
    public final void onClick(View it) {
        // The owner's context must be an Activity, or this cast throws a ClassCastException.
        FileDownloader fileDownloader = new FileDownloader((Activity) owner.context, this.owner);
        fileDownloader.task = this.item;
        ((TextView) fileDownloader.dialog.findViewById(R.id.tv_title)).setText(fileDownloader.activity.getString(R.string.str_first_time_to_use));

        fileDownloader.statusText = (TextView) fileDownloader.dialog.findViewById(R.id.tvDownloading);
        fileDownloader.statusText.setText(fileDownloader.activity.getString(R.string.str_first_time_to_use_sub));
        fileDownloader.progressBar = (ProgressBar) fileDownloader.dialog.findViewById(R.id.progress_download_video);
        fileDownloader.progressBar.setProgress(0);
        CardView cancelCard = fileDownloader.dialog.findViewById(R.id.ll_cancel_download);
        cancelCard.setCardBackgroundColor(-1166766);
        TextView cancelText = (TextView) fileDownloader.dialog.findViewById(R.id.tvCancel);
        cancelText.setText(fileDownloader.activity.getString(R.string.str_cancel));
        fileDownloader.progressBar.setVisibility(View.VISIBLE);
        cancelCard.setOnClickListener(new SwitchClickListener(fileDownloader, 6));
        // Width and height of -1 are MATCH_PARENT, so the dialog window fills the screen.
        fileDownloader.dialog.getWindow().setLayout(-1, -1);


        // the download manager is only built while the dialog is not showing yet
        Dialog dialog = fileDownloader.dialog;
        if (dialog != null && !dialog.isShowing()) {
            DownloadManager.Builder managerBuilder = new DownloadManager.Builder();
            managerBuilder.context(fileDownloader.activity);
            OkHttpClient.Builder configBuilder = new OkHttpClient.Builder();
            OkHttpClient config = configBuilder.build();
            managerBuilder.downloader(OkHttpDownloader.create(config));
            managerBuilder.threadPoolSize(3);
            fileDownloader.downloader = managerBuilder.build();
        }


        // The item's duration field carries the download URL here; for a URL ending in
        // /packs/stickers.zip, the file name becomes stickers.zip.
        String downloadUrl = fileDownloader.task.duration;

        String name = downloadUrl.substring(downloadUrl.lastIndexOf("/")+ 1);

        String zipName = name.replace(".zip", "");

        File fileFont = new File(fileDownloader.task.path);
        fileDownloader.downloadDir = new File(fileDownloader.task.path);
        File fileName = new File(fileDownloader.task.path);
        fileFont.getAbsolutePath();
        fileName.getAbsolutePath();

        fileDownloader.downloadDir.getAbsolutePath();

        // An existing folder at task.path counts as already downloaded, so no request is queued
        // and the dialog is not shown.
        if (fileName.exists()) {
            fileName.getAbsolutePath();
            fileDownloader.listener.notifyDataSetChanged();

        } else {
            boolean online = NetworkUtils.isNetworkAvailable(fileDownloader.activity);
            if (online) {
                // Creates the target folder first so the destination path task.path/name has a
                // parent directory.
                fileFont.mkdirs();
                String filePath = fileFont.getAbsolutePath() + "/" + name;
                try {
                    if (!fileDownloader.dialog.isShowing()) {
                        fileDownloader.dialog.show();
                    }

                    DownloadManager manager = fileDownloader.downloader;

                    // The request retries up to 5 times, 3 seconds apart, reports progress every
                    // second, runs at high priority and passes 1 as the allowed network types.
                    DownloadRequest.Builder request = (new DownloadRequest.Builder());
                    request.url(downloadUrl);
                    request.retryTime(5);
                    TimeUnit unit = TimeUnit.SECONDS;
                    request.retryInterval(3, TimeUnit.SECONDS);
                    request.progressInterval(1, TimeUnit.SECONDS);
                    request.priority(Priority.HIGH);
                    request.allowedNetworkTypes(1);
                    request.destinationFilePath(filePath);
                    request.downloadCallback(fileDownloader.new FileDownloadListener());
                    // The value returned by manager.add is kept in the retries field.
                    fileDownloader.retries = manager.add(request.build());


                } catch (Exception ex) {
                    ex.getMessage();
                    ex.toString();
                }
            } else {
                // Without a connection, nothing is created or queued; only a message is shown.
                NetworkUtils.showMessage(fileDownloader.activity, "Please Connect to Internet to Download Data!");
            }
        }
    }

    public DownloadClickListener(ResourceAdapter owner, int position, MediaInfo item) {
        this.owner = owner;
        this.item = item;
    }
}
