/*
 * Draws its text twice per frame. First the laid-out text is drawn with the view's own paint
 * switched to stroke style, strokeWidth and strokeColor. Then super.onDraw draws the normal fill
 * on top, which leaves a border around each glyph. The paint's style, width and colour are saved
 * and put back in between, because the same paint object draws the fill.
 */
package com.jalvomex.photowithmusic.v1.photoeditor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that draws an outline of strokeWidth in strokeColor under its text. A width of 0
 * draws no outline.
 */
public class StrokeTextView extends AppCompatTextView {
    /**
     * Opaque black in ARGB until setStrokeColor is called.
     */
    public int strokeColor = 0xFF000000;
    /**
     * In pixels, passed straight to Paint.setStrokeWidth. A stroke is centred on the glyph
     * outline, so about half of it shows outside the fill.
     */
    public float strokeWidth = 0;

    public StrokeTextView(Context context) {
        this(context, null);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        invalidate();
    }

    public void setStrokeWidth(float width) {
        strokeWidth = width;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        // getLayout() is null before the first layout pass, so the outline is skipped then and
        // only the fill is drawn.
        if (strokeWidth > 0 && layout != null) {
            TextPaint paint = getPaint();
            Paint.Style style = paint.getStyle();
            float width = paint.getStrokeWidth();
            int color = paint.getColor();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(strokeColor);
            canvas.save();
            // Offsets by the compound left padding and extended top padding so the layout draws
            // inside the text area, where the fill is drawn.
            canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
            layout.draw(canvas);
            canvas.restore();
            // Restored before super.onDraw so the fill uses the view's normal style, width and
            // colour.
            paint.setStyle(style);
            paint.setStrokeWidth(width);
            paint.setColor(color);
        }
        super.onDraw(canvas);
    }
}
