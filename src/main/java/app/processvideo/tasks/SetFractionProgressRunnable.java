/*
 * Shows the number of processed images as a percentage of the total on the rendering progress bar.
 */
package app.processvideo.tasks;

import app.callbacks.ViewIds;

import com.jalvomex.photowithmusic.v3.custom_view.RenderingProgressBar;
import com.jalvomex.photowithmusic.v3.ui.process_video.ProcessVideoActivity;

public final class SetFractionProgressRunnable implements Runnable {
    public final ProcessVideoActivity activity;
    public final int progressImages;
    public final int imagesCount;

    public SetFractionProgressRunnable(ProcessVideoActivity processVideoActivity, int i, int i2) {
        this.activity = processVideoActivity;
        this.progressImages = i;
        this.imagesCount = i2;
    }

    @Override
    public final void run() {
        ProcessVideoActivity processVideoActivity = this.activity;
        int i = this.progressImages;
        // The product is a float, so 3 of 12 images gives 3*100/12 = 25.0. An imagesCount of 0
        // gives Infinity, or NaN for 0 of 0, instead of an exception.
        int i2 = this.imagesCount;
        ((RenderingProgressBar) processVideoActivity.findViewById(ViewIds.progressBar)).setProgress((i * 100.0f) / i2);
    }
}
