/*
 * Applies a frame fetched by SlideRenderTask once it is posted to the UI thread. It runs the
 * activity's pre-apply hook, renders the frame, reports the position through onSeekApplied, then
 * resumes or pauses playback.
 */
package slideshow.tasks;

import com.jalvomex.photowithmusic.v3.ui.slide_show_v2.ImageSlideShowActivity;

import media.LutTransitionFrame;

public final class FrameApplyTask implements Runnable {
    public final ImageSlideShowActivity activity;
    public final LutTransitionFrame frameData;
    public final int position;
    public final boolean animate;

    public FrameApplyTask(ImageSlideShowActivity activity, LutTransitionFrame frameData, int position, boolean animate) {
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
        // The hook runs before renderFrame, and onSeekApplied runs after it.
        activity.beforeFrameApply();
        activity.mImageSlideRenderer.renderFrame(frameData);
        activity.onSeekApplied(position);
        // The animate flag fixes the final state: true plays, false pauses.
        if (animate) activity.playSlideShow();
        else activity.pauseSlideShow();
    }
}
