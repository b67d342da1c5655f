/*
 * Polls the activity's player every 40 ms, 25 times a second, for up to 3600000 ms, one hour, once
 * start() is called. Each tick stores segmentOffset plus the player position as currentPosition
 * and posts a VideoDurationUpdater2 to the UI thread.
 */
package slideshow;

import android.os.CountDownTimer;

import com.jalvomex.photowithmusic.v3.ui.edit_video.VideoSlideActivity2;

public final class PlaybackProgressTimer extends CountDownTimer {

    public final VideoSlideActivity2 activity;

    public PlaybackProgressTimer(VideoSlideActivity2 activity) {
        super(3600000L, 40L);
        this.activity = activity;
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onTick(long millisUntilFinished) {
        // With no player the position counts as 0, so currentPosition falls back to segmentOffset
        // alone.
        long position = activity.player != null ? activity.player.getCurrentPosition() : 0;
        activity.currentPosition = ((long) activity.segmentOffset) + position;
        activity.runOnUiThread(new VideoDurationUpdater2(activity, position));
    }
}
