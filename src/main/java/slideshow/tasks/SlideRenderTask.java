/*
 * Prepares a frame for a timeline position and hands it to the UI thread. It fetches the frame
 * with getFrameAt(position, false), sets lastSlideId to 1, resets the renderer, and then posts a
 * FrameApplyTask. The lastSlideId of 1 makes the timer's next frame reset the renderer again,
 * unless that frame's timestampMs is 1.
 */
package slideshow.tasks;

import com.jalvomex.photowithmusic.v3.ui.slide_show_v2.ImageSlideShowActivity;

import media.LutTransitionFrame;

public final class SlideRenderTask implements Runnable {
    public final ImageSlideShowActivity activity;
    public final int position;
    public final boolean animate;

    public SlideRenderTask(ImageSlideShowActivity activity, int position, boolean animate) {
        this.activity = activity;
        this.position = position;
        this.animate = animate;
    }

    @Override
    public void run() {
        ImageSlideShowActivity activity = this.activity;
        final int position = this.position;
        final boolean animate = this.animate;

        /**
         * 获取指定 position 的 slide frame 数据
         */
        final LutTransitionFrame frameData = activity.mImageSlideDataContainer.getFrameAt(position, false);

        /**
         * 重置记录的 slide id
         */
        activity.lastSlideId = 1L;

        /**
         * 重置 renderer
         */
        activity.mImageSlideRenderer.reset();
        // The fetch and the reset happen in this task, and the render and play or pause run later
        // through runOnUiThread.
        activity.runOnUiThread(new FrameApplyTask(activity, frameData, position, animate));
    }
}
