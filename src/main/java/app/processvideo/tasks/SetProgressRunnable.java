/*
 * Converts a fraction of completion into a percentage on the rendering progress bar.
 */
package app.processvideo.tasks;

import app.callbacks.ViewIds;

import com.jalvomex.photowithmusic.v3.custom_view.RenderingProgressBar;
import com.jalvomex.photowithmusic.v3.ui.process_video.ProcessVideoActivity;

public final class SetProgressRunnable implements Runnable {
    public final ProcessVideoActivity activity;
    public final float fraction;

    public SetProgressRunnable(ProcessVideoActivity processVideoActivity, float f) {
        this.activity = processVideoActivity;
        this.fraction = f;
    }

    @Override
    public final void run() {
        ProcessVideoActivity processVideoActivity = this.activity;
        // A fraction from 0 to 1 maps to 0 to 100; for example, 0.45 shows 45. The value is not
        // clamped, so 1.2 would show 120.
        float f = this.fraction;
        ((RenderingProgressBar) processVideoActivity.findViewById(ViewIds.progressBar)).setProgress(f * 100);
    }
}
