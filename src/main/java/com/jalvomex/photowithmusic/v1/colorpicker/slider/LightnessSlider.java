/*
 * A horizontal slider for choosing the brightness (HSV value) of a color. Its bar runs from black
 * on the left to the color at full brightness on the right, keeping the color's hue and
 * saturation, and its thumb shows the color at the current brightness. setColor stores the color
 * and reads the slider position from its HSV value. onValueChanged sends each position change to
 * the attached ColorPickerView's setLightness.
 */
package com.jalvomex.photowithmusic.v1.colorpicker.slider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;

import com.jalvomex.photowithmusic.v1.colorpicker.ColorPickerView;

import drawing.DrawingResources;

public class LightnessSlider extends AbsCustomSlider {

    public ColorPickerView colorPicker;

    public int color;

    public Paint gradientPaint = DrawingResources.obtainPaintHolder().paint;
    public Paint thumbPaint = DrawingResources.obtainPaintHolder().paint;
    public Paint shadowPaint;

    public LightnessSlider(Context context) {
        super(context);

        DrawingResources.PaintHolder holder = DrawingResources.obtainPaintHolder();
        holder.paint.setColor(Color.WHITE);
        holder.setXfermode(PorterDuff.Mode.CLEAR);
        shadowPaint = holder.paint;
    }

    @Override
    public final void drawGradient(Canvas canvas) {
    	int x;
        int w = canvas.getWidth();
        int h = canvas.getHeight();

        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);

        // Strips are at least 2 px wide, so w = 512 gives 2 px strips.
        int iterEx = Math.max(2, w / 256);

        for (x = 0; x <= w; x += iterEx) {
            // Only V changes from strip to strip: with w = 512, x = 256 gives V ≈ 0.501.
            // HSVToColor returns an opaque color, so the bar ignores the color's alpha.
            hsv[2] = (float) x / (w - 1);

            gradientPaint.setColor(Color.HSVToColor(hsv));

            canvas.drawRect(x, 0, x + iterEx, h, gradientPaint);
        }
    }

    @Override
    public final void drawThumb(Canvas canvas, float cx, float cy) {

        // thumb shows the color at the current lightness
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] = value;
        thumbPaint.setColor(Color.HSVToColor(hsv));

        // The shadowPaint circle under the thumb is drawn only when showBorder is set. It uses the
        // full thumbRadius, while the colored disc uses 0.75 of it.
        if (showBorder) {
            canvas.drawCircle(cx, cy, thumbRadius, shadowPaint);
        }

        canvas.drawCircle(cx, cy, thumbRadius * 0.75f, thumbPaint);
    }

    @Override
    public final void onValueChanged(float lightness) {
        if (colorPicker != null) colorPicker.setLightness(lightness);
    }

    public void setColorPicker(ColorPickerView view) {
        colorPicker = view;
    }

    public void setColor(@ColorInt int color) {
        this.color = color;
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Pure red, 0xFFFF0000, has V = 1, which puts the thumb at the right end. The redraw waits
        // until barBitmap exists.
        value = hsv[2];
        if (barBitmap != null) {
            refresh();
            invalidate();
        }
    }

    public LightnessSlider(Context context, AttributeSet attrs) {
        super(context, attrs);

        DrawingResources.PaintHolder holder = DrawingResources.obtainPaintHolder();
        holder.paint.setColor(Color.WHITE);
        holder.setXfermode(PorterDuff.Mode.CLEAR);
        shadowPaint = holder.paint;
    }

    public LightnessSlider(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        DrawingResources.PaintHolder holder = DrawingResources.obtainPaintHolder();
        holder.paint.setColor(Color.WHITE);
        holder.setXfermode(PorterDuff.Mode.CLEAR);
        shadowPaint = holder.paint;
    }


}
