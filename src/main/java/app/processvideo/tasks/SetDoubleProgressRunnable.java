/*
 * Sets the rendering progress bar to a given double, narrowed to float and not scaled.
 */
package app.processvideo.tasks;

import app.callbacks.ViewIds;

import com.jalvomex.photowithmusic.v3.custom_view.RenderingProgressBar;
import com.jalvomex.photowithmusic.v3.ui.process_video.ProcessVideoActivity;

public final class SetDoubleProgressRunnable implements Runnable {
    public final ProcessVideoActivity activity;
    public final double number;

    public SetDoubleProgressRunnable(ProcessVideoActivity processVideoActivity, double d) {
        this.activity = processVideoActivity;
        this.number = d;
    }

    @Override
    public final void run() {
        ProcessVideoActivity processVideoActivity = this.activity;
        // The value is used as a percentage as it stands, unlike the fraction-based runnables. So
        // 42.5 shows 42.5, while a fraction such as 0.5 would show only 0.5.
        double d = this.number;
        ((RenderingProgressBar) processVideoActivity.findViewById(ViewIds.progressBar)).setProgress((float) d);
    }
}
