/*
 * Turns raw touches on the video list screen into player gestures by feeding every event to a
 * GestureDetector. A double tap resumes a paused player. A single tap also resumes a paused
 * player, but on a playing one it schedules a deferred action after 200 ms. A leftward fling of
 * moderate length acts as back.
 */
package app.listeners4;

import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.jalvomex.photowithmusic.v1.videomakerv2.activity.NV_VideoListActivity;

import tasks.DeferredAction;

public final  class GestureTouchListener implements View.OnTouchListener {
    public GestureDetector detector;
    public final NV_VideoListActivity activity;
    public GestureTouchListener(NV_VideoListActivity activity) {
        this.activity = activity;
        detector = new GestureDetector(this.activity.activity,new GestureDetector.SimpleOnGestureListener() {
            public final boolean onDoubleTap(MotionEvent event) {
                // A double tap only ever starts playback; it never pauses.
                if (!activity.player.getPlayWhenReady()) {
                    activity.player.setPlayWhenReady(true);
                }
                return super.onDoubleTap(event);
            }

            public final boolean onSingleTapUp(MotionEvent event) {
                super.onSingleTapUp(event);
                if (!GestureTouchListener.this.activity.player.getPlayWhenReady()) {
                    GestureTouchListener.this.activity.player.setPlayWhenReady(true);
                } else {
                    // Runs DeferredAction kind 2 with this listener on the main looper after 200
                    // ms instead of right away.
                    new Handler(GestureTouchListener.this.activity.getMainLooper()).postDelayed(new DeferredAction(GestureTouchListener.this, 2), 200);
                }
                return true;
            }

            public final boolean onFling(MotionEvent event, MotionEvent event2, float velocityX, float velocityY) {
                super.onFling(event, event2, velocityX, velocityY);
                float f = 0.0f;
                // a leftward swipe of moderate length goes back
                float f2 = event.getX() - event2.getX();
                float abs = Math.abs(f2);
                // Example: a swipe starting at x 600 and ending at x 300 gives f2 = 300, which is
                // positive and inside (100, 1000), so back is triggered. A rightward swipe, a
                // 50-pixel swipe or a swipe of 1000 pixels or more is ignored.
                if (abs > 100.0f && abs < 1000.0f && f2 > f) {
                    GestureTouchListener.this.activity.onBackPressed();
                }
                return true;
            }
        });
    }

    public final boolean onTouch(View view, MotionEvent motionEvent) {
        this.detector.onTouchEvent(motionEvent);
        // Returning true consumes every touch, including the down event, so the detector receives
        // the whole gesture sequence.
        return true;
    }
}
