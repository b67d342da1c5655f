/*
 * Static helpers for the colour picker: newPaint wraps a new anti-aliased Paint on every call, and
 * createShader draws a two-by-two-cell tile that a BitmapShader repeats in both directions.
 */
package app.graphics;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * Paints and shaders for the colour picker's drawings.
 */
public final class DrawingResources {

    /** A fresh anti-aliased paint. */
    public static final class PaintHolder {
        public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public static PaintHolder newPaint() {
        return new PaintHolder();
    }

    /**
     * The grey and white checkerboard drawn under translucent colours, with squares of size / 2
     * pixels; size 26 gives 13-pixel squares.
     */
    public static Shader createShader(int size) {
        // Clamped to 1, so sizes 0 and 1 still give a 2x2 bitmap, since createBitmap rejects zero
        // width.
        int cell = Math.max(1, size / 2);
        Bitmap bitmap = Bitmap.createBitmap(cell * 2, cell * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(0xFFFFFFFF);
        canvas.drawRect(0, 0, cell * 2, cell * 2, paint);
        paint.setColor(0xFFD0D0D0);
        // Light grey in the top-left and bottom-right cells over white; odd sizes round down, so
        // 27 also gives 13-pixel squares.
        canvas.drawRect(0, 0, cell, cell, paint);
        canvas.drawRect(cell, cell, cell * 2, cell * 2, paint);
        return new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
    }
}
