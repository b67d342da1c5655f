/*
 * Builds the path for a chat bubble: a rectangle with a triangular arrow at the vertical centre of
 * its left or right edge. init reads the arrow size and side from attributes and sets the border
 * width to zero. calculate rebuilds the path from the bitmap size and spacing. draw fills that
 * path with the bitmap paint under the inherited matrix.
 */
package com.jalvomex.photowithmusic.v1.shapeimageview.shader;

import app.shader.BaseShader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.jalvomex.photowithmusic.R;

/**
 * Draws a bubble image. Useful for chat-alike lists
 */
public final class BubbleShader extends BaseShader {
	public enum ArrowPosition {
		@SuppressLint("RtlHardcoded")
		LEFT,
		RIGHT
	}

	public final Path path = new Path();

	/**
	 * Bubble arrow size
	 */
	public int arrowSize;

	/**
	 * Bubble arrow position (right or left side)
	 */
	public ArrowPosition arrowPosition = ArrowPosition.LEFT;

	@Override
	public final void calculate(int bitmapWidth, int bitmapHeight, float degrees,
			float bounceScaleX, float bounceScaleY, float horizontalSpace,
			float verticalSpace) {
		path.reset();

		float left = -horizontalSpace;
		float top = -verticalSpace;
		// Arrow size is divided by the vertical bounce scale, e.g. 20 px at scale 2 gives 10 path
		// units.
		float size = arrowSize / bounceScaleY;
		float rectWidth = bitmapWidth + horizontalSpace * 2;
		float rectHeight = bitmapHeight + verticalSpace * 2;
		float centerHeight = top + rectHeight / 2;
		// The triangle only touches the rectangle's edge and does not overlap it, so EVEN_ODD
		// still fills both areas.
		path.setFillType(Path.FillType.EVEN_ODD);
		switch (arrowPosition) {
		case LEFT:
			// The rectangle moves right by the arrow size, and the triangle's tip sits at the
			// original left edge.
			left = left + size;
			path.addRect(left, top, left + rectWidth, top + rectHeight,
					Path.Direction.CW);

			path.moveTo(-horizontalSpace, centerHeight);
			path.lineTo(left, centerHeight - size);
			path.lineTo(left, centerHeight + size);
			path.lineTo(-horizontalSpace, centerHeight);
			break;

		case RIGHT:
			float right = left + rectWidth;
			// The rectangle gives up the arrow size on its right, and the tip sits at the original
			// right edge.
			float adjustedRight = right - size;
			path.addRect(left, top, adjustedRight, top + rectHeight,
					Path.Direction.CW);

			path.moveTo(right, centerHeight);
			path.lineTo(adjustedRight, centerHeight - size);
			path.lineTo(adjustedRight, centerHeight + size);
			path.lineTo(right, centerHeight);

			break;

		default:
			break;
		}
	}

	@Override
	public final void draw(Canvas canvas, Paint bitmapPaint, Paint borderPaint) {
		canvas.save();
		canvas.concat(matrix);
		canvas.drawPath(path, bitmapPaint);
		canvas.restore();
	}

	@Override
	public final void init(Context context, AttributeSet attrs, int defStyleAttr) {
		super.init(context, attrs, defStyleAttr);
		borderWidth = 0;
		if (attrs != null) {
			final TypedArray a = context.obtainStyledAttributes(attrs,
					R.styleable.ShaderImageView, defStyleAttr, 0);

			arrowSize = a.getDimensionPixelSize(12, 0);
			// The stored integer is used as an index into the enum values, so only 0 or 1 is
			// accepted; the default is LEFT.
			int value = a.getInt(0, ArrowPosition.LEFT.ordinal());
			arrowPosition = ArrowPosition.values()[value];

			a.recycle();
		}

		// A missing or zero size falls back to xdpi / 160 * 10, e.g. xdpi 320 gives 20 px.
		if (arrowSize == 0) {
			arrowSize = Math.round(context.getResources()
					.getDisplayMetrics().xdpi / 160.0F * 10);
		}
	}

	@Override
	public final void reset() {
		path.reset();
	}
}
