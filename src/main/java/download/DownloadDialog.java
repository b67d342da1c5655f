/*
 * Shows the shared download dialog and fetches a theme video into the theme folder. bind must run
 * first: it stores the theme and the adapter and wires the cancel button, and startDownload then
 * reads both, reports the download to a counter task, and hands progress to ProgressUpdater and
 * completion to DownloadCallback, which share one progress bar.
 */
package download;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ProgressBar;

import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.BaseActivity;

import app.network.counter.DownloadCounterTask;
import app.data.ThemeLinkData;
import app.base.handlers.ItemAdapter;
import export.ExportFileHelper;
import app.stickers.ClickHandler;

import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;
import com.downloader.request.DownloadRequest;
import com.downloader.request.DownloadRequestBuilder;

public final class DownloadDialog {
    public Activity activity;
    public Dialog dialog;
    public ThemeLinkData request;
    public ItemAdapter<ThemeLinkData> callback;


    /**
     * Takes the dialog held statically by BaseActivity, so every DownloadDialog drives the same
     * dialog instance.
     */
    public DownloadDialog(Activity activity) {
        this.activity = activity;
        this.dialog = BaseActivity.downloadDialog;
    }

    public final void startDownload() {
        ProgressBar progressBar = this.dialog.findViewById(R.id.progress_download_video);
        // Reset to 0 because the shared dialog may still show the previous download's progress.
        progressBar.setProgress(0);
        Dialog dialog;
        if ((dialog = this.dialog) != null) {
            dialog.show();
        }

        Dialog dialog2 = this.dialog;
        String url = this.request.link;
        String saveName = this.request.fileName;
        (new DownloadCounterTask(this.request.id, (DownloadCounterTask.CounterCallback)(new EmptyCallback()))).execute(new String[0]);


        // Saved as fileName plus .mp4, the exact path DownloadCallback checks on completion.
        DownloadRequestBuilder req = PRDownloader.download(url, ExportFileHelper.themeDir, saveName + ".mp4");
        DownloadRequest mDelegate = req.build();
        mDelegate.setOnProgressListener(new ProgressUpdater(progressBar));
        OnDownloadListener listener = new DownloadCallback(this, dialog2, progressBar);
        mDelegate.start(listener);
    }


    public final void bind(ThemeLinkData request, ItemAdapter<ThemeLinkData> callback) {
        this.request = request;
        this.callback = callback;

        View.OnClickListener clickListener = new ClickHandler(this, 9);
        (this.dialog.findViewById(R.id.ll_cancel_download)).setOnClickListener(clickListener);
        this.dialog.getWindow().setLayout(-1, -1);
    }

}
