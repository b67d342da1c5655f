/*
 * Maps the byte progress of a download onto a 0 to 100 progress bar.
 */
package download;

import android.widget.ProgressBar;

import com.downloader.OnProgressListener;
import com.downloader.Progress;


public final class ProgressUpdater implements OnProgressListener {
    public final ProgressBar progressBar;

    @Override
    public final void onProgress(Progress progress) {
        // Example: 512 of 2048 bytes gives 25.0, which is rounded and set as 25.
        float percent = (float)progress.currentBytes / (float)progress.totalBytes * (float)100;
        Math.round(percent);
        progressBar.setProgress(Math.round(percent));
    }

    public ProgressUpdater(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }
}
