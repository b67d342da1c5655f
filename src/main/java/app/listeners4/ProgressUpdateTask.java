package app.listeners4;

import com.jalvomex.photowithmusic.v1.videomakerv2.activity.VideoMegerActivity;

/**
 * Writes the computed progress into the static shared progress bar. It touches a view, so it must
 * run on the main thread.
 */
public final class ProgressUpdateTask implements Runnable {
    public final VideoMegerActivity activity;
    public final c4.f_2 progressInfo;

    @Override
    public final void run() {
        VideoMegerActivity.progressBar.setProgress(this.activity.calculateProgress(this.progressInfo.f));
    }

    public ProgressUpdateTask(VideoMegerActivity activity, c4.f_2 progressInfo) {
        this.activity = activity;
        this.progressInfo = progressInfo;
    }
}
