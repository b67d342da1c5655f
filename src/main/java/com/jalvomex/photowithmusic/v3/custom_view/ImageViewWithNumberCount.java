/*
 * Draws a centre-cropped image and, when selectionMode is on and count is positive, a filled
 * circle near the top-right corner with count centred in it. setCount redraws, but changing the
 * public selectionMode field alone does not.
 */
package com.jalvomex.photowithmusic.v3.custom_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** A thumbnail that, in selection mode, shows how many times it is picked in a corner badge. */
public class ImageViewWithNumberCount extends AppCompatImageView {
    public boolean selectionMode = true;
    private int count;
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ImageViewWithNumberCount(Context context) {
        this(context, null);
    }

    public ImageViewWithNumberCount(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
        badgePaint.setColor(Color.parseColor("#FF4081"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (selectionMode && count > 0) {
            // The badge radius equals the 12sp text size in pixels, and the circle sits 4 px in
            // from the top and right edges.
            float r = textPaint.getTextSize();
            float cx = getWidth() - r - 4;
            float cy = r + 4;
            canvas.drawCircle(cx, cy, r, badgePaint);
            // Subtracting half of descent plus ascent centres the digits vertically on cy, because
            // ascent is negative.
            canvas.drawText(String.valueOf(count), cx, cy - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint);
        }
    }
}
