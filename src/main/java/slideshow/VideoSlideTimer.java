/*
 * One-shot one-second delay: after start(), onFinish sets the activity's delayFinished flag once
 * 1000 ms pass. Ticks are ignored, so the flag is the only effect.
 */
package slideshow;

import android.os.CountDownTimer;

import com.jalvomex.photowithmusic.v3.ui.edit_video.VideoSlideActivity2;

public final class VideoSlideTimer extends CountDownTimer {

    public final VideoSlideActivity2 activity;

    public VideoSlideTimer(VideoSlideActivity2 activity) {
        super(1000L, 1000L);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.delayFinished = true;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }
}
