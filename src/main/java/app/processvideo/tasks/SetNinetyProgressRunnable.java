/*
 * Sets the rendering progress bar to a fixed 90 percent. That is the top of the 80 to 90 band that
 * SetTailProgressRunnable fills, and the bar view is looked up again each time this runs.
 */
package app.processvideo.tasks;

import app.callbacks.ViewIds;

import com.jalvomex.photowithmusic.v3.custom_view.RenderingProgressBar;
import com.jalvomex.photowithmusic.v3.ui.process_video.ProcessVideoActivity;

public final class SetNinetyProgressRunnable implements Runnable {
    public final ProcessVideoActivity activity;

    public SetNinetyProgressRunnable(ProcessVideoActivity processVideoActivity) {
        this.activity = processVideoActivity;
    }

    @Override
    public final void run() {
        ProcessVideoActivity processVideoActivity = this.activity;
        ((RenderingProgressBar) processVideoActivity.findViewById(ViewIds.progressBar)).setProgress(90.0f);
    }
}
