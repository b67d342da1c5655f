/*
 * Clips its content to a circle through CircleClipPathCreator and can draw a circular border on
 * top. Border color and width come from the shape_circle_borderColor and shape_circle_borderWidth
 * XML attributes or from the setters, and each setter calls requiresShapeUpdate so the view
 * refreshes its shape. A border is drawn only while the width is above zero, which is the default.
 */
package com.libs.selectdata.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.jalvomex.photowithmusic.R;

import io.github.florent37.shapeofview.ShapeOfView;

public class CircleView extends ShapeOfView {


    public int borderColor = -1;
    public final Paint borderPaint = new Paint(1);
    public float borderWidth = 0.0f;

    public CircleView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * The attribute array order fixes the indices: 0 is the color, 1 the width. Missing attributes
     * keep the current field values; without an AttributeSet only the paint and clip creator are
     * set.
     */
    private void initAttributes(Context context, AttributeSet attributeSet) {
        if (attributeSet != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, new int[]{R.attr.shape_circle_borderColor, R.attr.shape_circle_borderWidth});
            this.borderWidth = (float) typedArray.getDimensionPixelSize(1, (int) this.borderWidth);
            this.borderColor = typedArray.getColor(0, this.borderColor);
            typedArray.recycle();
        }
        this.borderPaint.setAntiAlias(true);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        super.setClipPathCreator(new CircleClipPathCreator());
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after super.dispatchDraw, so the border sits over the children. The stroke is
        // centred on the edge, so the radius shrinks by half the width: 100 by 100 with width 10
        // gives radius 45, the stroke covering 40 to 50.
        if (this.borderWidth > 0.0f) {
            this.borderPaint.setStrokeWidth(this.borderWidth);
            this.borderPaint.setColor(this.borderColor);
            canvas.drawCircle(((float) getWidth()) / 2.0f, ((float) getHeight()) / 2.0f, Math.min((((float) getWidth()) - this.borderWidth) / 2.0f, (((float) getHeight()) - this.borderWidth) / 2.0f), this.borderPaint);
        }
    }

    public int getBorderColor() {
        return this.borderColor;
    }

    public void setBorderColor(int i) {
        this.borderColor = i;
        requiresShapeUpdate();
    }

    public void setBorderWidth(float f) {
        this.borderWidth = f;
        requiresShapeUpdate();
    }

    public float getBorderWidth() {
        return this.borderWidth;
    }

    /**
     * Converts with ShapeOfView's pxToDp and dpToPx; borderWidth itself is held in pixels.
     */
    public float getBorderWidthDp() {
        return pxToDp(getBorderWidth());
    }

    public void setBorderWidthDp(float f) {
        setBorderWidth(dpToPx(f));
    }
}
