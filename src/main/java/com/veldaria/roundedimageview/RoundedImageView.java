/*
 * Image view that clips its drawing to a rectangle with separately sized corners and can stroke a
 * border along that outline. The constructor reads a shared radius and four per-corner radii from
 * the RoundedImageView styleable, with each corner falling back to the shared value. onDraw
 * rebuilds the rounded path from the current size, clips to it, lets the image view draw, then
 * strokes the border. The setters change radii or border fields in place, and the border setters
 * also request a redraw.
 */
package com.veldaria.roundedimageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.jalvomex.photowithmusic.R;

public class RoundedImageView extends AppCompatImageView {

    /**
     * Eight values as x/y pairs per corner; the array itself never changes, only its entries.
     */
    public final float[] radii;

    public enum Corner {
        TOP_LEFT,
        TOP_RIGHT,
        BOTTOM_RIGHT,
        BOTTOM_LEFT
    }

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView, defStyleAttr, 0);

        // adjustViewBounds defaults to true when the layout does not set it.
        setAdjustViewBounds(a.getBoolean(R.styleable.RoundedImageView_android_adjustViewBounds, true));

        // A missing radius gives 0, which means square corners.
        float defaultRadius = a.getDimension(R.styleable.RoundedImageView_radius, 0);
        float topLeftRadius = a.getDimension(R.styleable.RoundedImageView_topLeftRadius, defaultRadius);
        float topRightRadius = a.getDimension(R.styleable.RoundedImageView_topRightRadius, defaultRadius);
        float bottomLeftRadius = a.getDimension(R.styleable.RoundedImageView_bottomLeftRadius, defaultRadius);
        float bottomRightRadius = a.getDimension(R.styleable.RoundedImageView_bottomRightRadius, defaultRadius);

        // addRoundRect() takes x/y radius pairs clockwise, starting at the top-left corner
        radii = new float[] { topLeftRadius, topLeftRadius,
                topRightRadius, topRightRadius,
                bottomRightRadius, bottomRightRadius,
                bottomLeftRadius, bottomLeftRadius };

        // Recycled only after every attribute has been read from it.
        a.recycle();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // The path is rebuilt on each draw so that it follows size changes.
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radii, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
        // The border is drawn inside the clip, so half of the stroke width shows along the edge;
        // a width of 0 or a transparent colour draws nothing.
        if (borderWidth > 0 && borderColor != 0) {
            Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(borderWidth * 2);
            borderPaint.setColor(borderColor);
            canvas.drawPath(path, borderPaint);
        }
    }

    /**
     * 0 is a fully transparent ARGB colour, so by default no border is drawn.
     */
    public int borderColor;
    public float borderWidth;

    /**
     * Colour of the border drawn along the rounded edge; it shows once a border width is set.
     */
    public void setBorderColor(int color) {
        borderColor = color;
        invalidate();
    }

    public void setBorderWidth(float width) {
        borderWidth = width;
        invalidate();
    }

    /**
     * Fills every entry by doubling: radii[0] is set, then copies fill index 1, indices 2 and 3,
     * and indices 4 to 7. At i = 8 the loop stops with all eight values equal to radius.
     */
    public void setRadius(int radius) {
        final int corners = radii.length;

        radii[0] = radius;
        for (int i = 1; i < corners; i += i) {
            System.arraycopy(radii, 0, radii, i, Math.min((corners - i), i));
        }
    }

    public void setRadius(Corner corner, int radius) {

        // each corner takes two array items (x and y radius), so both are set

        switch (corner) {
            case TOP_LEFT:
                radii[1] = radii[0] = radius;
                break;

            case TOP_RIGHT:
                radii[3] = radii[2] = radius;
                break;

            case BOTTOM_RIGHT:
                radii[5] = radii[4] = radius;
                break;

            case BOTTOM_LEFT:
                radii[7] = radii[6] = radius;
                break;

            // The four cases above cover every Corner value; a null corner throws before the
            // switch is reached.
            default:
                break;
        }
    }
}
