/*
 * Extends the platform VideoView so that each start or pause also drives the VideoPlayActivity
 * held in listener. Pausing stops that activity's scheduled progress updates and fades its
 * play/pause icon in; starting schedules updates again and fades the icon out. With no listener
 * set, both calls behave like the plain VideoView.
 */
package com.jalvomex.photowithmusic.v3.base.libs.galleryvideo.model;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.widget.Toast;
import android.widget.VideoView;

import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v3.base.libs.galleryvideo.VideoPlayActivity;

public class MyVideoView extends VideoView{

    public OnPlayPauseListener listener;
    /**
     * Declares no methods and only marks the object given to setOnPlayPauseListner; pause and
     * start cast it to VideoPlayActivity, so any other implementer throws ClassCastException from
     * those calls.
     */
    public interface OnPlayPauseListener {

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

        if(listener != null){
            // The cast sits outside the try block, so its ClassCastException reaches the caller
            // instead of the toast.
            VideoPlayActivity activity = (VideoPlayActivity)listener;
            try {
                // Removing the callbacks keeps progress from advancing while paused; the null
                // checks let a pause arrive before the handler or updater exists.
                if(activity.handler != null && activity.progressUpdater!=null) {
                    activity.handler.removeCallbacks(activity.progressUpdater);
                }

                // Alpha runs from 0 to 1 over 500 ms, and fillAfter leaves the icon fully visible;
                // start runs the reverse animation.
                AlphaAnimation alpha = new AlphaAnimation(0, 1.0f);
                alpha.setDuration(500);
                alpha.setFillAfter(true);
                activity.playPauseIcon .startAnimation(alpha);

                alpha.setAnimationListener(activity.new FadeInListener());

            } catch (Exception e) {
                // Any failure above, such as a null playPauseIcon, shows a short toast with the
                // exception text appended instead of being thrown.
                Toast.makeText(activity.getApplication(),activity.getString(R.string.toast_error) + e,Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void start() {
        super.start();
        if(listener != null){

            VideoPlayActivity activity = (VideoPlayActivity)listener;
            try {
                activity.scheduleProgressUpdate();

                AlphaAnimation alpha = new AlphaAnimation(1.0f, 0);
                alpha.setDuration(500);
                alpha.setFillAfter(true);
                activity.playPauseIcon .startAnimation(alpha);

                alpha.setAnimationListener(activity.new FadeOutListener());

            } catch (Exception e) {
                Toast.makeText(activity.getApplication(),activity.getString(R.string.toast_error) + e,Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void setOnPlayPauseListner(OnPlayPauseListener listener) {
        this.listener = listener;
    }

}
