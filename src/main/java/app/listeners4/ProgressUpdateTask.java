/*
 * Sets the shared progress bar from one statistics snapshot, converting its time through the
 * activity's calculateProgress. It changes a view, so it has to run on the UI thread.
 */
package app.listeners4;

import com.arthenica.mobileffmpeg.Statistics;
import com.jalvomex.photowithmusic.v1.videomakerv2.activity.VideoMegerActivity;

public final class ProgressUpdateTask implements Runnable {
    public final VideoMegerActivity activity;
    public final Statistics progressInfo;

    @Override
    public final void run() {
        VideoMegerActivity.progressBar.setProgress(this.activity.calculateProgress(this.progressInfo.getTime()));
    }

    public ProgressUpdateTask(VideoMegerActivity activity, Statistics progressInfo) {
        this.activity = activity;
        this.progressInfo = progressInfo;
    }
}
