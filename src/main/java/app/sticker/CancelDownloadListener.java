/*
 * Cancel action for the data download dialog: it closes the dialog, cancels the running request
 * and deletes the extracted data folder.
 */
package app.sticker;

import android.view.View;

import com.application.MyApplication;

import java.io.File;

public final class CancelDownloadListener implements View.OnClickListener {
    public final DataDownloader downloader;

    public CancelDownloadListener(DataDownloader downloader) {
        this.downloader = downloader;
    }


    @Override
    public final void onClick(View v) {
        if (this.downloader.dialog.isShowing()) {
            this.downloader.dialog.dismiss();
        }
        com.coolerfall.download.DownloadManager currentDownloader = this.downloader.downloader;
        // The manager stays null until DataDownloader.startDownload first builds one, so cancel is
        // skipped in that case.
        if (currentDownloader != null) {
            currentDownloader.cancel(this.downloader.downloadId);
        }
        try {
            // Only the extracted folder is removed here; the zip beside it under base/datasource
            // is not touched.
            File dataDir = new File(MyApplication.instance.getBaseDir(), "datasource/" + "datasource");
            this.downloader.deleteRecursively(dataDir);
        } catch (Exception e) {
            e.printStackTrace();
            e.toString();
        }
    }
}
