/*
 * Checks how BitmapUtils sizes a blank 1000x500 bitmap against a 540x960 canvas.
 */
package imaging;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BitmapUtilsTest {
    @Test
    public void scaleBitmapFitsInsideKeepingAspect() {
        // Width is the limiting side: 540 / 1000 = 0.54, and 500 × 0.54 = 270.
        Bitmap scaled = BitmapUtils.scaleBitmap(Bitmap.createBitmap(1000, 500, Bitmap.Config.ARGB_8888), 540, 960);
        assertEquals(540, scaled.getWidth());
        assertEquals(270, scaled.getHeight());
    }

    @Test
    public void fitBitmapHasTheCanvasSize() {
        Bitmap photo = Bitmap.createBitmap(1000, 500, Bitmap.Config.ARGB_8888);
        // fitBitmap gets both the original and its scaled copy and must return a bitmap of the
        // full canvas size.
        Bitmap frame = BitmapUtils.fitBitmap(photo, BitmapUtils.scaleBitmap(photo, 540, 960), 540, 960);
        assertEquals(540, frame.getWidth());
        assertEquals(960, frame.getHeight());
    }
}
