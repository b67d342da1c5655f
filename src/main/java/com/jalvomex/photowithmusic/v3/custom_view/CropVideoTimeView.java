/*
 * Shows a strip of thumbnails with the areas outside start..end shaded and a line at each end;
 * values run from 0 to max and map linearly onto the width. The frames are read and drawn through
 * VideoTimelineView's static helpers. A press picks the nearer handle, and each move clamps it
 * against the other and reports it through onStartChange or onEndChange. The lift or cancel
 * reports the final value through onStartChanged or onEndChanged. setMax does not re-clamp an
 * existing start and end, so it should come before setStartAndEnd.
 */
package com.jalvomex.photowithmusic.v3.custom_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * A strip of thumbnails of the slideshow with two handles that pick a time range (ms) out of
 * 0..max. The listener hears each move (onStartChange/onEndChange) and the release
 * (onStartChanged/onEndChanged).
 */
public class CropVideoTimeView extends View {
    public interface OnChangeListener {
        void onStartChange(float value);

        void onEndChange(float value);

        void onStartChanged(float value);

        void onEndChanged(float value);
    }

    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();
    private final ArrayList<Bitmap> frames = new ArrayList<>();
    private OnChangeListener listener;
    /**
     * Never below 1 once set, since toX divides by it.
     */
    private float max = 1f;
    private float start;
    private float end;
    private int dragging; // 0 none, 1 start, 2 end

    public CropVideoTimeView(Context context) {
        this(context, null);
    }

    public CropVideoTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handlePaint.setColor(Color.WHITE);
        handlePaint.setStrokeWidth(6f);
        shadePaint.setColor(Color.parseColor("#99000000"));
    }

    public void setImageList(ArrayList<String> paths) {
        VideoTimelineView.readImageFrames(frames, paths);
        invalidate();
    }

    /** One frame per video, taken from its first second; width is the strip's width in px. */
    public void setVideoList(ArrayList<String> paths, int width) {
        VideoTimelineView.readVideoFrames(frames, paths);
        invalidate();
    }

    public void setMax(int max) {
        this.max = Math.max(max, 1);
        invalidate();
    }

    public void setStartAndEnd(int start, int end) {
        this.start = Math.max(0, Math.min(start, max));
        // end is held at or above start, so a reversed pair collapses: max 10000, start 4000, end
        // 2000 gives 4000..4000.
        this.end = Math.max(this.start, Math.min(end, max));
        invalidate();
    }

    public float getStart() {
        return start;
    }

    public float getEnd() {
        return end;
    }

    public void setOnChangeListener(OnChangeListener listener) {
        this.listener = listener;
    }

    private float toX(float value) {
        return value * getWidth() / max;
    }

    private float toValue(float x) {
        // Inverse of toX, clamped to 0..max, with the width floored at 1; e.g. width 500 px, max
        // 10000 and x 125 give 2500.
        return Math.max(0f, Math.min(max, x * max / Math.max(getWidth(), 1)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        VideoTimelineView.drawFrames(canvas, frames, w, h);
        float sx = toX(start);
        float ex = toX(end);
        canvas.drawRect(0, 0, sx, h, shadePaint);
        canvas.drawRect(ex, 0, w, h, shadePaint);
        canvas.drawLine(sx, 0, sx, h, handlePaint);
        canvas.drawLine(ex, 0, ex, h, handlePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float value = toValue(event.getX());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Ties go to the start handle.
                dragging = Math.abs(value - start) <= Math.abs(value - end) ? 1 : 2;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging == 1) {
                    start = Math.min(value, end);
                    if (listener != null) listener.onStartChange(start);
                } else if (dragging == 2) {
                    end = Math.max(value, start);
                    if (listener != null) listener.onEndChange(end);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only the handle that was dragged is reported; resetting dragging to 0 makes
                // later moves change nothing until a new press.
                if (dragging == 1 && listener != null) listener.onStartChanged(start);
                if (dragging == 2 && listener != null) listener.onEndChanged(end);
                dragging = 0;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
