/*
 * Shared stateless touch listener: because onTouch returns true, the view's own touch handling
 * never runs, so it never registers a click.
 */
package app.base.handlers;

import android.view.MotionEvent;
import android.view.View;

public final class NoOpTouchListener implements View.OnTouchListener {

    public static final NoOpTouchListener INSTANCE = new NoOpTouchListener();

    // consumes every touch event
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
