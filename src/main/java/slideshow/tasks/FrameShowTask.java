/*
 * Shows a frame fetched by SlideSeekTask once it is posted to the UI thread. It renders the frame,
 * updates the progress display with the position, then plays or pauses. Unlike FrameApplyTask, it
 * calls neither beforeFrameApply nor onSeekApplied.
 */
package slideshow.tasks;

import com.jalvomex.photowithmusic.v3.ui.slide_show_v2.ImageSlideShowActivity;

import media.LutTransitionFrame;

public final class FrameShowTask implements Runnable {
    public final ImageSlideShowActivity activity;
    public final LutTransitionFrame frameData;
    public final int position;
    public final boolean animate;

    public FrameShowTask(ImageSlideShowActivity activity, LutTransitionFrame frameData, int position, boolean animate) {
        this.activity = activity;
        this.frameData = frameData;
        this.position = position;
        this.animate = animate;
    }

    @Override
    public void run() {
        ImageSlideShowActivity activity = this.activity;
        final LutTransitionFrame frameData = this.frameData;
        final int position = this.position;
        final boolean animate = this.animate;
        activity.mImageSlideRenderer.renderFrame(frameData);
        activity.updateProgress(position, false);
        // Playback ends in the state the seek requested through animate.
        if (animate) activity.playSlideShow();
        else activity.pauseSlideShow();
    }
}
