/*
 * Image view that clips its picture to a circle. Each constructor turns on square sizing after the
 * base setup, and the class gives the base a mask that is one filled circle.
 */
package com.jalvomex.photowithmusic.shapeimageview.mask;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

public class PorterCircularImageView extends PorterImageView {

    public final RectF mBounds = new RectF();

    public PorterCircularImageView(Context context) {
        super(context);
        setSquare(true);
    }

    public PorterCircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSquare(true);
    }

    public PorterCircularImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setSquare(true);
    }

    @Override
    public void drawMask(Canvas canvas, Paint maskPaint, int width, int height) {
        // The circle fits the shorter side and is centered in the full area; for example, 200×100
        // gives radius 50 at (100, 50).
        final float radius = Math.min(width, height) / 2f;
        mBounds.set(0, 0, width, height);
        canvas.drawCircle(mBounds.centerX(), mBounds.centerY(), radius, maskPaint);
    }

}
