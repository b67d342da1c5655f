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

import app.download.callback.b_2;

import k5.a_2;
import k5.d_2;

/**
 * bind must run before startDownload, because startDownload reads request and bind sets it.
 */
public final class DownloadDialog {
    public Activity activity;
    public Dialog dialog;
    public ThemeLinkData request;
    public ItemAdapter<ThemeLinkData> callback;


    public DownloadDialog(Activity activity) {
        this.activity = activity;
        // Reuses the shared dialog from BaseActivity instead of creating a new one.
        this.dialog = BaseActivity.downloadDialog;
    }

    public final void startDownload() {
        // findViewById needs a non-null dialog even before the null check below.
        ProgressBar progressBar = this.dialog.findViewById(R.id.progress_download_video);
        progressBar.setProgress(0);
        Dialog dialog;
        if ((dialog = this.dialog) != null) {
            dialog.show();
        }

        Dialog dialog2 = this.dialog;
        String url = this.request.link;
        String saveName = this.request.fileName;
        (new DownloadCounterTask(this.request.id, (DownloadCounterTask.CounterCallback)(new EmptyCallback()))).execute(new String[0]);


        // Saves as fileName plus .mp4 in the download folder, the same path DownloadCallback
        // checks.
        d_2 req = new d_2(url, ExportFileHelper.themeDir, saveName + ".mp4");
        a_2 mDelegate = new a_2(req);
        mDelegate.l = new ProgressUpdater(progressBar);
        b_2 listener = new DownloadCallback(this, dialog2, progressBar);
        mDelegate.d(listener);
    }


    public final void bind(ThemeLinkData request, ItemAdapter<ThemeLinkData> callback) {
        this.request = request;
        this.callback = callback;

        View.OnClickListener clickListener = new ClickHandler(this, 9);
        (this.dialog.findViewById(R.id.ll_cancel_download)).setOnClickListener(clickListener);
        // -1 is MATCH_PARENT, so the dialog window fills the screen in both directions.
        this.dialog.getWindow().setLayout(-1, -1);
    }

}
