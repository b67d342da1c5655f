/*
 * Masks the image with a circle: each constructor turns on square measuring, and drawShape paints
 * a disc into the mask bitmap that the base class combines with the content.
 */
package com.jalvomex.photowithmusic.v1.shapeimageview.mask;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * Draws the content as a circle.
 */
public class PorterCircularImageView extends PorterImageView {
	/**
	 * Temporary RectF
	 */
	public final RectF bounds = new RectF();

	public PorterCircularImageView(Context context) {
		super(context);

		setSquare(true);
	}

	public PorterCircularImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

		setSquare(true);
	}

	public PorterCircularImageView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		setSquare(true);
	}

	@Override
	public final void drawShape(Canvas canvas, Paint maskPaint, int width,
			int height) {
		// The radius comes from the smaller side, so a 200x120 size gives radius 60 centred at
		// (100, 60); setSquare(true) makes onMeasure report equal sides.
		final float radius = Math.min(width, height) / 2.0f;
		bounds.set(0, 0, width, height);
		canvas.drawCircle(bounds.centerX(), bounds.centerY(), radius, maskPaint);
	}
}
