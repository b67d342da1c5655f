/*
 * Draws an image through a mask shape. onSizeChanged builds a mask bitmap, which the subclass
 * fills through drawShape, and a content bitmap of the same size. While dirty, onDraw paints the
 * drawable into the content bitmap through the image matrix and applies the mask with DST_IN. The
 * result is cached and drawn again until invalidate or a resize sets dirty again.
 */
package com.jalvomex.photowithmusic.v1.shapeimageview.mask;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.jalvomex.photowithmusic.R;

/**
 * ImageView that can draw the content through the mask shape.
 */
public abstract class PorterImageView extends AppCompatImageView {
	/**
	 * DST_IN keeps the destination pixels scaled by the source alpha, so content survives only
	 * where the mask is painted.
	 */
	public static final PorterDuffXfermode dstInXfermode = new PorterDuffXfermode(
			PorterDuff.Mode.DST_IN);
	public Bitmap maskBitmap;
	public Paint shapePaint;
	public Bitmap contentBitmap;
	public Paint contentPaint;
	public Canvas maskCanvas;
	public Canvas contentCanvas;
	/**
	 * True while the content bitmap must be rebuilt from the drawable; invalidate and a size
	 * change set it, and rendering a drawable clears it.
	 */
	public boolean dirty = true;
	public boolean square = false;

	public PorterImageView(Context context) {
		super(context);
		initAttributes(context, null, 0);
	}

	public PorterImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs, 0);
	}

	public PorterImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initAttributes(context, attrs, defStyleAttr);
	}

	/**
	 * Initialize view state with the passed AttributeSet and so on
	 */
	public final void initAttributes(Context context, AttributeSet attrs,
			int defStyleAttr) {
		// Read the view attributes
		if (attrs != null) {
			final TypedArray a = context.obtainStyledAttributes(attrs,
					R.styleable.ShaderImageView, defStyleAttr, 0);

			// Square measuring is off unless the attribute sets it; subclasses such as the
			// circular view turn it on in their constructors after this has run.
			square = a.getBoolean(8, false);

			a.recycle();
		}

		// The default FIT_CENTER scale type is replaced by CENTER_CROP
		if (this.getScaleType() == ImageView.ScaleType.FIT_CENTER) {
			setScaleType(ImageView.ScaleType.CENTER_CROP);
		}

		// Shape will be drawn opaque
		shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		shapePaint.setColor(0xFF000000);

	}

	@Override
	public final void invalidate() {
		dirty = true;

		super.invalidate();
	}

	/**
	 * Draws shape into the bitmap
	 */
	public abstract void drawShape(Canvas canvas, Paint maskPaint,
			int width, int height);

	@Override
	public final void onDraw(Canvas canvas) {
		if (isInEditMode()) {
			super.onDraw(canvas);
			return;
		}

		// An offscreen layer the size of the view, so the masked bitmap is composited as one unit;
		// the finally block restores to it even when drawing throws.
		int saved = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
		try {
			//draw mask over content
			if (dirty) {
				Drawable d = getDrawable();
				if (d != null) {
					// Cleared only when a drawable exists; with no drawable, dirty stays true and
					// nothing is drawn.
					dirty = false;

					Matrix m = this.getImageMatrix();
					if (m == null) {
						d.draw(contentCanvas);
					} else {
						// Restoring to the recorded count keeps the image matrix from carrying
						// over into later drawing on the shared content canvas.
						int count = contentCanvas.getSaveCount();
						contentCanvas.save();

						contentCanvas.concat(m);
						d.draw(contentCanvas);

						contentCanvas.restoreToCount(count);
					}

					contentPaint.reset();
					contentPaint.setFilterBitmap(false);
					contentPaint.setXfermode(dstInXfermode);
					contentCanvas.drawBitmap(maskBitmap, 0, 0, contentPaint);
				}
			}

			// Also true on later frames that skip re-rendering, so the cached bitmap is drawn with
			// the transfer mode removed.
			if (!dirty) {
				contentPaint.setXfermode(null);
				canvas.drawBitmap(contentBitmap, 0, 0, contentPaint);
			}
		}catch (Exception e){
			// Drawing errors are ignored
			getId();
		}finally {
			canvas.restoreToCount(saved);
		}
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Both sides shrink to the smaller measured side, e.g. 300x180 becomes 180x180.
		if (square) {
			int min = Math
					.min(getMeasuredWidth(), getMeasuredHeight());

			setMeasuredDimension(min,
					min);
		}
	}

	@Override
	public final void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		boolean sizeChanged = w != oldw || h != oldh;
		boolean sizeLargeEnough = w > 0 && h > 0;
		// Bitmaps are rebuilt on the first positive size and on any later positive size that
		// differs; a zero size keeps the old bitmaps.
		if (sizeLargeEnough && (maskCanvas == null || sizeChanged)) {
			maskCanvas = new Canvas();
			maskBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			maskCanvas.setBitmap(maskBitmap);
			shapePaint.reset();
			drawShape(maskCanvas, shapePaint, w, h);

			contentCanvas = new Canvas();
			contentBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			contentCanvas.setBitmap(contentBitmap);
			contentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

			dirty = true;
		}
	}

	public void setSquare(boolean square) {
		this.square = square;
	}
}
