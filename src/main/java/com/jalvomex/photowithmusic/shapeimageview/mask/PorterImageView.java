/*
 * Base class for image views that show their drawable only where a mask drawn by a subclass is
 * opaque. onSizeChanged allocates a mask bitmap and a result bitmap of the view's size and asks
 * the subclass to paint the mask once. onDraw then renders the drawable through the image matrix
 * into the result bitmap, keeps only the pixels the mask covers, and copies that bitmap to the
 * screen. The dirty flag is set by invalidate and by a size change, and cleared after a render, so
 * frames that have not changed reuse the cached result.
 */
package com.jalvomex.photowithmusic.shapeimageview.mask;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import common.app.core.Styleables;

public abstract class PorterImageView extends AppCompatImageView {

    public static final String TAG = PorterImageView.class.getSimpleName();

    /**
     * DST_IN keeps destination pixels scaled by the mask's alpha, so transparent areas of the mask
     * erase the image.
     */
    public static final PorterDuffXfermode MASK_MODE = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

    public Bitmap maskBitmap;
    public Bitmap resultBitmap;

    public Canvas drawCanvas;
    public Canvas maskCanvas;

    public Paint maskPaint;
    public Paint drawPaint;

    public boolean square = false;

    public boolean dirty = true;

    public PorterImageView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public PorterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public PorterImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    public final void init(Context context, AttributeSet attrs, int defStyle) {

        if (attrs != null) {
            final TypedArray styledAttributes = context.obtainStyledAttributes(attrs, Styleables.ShaderImageView, defStyle, 0);
            // Subclasses that call setSquare after this constructor override the value read here.
            square = styledAttributes.getBoolean(8, false);
            styledAttributes.recycle();
        }

        // Only the ImageView default FIT_CENTER is replaced, so a scale type set explicitly in XML
        // or code is kept.
        if (getScaleType() == ScaleType.FIT_CENTER) {
            setScaleType(ScaleType.CENTER_CROP);
        }

        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setColor(Color.BLACK);
    }

    @Override
    public void invalidate() {
        // Any invalidation makes the next onDraw render the drawable into the cached bitmap again.
        dirty = true;
        super.invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (!isInEditMode()) {
            // The off-screen layer is restored in finally, so a render that throws does not leave
            // the canvas save stack unbalanced.
            final int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
            try {

                if (dirty) {
                    final Drawable drawable = getDrawable();
                    // With no drawable, dirty stays true and nothing is drawn this frame.
                    if (drawable != null) {
                        dirty = false;
                        final Matrix matrix = getImageMatrix();
                        if (matrix == null) {
                            drawable.draw(drawCanvas);
                        } else {
                            final int saveCount2 = drawCanvas.getSaveCount();
                            drawCanvas.save();
                            drawCanvas.concat(matrix);
                            drawable.draw(drawCanvas);
                            // Restoring to the recorded count undoes the image matrix, so the mask
                            // below is drawn unscaled at 0,0.
                            drawCanvas.restoreToCount(saveCount2);
                        }
                        drawPaint.reset();
                        drawPaint.setFilterBitmap(false);
                        drawPaint.setXfermode(MASK_MODE);
                        drawCanvas.drawBitmap(maskBitmap, 0, 0, drawPaint);
                    }
                }

                // This runs on every frame where the cache is valid, including frames that did not
                // render again.
                if (!dirty) {
                    drawPaint.setXfermode(null);
                    canvas.drawBitmap(resultBitmap, 0, 0, drawPaint);
                }
            } catch (Exception e) {
                // rendering failures are ignored
                getId();
            } finally {
                canvas.restoreToCount(saveCount);
            }
        } else {
            super.onDraw(canvas);
        }
    }

    /**
     * Subclasses paint the mask shape onto a canvas backed by a new bitmap of width by height; it
     * is called once for each valid size change.
     */
    public abstract void drawMask(Canvas canvas, Paint maskPaint, int width, int height);

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if(square) {
            // For example, a measured 300×200 becomes 200×200.
            final int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
            setMeasuredDimension(size, size);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        final boolean changed = w != oldw || h != oldh;
        final boolean valid = w > 0 && h > 0;

        // Zero-sized layouts are skipped. Bitmaps are rebuilt only on the first valid size or on a
        // real change, since both are sized to the view.
        if (valid && (maskCanvas == null || changed)) {

            maskCanvas = new Canvas();
            maskBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            maskCanvas.setBitmap(maskBitmap);

            // The reset means drawMask starts from a default paint rather than settings left by an
            // earlier call.
            maskPaint.reset();
            drawMask(maskCanvas, maskPaint, w, h);

            drawCanvas = new Canvas();
            resultBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            drawCanvas.setBitmap(resultBitmap);
            drawPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            dirty = true;
        }
    }

    public void setSquare(boolean square) {
        this.square = square;
    }

}
