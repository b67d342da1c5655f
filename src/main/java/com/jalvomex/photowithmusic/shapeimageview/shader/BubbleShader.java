/*
 * Shader helper that draws the image inside a speech-bubble outline: a rectangle with a triangular
 * pointer on its left or right edge. init reads the arrow width and side from attributes and sets
 * the border width to zero. calculate rebuilds the outline path in bitmap coordinates, and draw
 * fills that path through the inherited matrix with the paint it is given.
 */
package com.jalvomex.photowithmusic.shapeimageview.shader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import common.app.core.Styleables;
import common.app.core.shape.shader.ShaderHelper;

public class BubbleShader extends ShaderHelper {

    public final Path path = new Path();

    public enum ArrowPosition {
        @SuppressLint("RtlHardcoded")
        LEFT,
        RIGHT
    }

    public ArrowPosition arrowPosition = ArrowPosition.LEFT;
    public int arrowWidth;

    public BubbleShader() {
        super();
    }

    @Override
    public void calculate(int bitmapWidth, int bitmapHeight, float bitmapDensity,
                                           float padding, float scale, float bitmapWOffset, float bitmapHOffset) {
        path.reset();

        final float left = -bitmapWOffset;
        final float top = -bitmapHOffset;

        // The arrow width is in view pixels but the path is in bitmap units, so it is divided by
        // the scale; for example, 20 px at scale 2 gives 10.
        final float scaledArrowWidth = arrowWidth / scale;

        // The offsets pad both sides, so the outline spans the bitmap plus one offset on each
        // edge, starting at the negative offsets.
        final float width = bitmapWOffset * 2 + bitmapWidth;
        final float height = bitmapHOffset * 2 + bitmapHeight;
        final float centerY = height / 2 + top;

        path.setFillType(Path.FillType.EVEN_ODD);

        switch (arrowPosition) {
            case LEFT: {
                final float leftOffset = left + scaledArrowWidth;
                path.addRect(leftOffset, top, width + leftOffset, height + top, Path.Direction.CW);
                // The triangle's tip sits on the outer edge at mid-height. Its base lies on the
                // rectangle's side and is twice the scaled arrow width tall.
                path.moveTo(left, centerY);
                path.lineTo(leftOffset, centerY - scaledArrowWidth);
                path.lineTo(leftOffset, centerY + scaledArrowWidth);
                path.lineTo(left, centerY);
            }
            break;
            case RIGHT: {
                final float rightOffset = width + left;
                final float secondRight = rightOffset - scaledArrowWidth;
                path.addRect(left, top, secondRight, height + top, Path.Direction.CW);
                path.moveTo(rightOffset, centerY);
                path.lineTo(secondRight, centerY - scaledArrowWidth);
                path.lineTo(secondRight, centerY + scaledArrowWidth);
                path.lineTo(rightOffset, centerY);
            }
            break;
        }
    }

    @Override
    public void draw(Canvas canvas, Paint paint, Paint borderPaint) {
        canvas.save();
        // The path is in bitmap coordinates, so the inherited matrix is applied first to place it
        // on the view.
        canvas.concat(matrix);
        canvas.drawPath(path, paint);
        canvas.restore();
    }

    @Override
    public void init(Context context, AttributeSet attrs, int defStyle) {
        super.init(context, attrs, defStyle);

        borderWidth = 0;

        if (attrs != null) {
            final TypedArray styledAttributes = context.obtainStyledAttributes(attrs, Styleables.ShaderImageView, defStyle, 0);
            arrowWidth = styledAttributes.getDimensionPixelSize(12, 0);

            final int arrowPosition = styledAttributes.getInt(0, 0);
            // The attribute value indexes the enum directly: 0 is LEFT, 1 is RIGHT, and any other
            // value throws ArrayIndexOutOfBoundsException.
            this.arrowPosition = ArrowPosition.values()[arrowPosition];
            styledAttributes.recycle();
        }

        if (arrowWidth == 0) {
            final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // Without the attribute, the width falls back to 10 scaled by horizontal dpi over 160;
            // for example, an xdpi of 320 gives 20 px.
            arrowWidth = Math.round(metrics.xdpi / DisplayMetrics.DENSITY_DEFAULT * 10);
        }
    }

    @Override
    public void reset() {
        path.reset();
    }
}
