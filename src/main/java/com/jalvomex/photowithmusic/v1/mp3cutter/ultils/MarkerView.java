/*
 * Turns touches and keys on a focusable image into MarkerListener calls, and leaves all moving to
 * the listener. A press takes focus and reports its screen x. Each move reports the new screen x
 * with the marker, and the release ends the drag. Gaining focus reports onMarkerTouchUp, and each
 * drawing while focused reports onMarkerDraw. Enter is reported on key down and every key on key
 * up; with no listener set, touches and keys get the image view's default handling.
 */
package com.jalvomex.photowithmusic.v1.mp3cutter.ultils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A start or end marker over the waveform. It can be dragged (positions are screen x, so the
 * listener can compare them) and focused; the listener moves the selection and the marker.
 */
public class MarkerView extends AppCompatImageView {

    public interface MarkerListener {
        void onDragStart(float x);

        void onMarkerDrag(MarkerView marker, float x);

        void onMarkerDragEnd(MarkerView marker);

        void onMarkerTouchUp(MarkerView marker);

        void onMarkerEnter();

        void onMarkerDraw();

        void onMarkerKeyUp();
    }

    public MarkerListener listener;

    public MarkerView(Context context) {
        this(context, null);
    }

    public MarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Focusable so the marker can take focus from requestFocus on a press and from key
        // navigation, which the focus, draw and key reports depend on.
        setFocusable(true);
    }

    public void setListener(MarkerListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Focus is asked for before the drag starts; when it is granted here,
                // onFocusChanged reports onMarkerTouchUp before onDragStart runs.
                requestFocus();
                listener.onDragStart(event.getRawX());
                break;
            case MotionEvent.ACTION_MOVE:
                listener.onMarkerDrag(this, event.getRawX());
                break;
            case MotionEvent.ACTION_UP:
                listener.onMarkerDragEnd(this);
                break;
            default:
                break;
        }
        // Every event is consumed while a listener is set, the down included, so the moves and the
        // release of the same gesture keep coming to this marker.
        return true;
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        // Focus (from a touch or the keys) brings the marker into view.
        if (gainFocus && listener != null) {
            listener.onMarkerTouchUp(this);
        }
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only the focused marker reports its drawing, so the listener can keep it in place.
        if (isFocused() && listener != null) {
            listener.onMarkerDraw();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER && listener != null) {
            listener.onMarkerEnter();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Unlike Enter, which is reported only on key down, the release of any key is reported
        // here.
        if (listener != null) {
            listener.onMarkerKeyUp();
        }
        return super.onKeyUp(keyCode, event);
    }
}
