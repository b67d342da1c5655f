// Stand-in for pavlospt's CircleView: a round swatch drawn as a background disc, a stroke ring and a filled centre.
package com.github.pavlospt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircleView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int fillColor = Color.WHITE;
    private int strokeColor = Color.WHITE;
    private int circleBackgroundColor = Color.TRANSPARENT;

    public CircleView(Context context) {
        super(context);
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
        invalidate();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        invalidate();
    }

    /** Colours the disc behind the ring; the view's own background stays as it is. */
    @Override
    public void setBackgroundColor(int color) {
        this.circleBackgroundColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        float ring = radius / 8f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(circleBackgroundColor);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(strokeColor);
        canvas.drawCircle(cx, cy, radius - ring, paint);
        paint.setColor(fillColor);
        canvas.drawCircle(cx, cy, radius - 2 * ring, paint);
    }
}
