/*
 * Handles a seek. It fetches the frame at the position with getFrameAt(position, true), stores the
 * position as the activity's currentPosition, and posts a FrameShowTask to the UI thread. Because
 * currentPosition is written here, SlideShowTimer's next tick advances from the sought position.
 */
package slideshow.tasks;

import com.jalvomex.photowithmusic.v3.ui.slide_show_v2.ImageSlideShowActivity;

import media.LutTransitionFrame;

public final class SlideSeekTask implements Runnable {
    public final ImageSlideShowActivity activity;
    public final int position;
    public final boolean animate;

    public SlideSeekTask(ImageSlideShowActivity activity, int position, boolean animate) {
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
         * 处理 seek
         * activity.mImageSlideDataContainer 获取指定 position 的 slide frame 数据
         */
        final LutTransitionFrame frameData = activity.mImageSlideDataContainer.getFrameAt(position, true);

        /**
         * 记录当前播放位置
         */
        activity.currentPosition = position;
        // Unlike SlideRenderTask, this leaves the renderer and lastSlideId untouched before
        // posting.
        activity.runOnUiThread(new FrameShowTask(activity, frameData, position, animate));
    }
}
