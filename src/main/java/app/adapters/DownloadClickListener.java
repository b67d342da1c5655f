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
import com.coolerfall.download.b_2;
import com.coolerfall.download.c_2;
import com.jalvomex.photowithmusic.R;

import downloads.DownloadAdapterWrapper;
import http.DownloaderConfig;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * Downloads the resource for a MediaInfo into task.path, with a progress dialog. If that path
 * already exists, it only refreshes.
 */
public final class DownloadClickListener implements View.OnClickListener {
    public final ResourceAdapter owner;
    public final MediaInfo item;

    @Override
    public final void onClick(View it) {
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
        // -1 is MATCH_PARENT, so the dialog fills the window.
        fileDownloader.dialog.getWindow().setLayout(-1, -1);


        // the download manager is only built while the dialog is not showing yet
        Dialog dialog = fileDownloader.dialog;
        if (dialog != null && !dialog.isShowing()) {
            b_2.a_2 managerBuilder = new b_2.a_2();
            managerBuilder.a = fileDownloader.activity;
            DownloaderConfig.DownloaderConfigBuilder configBuilder = new DownloaderConfig.DownloaderConfigBuilder();
            DownloaderConfig config = new DownloaderConfig(configBuilder);
            managerBuilder.b = new DownloadAdapterWrapper(config);
            managerBuilder.c = 3;
            fileDownloader.downloader = new b_2(managerBuilder);
        }


        // The download URL is read from task.duration. The file name is the text after its last
        // "/", so ".../pack1.zip" gives "pack1.zip".
        String downloadUrl = fileDownloader.task.duration;

        String name = downloadUrl.substring(downloadUrl.lastIndexOf("/")+ 1);

        String zipName = name.replace(".zip", "");

        File fileFont = new File(fileDownloader.task.path);
        fileDownloader.downloadDir = new File(fileDownloader.task.path);
        File fileName = new File(fileDownloader.task.path);
        fileFont.getAbsolutePath();
        fileName.getAbsolutePath();

        fileDownloader.downloadDir.getAbsolutePath();

        // The existence check is on the task.path directory itself, not on the file inside it.
        if (fileName.exists()) {
            fileName.getAbsolutePath();
            fileDownloader.listener.refresh();

        } else {
            boolean online = NetworkUtils.isNetworkAvailable(fileDownloader.activity);
            if (online) {
                // The directory is created first, because the target file is task.path/name.
                fileFont.mkdirs();
                String filePath = fileFont.getAbsolutePath() + "/" + name;
                try {
                    // The dialog is shown only once, even on repeated clicks.
                    if (!fileDownloader.dialog.isShowing()) {
                        fileDownloader.dialog.show();
                    }

                    b_2 manager = fileDownloader.downloader;

                    c_2.a_2 request = (new c_2.a_2());
                    request.d(downloadUrl);
                    request.b = 5;
                    TimeUnit unit = TimeUnit.SECONDS;
                    request.c();
                    request.b();
                    request.f = Priority.HIGH;
                    request.h = 1;
                    request.a(filePath);
                    request.i = fileDownloader.new DownloadCallback();
                    fileDownloader.retries = manager.a(new c_2(request));


                } catch (Exception ex) {
                    ex.getMessage();
                    ex.toString();
                }
            } else {
                // When offline, only a message is shown. No dialog appears and nothing is
                // downloaded.
                NetworkUtils.showMessage(fileDownloader.activity, "Please Connect to Internet to Download Data!");
            }
        }
    }

    public DownloadClickListener(ResourceAdapter owner, int position, MediaInfo item) {
        this.owner = owner;
        this.item = item;
    }
}
