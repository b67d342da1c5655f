/*
 * Drives playback with a timer that ticks every 40 ms while the activity's isPlaying is set. Each
 * tick advances currentPosition, maps it to a slide index and a transition progress, reloads
 * bitmaps and lookup images only when the slide id changes, and hands a LutTransitionFrame to the
 * renderer's frameListener. It reads and writes state shared with the activity and its
 * ImageSlideDataContainer, and it restarts itself until the activity is finishing.
 */
package slideshow.tasks;

import android.graphics.Bitmap;
import android.os.CountDownTimer;

import bitmaps.BitmapLoader;
import com.jalvomex.photowithmusic.v3.image_slide_show.drawer.ImageSlideData;
import com.jalvomex.photowithmusic.v3.ui.slide_show_v2.ImageSlideShowActivity;
import media.FrameListener;
import media.ImageSlideDataContainer;
import media.LutTransitionFrame;

public final class SlideShowTimer extends CountDownTimer {
    public final ImageSlideShowActivity activity;

    public SlideShowTimer(ImageSlideShowActivity activity) {
        // 4,000,000 ms in total at a 40 ms interval; onFinish restarts the timer, so this only
        // bounds one run.
        super(4000000, 40);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        final ImageSlideShowActivity activity = this.activity;
        // A closed screen stops its timer.
        if (activity.isFinishing()) {
            cancel();
            return;
        }
        if (activity.isPlaying) {
            // The compound assignment writes the advanced position back to the activity, even on
            // the tick that reaches the end.
            final int position = activity.currentPosition += 40;
            final ImageSlideDataContainer dataContainer = activity.mImageSlideDataContainer;
            // Reaching or passing the total duration ends the show in place of rendering a frame.
            if (position >= dataContainer.getTotalDuration()) {
                this.activity.onSlideShowEnd();
            } else {
                this.activity.onTickStart();
                ImageSlideDataContainer dataContainer2 = activity.mImageSlideDataContainer;
                int position2 = activity.currentPosition;
                // Each slide takes slideDuration + transitionDuration ms; with 3000 and 1000,
                // position 9500 gives index 2.
                int slideIndex = position2 / (dataContainer2.slideDuration + dataContainer2.transitionDuration);
                // Integer division truncates toward zero, so -1 arises only for a position between
                // minus one and minus two periods, and maps to the last slide.
                if (slideIndex == -1) {
                    slideIndex = dataContainer2.mImageSlideDataList.size() - 1;
                }
                final ImageSlideData imageSlideData = dataContainer2.mImageSlideDataList.get(slideIndex);
                ImageSlideData imageSlideData2 = imageSlideData;
                dataContainer2.currentSlideIndex = slideIndex;
                // 当前 slide 内的偏移; 超过 slide 时长的部分为转场进度
                final int offset = position2 - (dataContainer2.slideDuration + dataContainer2.transitionDuration) * slideIndex;
                float progress;
                // Progress stays 0 during the slide's own time and throughout the last slide;
                // offset 3500 with durations 3000 and 1000 gives 0.5.
                if ((offset >= 0 && offset <= dataContainer2.slideDuration) || slideIndex == dataContainer2.mImageSlideDataList.size() - 1) {
                    progress = 0.0f;
                } else {
                    progress = (offset - dataContainer2.slideDuration) / (float) dataContainer2.transitionDuration;
                }
                // Resources reload only when this slide differs from the loaded one, so ticks
                // within a slide reuse the cached bitmaps.
                if (imageSlideData2.getSlideId() != dataContainer2.currentSlideId) {
                    if (imageSlideData2.getSlideId() != dataContainer2.currentSlideId) {
                        // Swapping current and next parameters makes the outgoing slide's next
                        // values the current ones.
                        float swapParam = dataContainer2.currentSlideParam;
                        dataContainer2.currentSlideParam = dataContainer2.nextSlideParam;
                        dataContainer2.nextSlideParam = swapParam;
                        float swapExtraParam = dataContainer2.currentSlideExtraParam;
                        dataContainer2.currentSlideExtraParam = dataContainer2.nextSlideExtraParam;
                        dataContainer2.nextSlideExtraParam = swapExtraParam;
                    }
                    StringBuilder sb = new StringBuilder();
                    sb.append("lut/");
                    sb.append(dataContainer2.mImageSlideDataList.get(dataContainer2.currentSlideIndex).getLookupType());
                    sb.append(".jpg");
                    // The current lookup image is loaded from lut/ plus the slide's lookup type
                    // plus .jpg.
                    dataContainer2.currentLutBitmap = BitmapLoader.loadAsset(sb.toString());
                    // The last slide has no successor, so its next lookup image comes from
                    // defaultLutPath.
                    if (dataContainer2.currentSlideIndex < dataContainer2.mImageSlideDataList.size() - 1) {
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append("lut/");
                        sb2.append(dataContainer2.mImageSlideDataList.get(dataContainer2.currentSlideIndex + 1).getLookupType());
                        sb2.append(".jpg");
                        dataContainer2.nextLutBitmap = BitmapLoader.loadAsset(sb2.toString());
                    } else {
                        dataContainer2.nextLutBitmap = BitmapLoader.loadAsset(dataContainer2.defaultLutPath);
                    }
                    // The from image becomes the current bitmap and the to image the next one.
                    dataContainer2.mCurrentBitmap = dataContainer2.loadBitmap(imageSlideData2.getFromImagePath());
                    dataContainer2.mNextBitmap = dataContainer2.loadBitmap(imageSlideData2.getToImagePath());
                    // Storing the id last means later ticks of the same slide skip this block.
                    dataContainer2.currentSlideId = imageSlideData2.getSlideId();
                }
                final Bitmap mCurrentBitmap = dataContainer2.mCurrentBitmap;
                final Bitmap mNextBitmap = dataContainer2.mNextBitmap;
                final LutTransitionFrame frameData = new LutTransitionFrame(mCurrentBitmap, mNextBitmap, dataContainer2.currentLutBitmap, dataContainer2.nextLutBitmap, progress, dataContainer2.currentSlideId, dataContainer2.currentSlideParam, dataContainer2.nextSlideParam);
                // A timestampMs that differs from lastSlideId resets the renderer and stores the
                // new value.
                if (frameData.timestampMs != activity.lastSlideId) {
                    this.activity.mImageSlideRenderer.reset();
                    this.activity.lastSlideId = frameData.timestampMs;
                }
                final ImageSlideShowActivity activity2 = this.activity;
                final FrameListener listener = activity2.mImageSlideRenderer.frameListener;
                // With no listener set, the frame is dropped, yet onTickRendered still runs.
                if (listener != null) {
                    listener.onFrame(frameData, false);
                }
                activity.onTickRendered();
            }
        }
    }

    @Override
    public void onFinish() {
        // Restarting here keeps playback ticking until the activity is finishing.
        if (!this.activity.isFinishing()) {
            this.start();
        }
    }

}
