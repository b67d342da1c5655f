/*
 * Image view whose mask is a drawable taken from a styled attribute, so the picture appears only
 * inside that drawable's opaque area. initAttributes runs after the base constructor and prepares
 * a matrix that is reused. drawMask, which the base class calls on each valid size change, paints
 * the drawable onto the mask canvas.
 */
package com.jalvomex.photowithmusic.shapeimageview.mask;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import common.app.core.Styleables;

public class PorterShapeImageView extends PorterImageView {

    public Drawable shapeDrawable;
    public Matrix shapeMatrix;

    public PorterShapeImageView(Context context) {
        super(context);
        initAttributes(context, null, 0);
    }

    public PorterShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public PorterShapeImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs, defStyle);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        if (attrs != null) {
            final TypedArray styledAttributes = context.obtainStyledAttributes(attrs, Styleables.ShaderImageView, defStyle, 0);
            shapeDrawable = styledAttributes.getDrawable(7);
            styledAttributes.recycle();
        }
        shapeMatrix = new Matrix();
    }

    @Override
    public void drawMask(Canvas canvas, Paint maskPaint, int width, int height) {
        if (shapeDrawable != null) {
            // A bitmap shape with a known intrinsic size is scaled uniformly to fit and then
            // centered. Any other drawable, or one already exactly the view's size, is stretched
            // to the full bounds below.
            if (shapeDrawable instanceof BitmapDrawable) {
                final int originalWidth = shapeDrawable.getIntrinsicWidth();
                final int originalHeight = shapeDrawable.getIntrinsicHeight();
                if (originalWidth > 0 && originalHeight > 0) {
                    final boolean bestFit = (width == originalWidth) && (height == originalHeight);
                    if (!bestFit) {
                        shapeDrawable.setBounds(0, 0, originalWidth, originalHeight);
                        // Example: a 100×50 shape in a 200×200 view gives scale min(2, 4) = 2, dx
                        // = 0 and dy = (int)(100 × 0.5 + 0.5) = 50.
                        float scale = Math.min((float) width / (float) originalWidth,
                                (float) height / (float) originalHeight);
                        // setScale replaces what the matrix held before, so reusing shapeMatrix
                        // across size changes does not stack transforms.
                        shapeMatrix.setScale(scale, scale);
                        float dx = (int) ((width - originalWidth * scale) * 0.5f + 0.5f);
                        float dy = (int) ((height - originalHeight * scale) * 0.5f + 0.5f);
                        shapeMatrix.postTranslate(dx, dy);
                        canvas.save();
                        canvas.concat(shapeMatrix);
                        shapeDrawable.draw(canvas);
                        canvas.restore();
                        return;
                    }
                }
            }
            shapeDrawable.setBounds(0, 0, width, height);
            shapeDrawable.draw(canvas);
        }
    }

}
