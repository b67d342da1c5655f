/*
 * Turns the progress of the part being rendered into overall progress, using the durations kept on
 * the activity.
 */
package app.processvideo.tasks;

import app.callbacks.ViewIds;

import com.jalvomex.photowithmusic.v3.custom_view.RenderingProgressBar;
import com.jalvomex.photowithmusic.v3.ui.process_video.ProcessVideoActivity;

public final class SetScaledProgressRunnable implements Runnable {
    public final ProcessVideoActivity activity;
    public final double number;

    public SetScaledProgressRunnable(ProcessVideoActivity processVideoActivity, double d) {
        this.activity = processVideoActivity;
        this.number = d;
    }

    @Override
    public final void run() {
        ProcessVideoActivity processVideoActivity = this.activity;
        // d is the part's own fraction from 0 to 1. With completedDuration 20, currentPartDuration
        // 10, totalDuration 60 and d 0.5, the bar shows (0.5*10+20)*100*0.8/60 = 33.3.
        double d = this.number;
        // Scales the part's progress into the first 80 % of the overall bar.
        ((RenderingProgressBar) processVideoActivity.findViewById(ViewIds.progressBar)).setProgress(((float) d * processVideoActivity.currentPartDuration + processVideoActivity.completedDuration) * 100 * 0.8f / processVideoActivity.totalDuration);
    }
}
