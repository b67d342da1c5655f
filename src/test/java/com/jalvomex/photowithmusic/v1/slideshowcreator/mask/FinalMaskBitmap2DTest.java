/*
 * Renders the first and last frames of one 2D transition the way the service composes them, and
 * checks that the picture turns wholly from the first image into the second. Each frame cuts the
 * effect's mask out of a copy of the first image with DST_OUT, then lays that cut over the second
 * image. Wherever the mask is opaque, the second image shows through. The static mask grid is
 * assigned before any mask is requested.
 */
package com.jalvomex.photowithmusic.v1.slideshowcreator.mask;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * A 2D theme's effect, composed as ImageCreatorService composes it, turns the first image into
 * the second over the transition frames.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class FinalMaskBitmap2DTest {

    @Test
    public void firstFrameShowsFirstImageAndLastFrameTheSecond() {
        int width = 96;
        int height = 54;
        int frames = 25;
        // The grid is a static field, so it is set before the first getMask call and stays in
        // place for any later test in the same process.
        FinalMaskBitmap2D.maskGrid = new int[frames][frames];
        FinalMaskBitmap2D.EFFECT2D effect = THEMES2D.SKEW_RIGHT_MEARGE.getTheme().get(0);
        Bitmap image1 = solid(width, height, Color.RED);
        Bitmap image2 = solid(width, height, Color.BLUE);

        // The assertions require the mask at index 0 to have no opaque pixels, which leaves red
        // untouched, and the mask at index 25 (the frame count) to be opaque everywhere, which
        // leaves only blue.
        Bitmap first = frame(effect, image1, image2, width, height, 0);
        Bitmap last = frame(effect, image1, image2, width, height, frames);

        assertEquals(width, first.getWidth());
        assertEquals(height, first.getHeight());
        // Both corners and the centre of the 96 × 54 frame are checked, so a mask that misses an
        // edge or the middle fails.
        for (int[] p : new int[][] {{0, 0}, {width / 2, height / 2}, {width - 1, height - 1}}) {
            assertEquals(Color.RED, first.getPixel(p[0], p[1]));
            assertEquals(Color.BLUE, last.getPixel(p[0], p[1]));
        }
    }

    private static Bitmap solid(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    private static Bitmap frame(FinalMaskBitmap2D.EFFECT2D effect, Bitmap image1, Bitmap image2, int width, int height, int i) {
        // First pass: image1 is copied into its own ARGB bitmap, so DST_OUT clears alpha in the
        // copy and never in image1.
        Bitmap cut = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas cutCanvas = new Canvas(cut);
        cutCanvas.drawBitmap(image1, 0f, 0f, null);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_OUT keeps the destination only where the source is transparent. A mask pixel of
        // alpha 255 erases image1 there, and alpha 0 leaves it.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        cutCanvas.drawBitmap(effect.getMask(width, height, i), 0f, 0f, paint);
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        // Second pass: image2 goes underneath and the cut copy goes on top with plain source-over,
        // so every cleared pixel shows image2.
        canvas.drawBitmap(image2, 0f, 0f, null);
        canvas.drawBitmap(cut, 0f, 0f, new Paint());
        return frame;
    }
}
