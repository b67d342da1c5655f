/*
 * Draws a filled circle behind a text view's text. The circle color is read from styleable
 * attribute index 0 when the view is built. onDraw paints the circle before the superclass draws
 * the text over it, and setColor changes the paint color and requests a redraw.
 */
package com.jalvomex.photowithmusic.v2.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.jalvomex.photowithmusic.R;

public final class CircleTextView extends AppCompatTextView {


    public int circleColor;
    public Paint circlePaint;


    public CircleTextView(Context context) {
        super(context);
        this.initAttributes(context, null);
    }

    public CircleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initAttributes(context, attrs);
    }

    public CircleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initAttributes(context, attrs);
    }

    /**
     * Index 0 of R.styleable.CircleTextView is the circle color. It defaults to -1, which is
     * opaque white.
     */
    public final void initAttributes(Context context, AttributeSet attrs) {
        int[] attrIds = R.styleable.CircleTextView;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, attrIds);
        this.circleColor = typedArray.getInt(0, -1);
        // The color must be read before recycle, because the TypedArray must not be used after it
        // is recycled.
        typedArray.recycle();
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths the circle's edge.
        this.circlePaint = new Paint(1);
        Paint paint = this.circlePaint;
        paint.setColor(circleColor);
        paint = this.circlePaint;
        if (paint != null) {
            paint.setStyle(Paint.Style.FILL);
        }

    }

    @Override
    public final void onDraw(Canvas canvas) {
        Paint paint = this.circlePaint;
        if (paint != null) {
            // Integer division happens before the float cast, so a width of 101 gives a centre x
            // of 50 and a radius of 50. The radius follows the width alone, so a view shorter than
            // it is wide clips the circle at top and bottom.
            canvas.drawCircle((float) (this.getMeasuredWidth() / 2), (float) (this.getMeasuredHeight() / 2), (float) (this.getMeasuredWidth() / 2), paint);
        }

        // Drawing the circle first keeps the text on top of it.
        super.onDraw(canvas);
    }

    public final void setColor(int color) {
        Paint paint = this.circlePaint;
        if (paint != null) {
            paint.setColor(color);
        }

        this.invalidate();
    }
}
