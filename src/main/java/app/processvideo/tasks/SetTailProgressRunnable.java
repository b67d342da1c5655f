/*
 * Maps a value from 0 to 100 into the 80 to 90 band of the rendering progress bar, which follows
 * the 80 percent that SetScaledProgressRunnable covers.
 */
package app.processvideo.tasks;

import app.callbacks.ViewIds;

import com.jalvomex.photowithmusic.v3.custom_view.RenderingProgressBar;
import com.jalvomex.photowithmusic.v3.ui.process_video.ProcessVideoActivity;

public final class SetTailProgressRunnable implements Runnable {
    public final ProcessVideoActivity activity;
    public final float number;

    public SetTailProgressRunnable(ProcessVideoActivity processVideoActivity, float f) {
        this.activity = processVideoActivity;
        this.number = f;
    }

    @Override
    public final void run() {
        ProcessVideoActivity processVideoActivity = this.activity;
        // The bar shows f*0.1+80, so 0 shows 80, 50 shows 85 and 100 shows 90.
        float f = this.number;
        ((RenderingProgressBar) processVideoActivity.findViewById(ViewIds.progressBar)).setProgress(f * 0.1f + 80.0f);
    }
}
