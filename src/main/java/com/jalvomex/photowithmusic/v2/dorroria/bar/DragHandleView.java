/*
 * Turns touches on a handle image into horizontal drag deltas. ACTION_DOWN stores the raw X. Each
 * ACTION_MOVE reports the pixel change since the previous event to the DragCallback and moves the
 * reference point. UP or CANCEL reports the end of the drag. The class also holds the handle's
 * time position, which the drag listeners shift, and sizes the image when it is built. listener
 * must be set before touches arrive, because it is called without a null check.
 */
package com.jalvomex.photowithmusic.v2.dorroria.bar;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public final class DragHandleView implements View.OnTouchListener {
    public final ImageView imageView;

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastRawX = event.getRawX();
                // Returning true on DOWN is what lets this view receive the later MOVE and UP
                // events of the same gesture.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                listener.onDragEnd();
                lastRawX = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                // The delta is measured from the previous event, not from DOWN: with DOWN at 100,
                // a move to 110 reports 10 and a move to 105 then reports -5.
                float deltaX = event.getRawX() - lastRawX;
                lastRawX = event.getRawX();
                listener.onDragMove(deltaX);
                return true;
            default:
                lastRawX = 0;
                return true;
        }
    }

    public void show() {
        imageView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        // INVISIBLE keeps the handle's layout space, so the bar beside it does not shift.
        imageView.setVisibility(View.INVISIBLE);
    }

    public void shiftStartTime(long deltaMs) {
        startTime += deltaMs;
    }

    public float lastRawX;
    public DragCallback listener;
    public long startTime;

    public interface DragCallback {
        void onDragMove(float deltaX);
        void onDragEnd();
    }


    public DragHandleView(ImageView imageView, long startTime, int imageHeight) {
        this.imageView = imageView;
        imageView.setOnTouchListener(this);
        this.startTime = startTime;
        // Handle width is two thirds of its height
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageHeight / 3 * 2, imageHeight);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
    }
}
