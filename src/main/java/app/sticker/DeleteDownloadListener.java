/*
 * Cancel action for the template download dialog: it closes the dialog, cancels the request by its
 * id when a manager exists, and deletes the template's download folder.
 */
package app.sticker;

import android.view.View;

import org.apache.commons.io.FileUtils;

public final class DeleteDownloadListener implements View.OnClickListener {
    public final TemplateDownloader owner;

    public DeleteDownloadListener(TemplateDownloader owner) {
        this.owner = owner;
    }


    @Override
    public final void onClick(View v) {
        if (this.owner.dialog.isShowing()) {
            this.owner.dialog.dismiss();
        }
        com.coolerfall.download.DownloadManager currentDownloader = this.owner.downloader;
        if (currentDownloader != null) {
            currentDownloader.cancel(this.owner.downloadId);
        }
        try {
            // forceDelete throws when the folder is missing or cannot be removed; the catch only
            // logs that.
            FileUtils.forceDelete(this.owner.downloadDir);
        } catch (Exception e) {
            e.printStackTrace();
            e.toString();
        }
    }
}
