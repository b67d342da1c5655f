/*
 * Draws a full-width rounded track, then a rounded bar covering progress percent of the width,
 * then the rounded percentage centred on both. setProgress clamps to 0..100 and redraws.
 */
package com.jalvomex.photowithmusic.v3.custom_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A rounded horizontal bar with the percentage written in its middle; progress runs 0..100. */
public class RenderingProgressBar extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float progress;

    public RenderingProgressBar(Context context) {
        this(context, null);
    }

    public RenderingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.parseColor("#33FFFFFF"));
        barPaint.setColor(Color.parseColor("#FF4081"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(100f, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        // The corner radius is half the height, so the ends are semicircles.
        float r = h / 2f;
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, r, r, trackPaint);
        // The same RectF is reused for the bar, so onDraw allocates nothing; width 300 and
        // progress 40 give a bar 120 px wide.
        rect.set(0, 0, w * progress / 100f, h);
        canvas.drawRoundRect(rect, r, r, barPaint);
        // A baseline that centres the text vertically: ascent is negative, so this lowers the
        // baseline by half the text height.
        float y = h / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        // Math.round shows whole percents, so 99.5 reads as 100%.
        canvas.drawText(Math.round(progress) + "%", w / 2f, y, textPaint);
    }
}
