/*
 * A horizontal slider for choosing the alpha of a color. Its bar shows the color fading from
 * transparent on the left to opaque on the right over a patterned background, and its thumb shows
 * the color at the current alpha. setColor stores the color and sets the slider position from its
 * alpha byte. The drawGradient and drawThumb overrides paint on the canvas they are given, and
 * onValueChanged passes each new position to the attached ColorPickerView. drawThumb draws into a
 * bitmap that initBitmap creates, so initBitmap must run first.
 */
package com.jalvomex.photowithmusic.v1.colorpicker.slider;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;

import com.jalvomex.photowithmusic.v1.colorpicker.ColorPickerView;

import drawing.DrawingResources;

public class AlphaSlider extends AbsCustomSlider {

    public ColorPickerView colorPicker;

    public int color;
    public Paint backgroundPaint = DrawingResources.obtainPaintHolder().paint;
    public Paint alphaPaint = DrawingResources.obtainPaintHolder().paint;
    public Paint thumbPaint = DrawingResources.obtainPaintHolder().paint;
    public Paint shadowPaint;
    public Paint strokePaint;

    public Bitmap bitmap;
    public Canvas bitmapCanvas;

    public AlphaSlider(Context context) {
        super(context);

        DrawingResources.PaintHolder holder = DrawingResources.obtainPaintHolder();
        holder.paint.setColor(Color.WHITE);
        holder.setXfermode(PorterDuff.Mode.CLEAR);
        shadowPaint = holder.paint;
        strokePaint = DrawingResources.obtainPaintHolder().paint;
    }

    @Override
    public final void initBitmap() {
        super.initBitmap();
        // The background shader is built from twice barSize and shows through the transparent
        // parts of the bar and the thumb.
        backgroundPaint.setShader(DrawingResources.createShader(barSize * 2));

        // The bitmap covers the whole measured view, so the thumb can be drawn at the same cx, cy
        // coordinates and then copied onto the canvas at offset 0, 0.
        bitmap = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        bitmapCanvas = new Canvas(bitmap);
    }

    @Override
    public final void drawGradient(Canvas canvas) {
        int w = canvas.getWidth();
        float h = canvas.getHeight();

        canvas.drawRect(0, 0, w, h, backgroundPaint);

        // Strips are at least 2 px wide: w = 1024 gives 4 px strips, and w = 600 gives 2 px
        // strips.
        int iterEx = Math.max(2, w / 256);

        for (int x = 0; x <= w; x += iterEx) {
            // Alpha grows with x: for w = 600, x = 300 gives t ≈ 0.501 and alpha 128.
            float t = (float) x / (w - 1);

            alphaPaint.setColor(color);
            alphaPaint.setAlpha(Math.round(255 * t));

            canvas.drawRect(x, 0, x + iterEx, h, alphaPaint);
        }
    }

    @Override
    public final void drawThumb(Canvas canvas, float cx, float cy) {

        thumbPaint.setColor(color);
        thumbPaint.setAlpha(Math.round(value * 255));
        if (showBorder) {
            canvas.drawCircle(cx, cy, thumbRadius, shadowPaint);
        }

        // A translucent thumb is built offscreen. The bitmap is cleared, and a disc of radius
        // 0.75r + 4 is painted with the background, then with the color. A 6 px stroke set up with
        // CLEAR mode and centred at 0.75r + 3 then covers the ring from 0.75r to 0.75r + 6,
        // leaving a disc of radius 0.75r. With r = 20, the stroke clears radii 15 to 21.
        if (value < 1) {
            bitmapCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
            bitmapCanvas.drawCircle(cx, cy, thumbRadius * 0.75f + 4, backgroundPaint);
            bitmapCanvas.drawCircle(cx, cy, thumbRadius * 0.75f + 4, thumbPaint);

            DrawingResources.PaintHolder holder = DrawingResources.obtainPaintHolder();
            holder.paint.setColor(Color.WHITE);
            holder.paint.setStyle(Paint.Style.STROKE);
            holder.paint.setStrokeWidth(6);
            holder.setXfermode(PorterDuff.Mode.CLEAR);
            strokePaint = holder.paint;
            bitmapCanvas.drawCircle(cx, cy, thumbRadius * 0.75f + (strokePaint.getStrokeWidth() / 2), strokePaint);

            canvas.drawBitmap(bitmap, 0, 0, null);
        } else {
            canvas.drawCircle(cx, cy, thumbRadius * 0.75f, thumbPaint);
        }
    }

    @Override
    public final void onValueChanged(float alpha) {
        if (colorPicker != null) colorPicker.setAlphaValue(alpha);
    }

    public void setColorPicker(ColorPickerView view) {
        colorPicker = view;
    }

    public void setColor(@ColorInt int color) {
        this.color = color;
        // An alpha byte of 0x80 gives value 128 / 255 ≈ 0.502. The redraw is skipped until
        // barBitmap exists.
        value = Color.alpha(color) / 255f;
        if (barBitmap != null) {
            refresh();
            invalidate();
        }
    }

    public AlphaSlider(Context context, AttributeSet attrs) {
        super(context, attrs);

        DrawingResources.PaintHolder holder = DrawingResources.obtainPaintHolder();
        holder.paint.setColor(Color.WHITE);
        holder.setXfermode(PorterDuff.Mode.CLEAR);
        shadowPaint = holder.paint;
        strokePaint = DrawingResources.obtainPaintHolder().paint;
    }

    public AlphaSlider(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        DrawingResources.PaintHolder holder = DrawingResources.obtainPaintHolder();
        holder.paint.setColor(Color.WHITE);
        holder.setXfermode(PorterDuff.Mode.CLEAR);
        shadowPaint = holder.paint;
        strokePaint = DrawingResources.obtainPaintHolder().paint;
    }


}
