/*
 * A VideoView that, once a listener is set, drives the play/pause icon of a VideoPlayActivity.
 * pause cancels the activity's pending progressUpdater callback and fades the icon in, while start
 * schedules that update again and fades the icon out. The listener field is the only link to the
 * activity, and errors in the animation steps are shown as a toast instead of being thrown.
 */
package com.libs.galleryvideo.model;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Toast;
import android.widget.VideoView;

import com.libs.galleryvideo.VideoPlayActivity;
import com.jalvomex.photowithmusic.R;

public class MyVideoView extends VideoView {

    /**
     * Marker interface with no methods; pause and start cast whatever implements it to
     * VideoPlayActivity.
     */
    public interface PlayPauseListener {
    }

    public PlayPauseListener playPauseListener;

    public void setOnPlayPauseListner(PlayPauseListener playPauseListener) {
        this.playPauseListener = playPauseListener;
    }

    public MyVideoView(Context context) {
        super(context);
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void pause() {
        super.pause();
        if (playPauseListener != null) {
            // The cast sits outside the try, so a listener that is not a VideoPlayActivity makes
            // pause throw ClassCastException after playback has already been paused.
            VideoPlayActivity activity = (VideoPlayActivity) playPauseListener;
            try {
                // Cancel the pending hide of the controls
                Handler handler = activity.handler;
                if (handler != null) {
                    VideoPlayActivity.ProgressUpdater hideRunnable = activity.progressUpdater;
                    if (hideRunnable != null) {
                        handler.removeCallbacks(hideRunnable);
                    }
                }
                // Fade the controls in
                Animation animation = new AlphaAnimation(0.0F, 1.0F);
                animation.setDuration(500L);
                // Fill-after keeps the icon fully opaque once the 500 ms fade ends instead of
                // returning it to its starting alpha.
                animation.setFillAfter(true);
                activity.playPauseIcon.startAnimation(animation);
                animation.setAnimationListener(activity.new PlayButtonFadeInListener());
            } catch (Exception e) {
                // Any failure, such as a null playPauseIcon, is reported as a short toast with the
                // exception text appended, and pause still returns normally.
                Toast.makeText(activity.getApplication(), activity.getString(R.string.toast_error) + e, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void start() {
        super.start();
        if (playPauseListener != null) {
            VideoPlayActivity activity = (VideoPlayActivity) playPauseListener;
            try {
                // Scheduled before the fade, so it still runs even if the animation step then
                // throws.
                activity.scheduleProgressUpdate();
                // Fade the controls out
                Animation animation = new AlphaAnimation(1.0F, 0.0F);
                animation.setDuration(500L);
                // Fill-after leaves the icon at alpha 0 after the fade, so it stays hidden while
                // playing.
                animation.setFillAfter(true);
                activity.playPauseIcon.startAnimation(animation);
                animation.setAnimationListener(activity.new PlayButtonFadeOutListener());
            } catch (Exception e) {
                Toast.makeText(activity.getApplication(), activity.getString(R.string.toast_error) + e, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
