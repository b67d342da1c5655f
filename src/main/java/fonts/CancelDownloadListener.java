/*
 * Cancels a font download task when its progress dialog is cancelled, passing true so the worker
 * thread is interrupted mid-download.
 */
package fonts;

import android.content.DialogInterface;

public final class CancelDownloadListener implements DialogInterface.OnCancelListener {
    public final FontAdapter.FontDownloadTask downloadTask;

    public CancelDownloadListener(FontAdapter.FontDownloadTask fontDownloadTask) {
        this.downloadTask = fontDownloadTask;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.downloadTask.cancel(true);
    }
}
