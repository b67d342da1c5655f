/*
 * Keeps a chosen part of a duration as two percentages, startProgress and endProgress, in 0..100
 * with start never past end. It draws them as a band over a thin track and converts them to ms
 * against maxValue on request. A press grabs the nearer handle and tells the listener
 * onSliderPause. Each move updates that handle and calls onSliderChanged. The lift or cancel calls
 * onSliderReleased and then onSliderResume.
 */
package com.jalvomex.photowithmusic.v3.custom_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Picks the part of a song to use: two handles in percent of maxValue (ms). getStartOffset and
 * getLength give that part in ms.
 */
public class ControlSliderStartEnd extends View {
    public interface SliderListener {
        void onSliderChanged();

        void onSliderReleased();

        void onSliderPause();

        void onSliderResume();
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SliderListener listener;
    /**
     * Starts at 1, and setMaxValue never lets it drop below 1, so the ms conversions never scale
     * by zero or a negative value.
     */
    private long maxValue = 1;
    private float startProgress;
    private float endProgress = 100f;
    private int dragging;

    public ControlSliderStartEnd(Context context) {
        this(context, null);
    }

    public ControlSliderStartEnd(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.GRAY);
        rangePaint.setColor(Color.parseColor("#FF4081"));
    }

    public void setMaxValue(long maxValue) {
        this.maxValue = Math.max(maxValue, 1);
    }

    public void setStartAndEndProgress(float start, float end) {
        startProgress = Math.max(0f, Math.min(100f, start));
        // end is clamped to at least the already clamped start, so a reversed pair such as (70,
        // 30) becomes an empty range at 70.
        endProgress = Math.max(startProgress, Math.min(100f, end));
        invalidate();
    }

    public void setOnChangeListener(SliderListener listener) {
        this.listener = listener;
    }

    public int getStartOffset() {
        // Example: startProgress 25 with maxValue 200000 gives 50000 ms.
        return (int) (startProgress * maxValue / 100f);
    }

    public long getLength() {
        return (long) ((endProgress - startProgress) * maxValue / 100f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        canvas.drawRect(0, h / 2 - 2, w, h / 2 + 2, trackPaint);
        canvas.drawRect(w * startProgress / 100f, 0, w * endProgress / 100f, h, rangePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch x as a percentage of the width, clamped to 0..100; the width is floored at 1 so a
        // zero-width view does not divide by zero.
        float p = Math.max(0f, Math.min(100f, event.getX() * 100f / Math.max(getWidth(), 1)));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Ties go to the start handle, so when both handles sit together a press moves
                // start, which can never pass endProgress.
                dragging = Math.abs(p - startProgress) <= Math.abs(p - endProgress) ? 1 : 2;
                if (listener != null) listener.onSliderPause();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging == 1) startProgress = Math.min(p, endProgress);
                else endProgress = Math.max(p, startProgress);
                invalidate();
                if (listener != null) listener.onSliderChanged();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = 0;
                if (listener != null) {
                    listener.onSliderReleased();
                    listener.onSliderResume();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
