package app.callbacks;

import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.jalvomex.photowithmusic.MainShowDataNotification;

import runnables.SingleTapRunnable;

/**
 * Turns gestures on the view into player actions and back navigation.
 *
 * <p>Gesture mapping:
 * - Double tap: calls {@code player.l(true)} when {@code player.d()} is false;
 * - Left fling (leftwards, magnitude between 100 and 1000): navigates back via
 *   notification.onBackPressed();
 * - Single tap: calls {@code player.l(true)} when {@code player.d()} is false,
 *   otherwise posts a delayed action after 200 ms.
 */
public final class GestureTouchListener implements View.OnTouchListener {
    public GestureDetector gestureDetector;
    public final MainShowDataNotification notification;

    public GestureTouchListener(MainShowDataNotification notification) {
        this.notification = notification;
        gestureDetector = new GestureDetector(notification.activity,
                new GestureDetector.SimpleOnGestureListener() {


                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        super.onSingleTapUp(e);
                        // When getPlayWhenReady() is true, the tap is handled later through a delayed post on the
                        // main looper.
                        if (!notification.player.getPlayWhenReady()) {
                            notification.player.setPlayWhenReady(true);
                        } else {
                            new Handler(notification.getMainLooper())
                                    .postDelayed(new SingleTapRunnable(GestureTouchListener.this, 2), 200);

                        }

                        // Returning true reports the tap as consumed on both paths.
                        return true;
                    }


                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        if (!notification.player.getPlayWhenReady()) {
                            notification.player.setPlayWhenReady(true);
                        }
                        return super.onDoubleTap(e);
                    }

                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                        super.onFling(e1, e2, velocityX, velocityY);
                        // A positive diffX means the finger moved left.
                        float diffX = e1.getX() - e2.getX();
                        // Thresholds are travel distances in pixels, exclusive at both ends, and
                        // the fling velocity is not used.
                        if (Math.abs(diffX) > 100.0f && Math.abs(diffX) < 1000.0f && diffX > 0.0f) {
                            notification.onBackPressed();
                        }
                        return true;
                    }
                });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        // Every event is consumed, so the view's own click and touch handling never runs.
        return true;
    }
}
