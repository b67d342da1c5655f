/*
 * Reacts to the end of a theme video download started by DownloadDialog. On error it toasts the
 * server's message and closes the progress dialog. On success it refreshes the owner's adapter,
 * then, if the .mp4 is present in the theme folder, turns the dialog's cancel button into a next
 * button that opens photo picking for that theme.
 */
package download;

import android.app.Dialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v3.enum_.MediaKind;
import com.jalvomex.photowithmusic.v3.ui.pick_media.PickMediaActivity;

import com.downloader.Error;
import com.downloader.OnDownloadListener;

import export.ExportFileHelper;

import java.io.File;

public final class DownloadCallback implements OnDownloadListener {
    public final DownloadDialog owner;
    public final Dialog dialog;
    public final ProgressBar progressBar;

    @Override
    public final void onError(Error error) {
        Toast.makeText(this.owner.activity, "Error: " + error.getServerErrorMessage(), Toast.LENGTH_SHORT).show();
        Dialog currentDownloading;
        if ((currentDownloading = this.dialog) != null) {
            currentDownloading.dismiss();
        }

    }

    @Override
    public final void onDownloadComplete() {
        String currentDownloading = this.owner.request.fileName;
        // The adapter is refreshed before the file check, so the refresh happens even when the
        // file turns out to be missing.
        this.owner.callback.refresh();
        // Same path DownloadDialog passes to PRDownloader: themeDir, a slash, fileName and .mp4.
        File file = new File(ExportFileHelper.themeDir + '/' + this.owner.request.fileName + ".mp4");

        if (file.exists()) {
            TextView downloadingTextView = this.dialog.findViewById(R.id.tvDownloading);
            downloadingTextView.setText(owner.activity.getString(R.string.str_download_done));
            // Sets the bar to full regardless of the last progress value reported.
            progressBar.setProgress(100);
            CardView btnCancel = this.dialog.findViewById(R.id.ll_cancel_download);
            btnCancel.setCardBackgroundColor(-10307842);
            TextView tv = this.dialog.findViewById(R.id.tvCancel);
            tv.setText(this.owner.activity.getString(R.string.next));
            btnCancel.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    dialog.dismiss();
                    // Opens photo picking with the downloaded theme's file name, after the dialog
                    // is closed.
                    PickMediaActivity.Companion.start(owner.activity, MediaKind.PHOTO, owner.request.fileName);
                }
            }));
        } else {
            String fileName = this.owner.request.fileName;
        }

    }

    public DownloadCallback(DownloadDialog owner, Dialog dialog, ProgressBar progressBar) {
        this.owner = owner;
        this.dialog = dialog;
        this.progressBar = progressBar;
    }
}
