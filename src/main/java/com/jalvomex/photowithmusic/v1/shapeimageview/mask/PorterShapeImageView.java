/*
 * Masks the image with a shape drawable read from the styled attributes, which drawShape paints
 * into the base class's mask bitmap. A bitmap drawable whose intrinsic size differs from the view
 * is scaled uniformly to fit and then centred. Any other drawable is stretched to the view bounds.
 */
package com.jalvomex.photowithmusic.v1.shapeimageview.mask;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.jalvomex.photowithmusic.R;

/**
 * Shape drawable version compatible with {@link PorterImageView} class
 */
public class PorterShapeImageView extends PorterImageView {

	public Drawable shapeDrawable;
	public Matrix shapeMatrix;

	public PorterShapeImageView(Context context) {
		super(context);
		readShapeAttributes(context, null, 0);
	}

	public PorterShapeImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readShapeAttributes(context, attrs, 0);
	}

	public PorterShapeImageView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		readShapeAttributes(context, attrs, defStyleAttr);
	}

	/**
	 * Reads Shape specific attributes from the attribute set
	 */
	private void readShapeAttributes(Context context, AttributeSet attrs,
			int defStyleAttr) {
		if (attrs != null) {
			final TypedArray a = context.obtainStyledAttributes(attrs,
					R.styleable.ShaderImageView, defStyleAttr, 0);

			shapeDrawable = a.getDrawable(7);

			a.recycle();
		}

		// Created whether or not attributes exist, since drawShape reuses it for bitmap shapes.
		shapeMatrix = new Matrix();
	}

	@Override
	public final void drawShape(Canvas canvas, Paint maskPaint, int width,
			int height) {
		if (shapeDrawable != null) {
			if (shapeDrawable instanceof BitmapDrawable) {
				int width2 = shapeDrawable.getIntrinsicWidth();
				int height2 = shapeDrawable.getIntrinsicHeight();
				if (width2 > 0 && height2 > 0) {
					// An exact match with the view size, or a non-positive intrinsic size, falls
					// through to the plain stretch below.
					boolean needMatrix = !(width == width2 && height == height2);
					if (needMatrix) {
						shapeDrawable.setBounds(0, 0, width2, height2);
						float dx = (float) width / width2;
						float dy = (float) height / height2;
						// Fit scale: a 100x50 shape in a 200x200 view gives dx 2 and dy 4, so
						// scale is 2 and the shape draws at 200x100.
						float scale = Math.min(dx, dy);

						shapeMatrix.setScale(scale, scale);

						// The leftover space is split evenly and rounded to whole pixels; in that
						// example dw is 0 and dh is 50.
						float dw = (float) (width - width2 * scale) * 0.5f;
						float dh = (float) (height - height2 * scale) * 0.5f;
						shapeMatrix.postTranslate((int) (dw + 0.5f),
								(int) (dh + 0.5f));

						int saveCount = canvas.save();
						canvas.concat(shapeMatrix);
						shapeDrawable.draw(canvas);
						canvas.restoreToCount(saveCount);
						return;
					}
				}
			}

			shapeDrawable.setBounds(0, 0, width, height);
			shapeDrawable.draw(canvas);
		}
	}
}
