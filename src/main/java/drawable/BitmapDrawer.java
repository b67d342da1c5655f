/*
 * Drawable wrapping one bitmap, reporting the bitmap's size taken at construction as both
 * intrinsic and minimum size, and drawing it through one paint that setAlpha and setColorFilter
 * change.
 */
package drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class BitmapDrawer extends Drawable {
    public Bitmap bitmap;
    public Paint paint;
    public int width;
    public int height;

    public void draw(Canvas canvas) {
        // A null or recycled bitmap draws nothing.
        if(bitmap != null && !bitmap.isRecycled()) {
            Rect rct = getBounds();
            // With bounds set, the whole bitmap is scaled into them; with empty bounds it is drawn
            // unscaled at the canvas origin.
            if(!rct.isEmpty()) {
                canvas.drawBitmap(bitmap, (Rect)null, rct, paint);
            } else {
                canvas.drawBitmap(bitmap, 0.0F, 0.0F, paint);
            }
        }
    }

    public int getIntrinsicHeight() {
        return height;
    }

    public int getIntrinsicWidth() {
        return width;
    }

    public int getMinimumHeight() {
        return height;
    }

    public int getMinimumWidth() {
        return width;
    }

    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    public final int getOpacity() {
        return -3;
    }

    /**
     * Size is read once here, 0 by 0 for a null bitmap, and is not updated if the bitmap field is
     * later replaced.
     */
    public BitmapDrawer(Bitmap bmp) {
        bitmap = bmp;
        if(bmp != null) {
            width = bmp.getWidth();
            height = bmp.getHeight();
        } else {
            width = 0;
            height = 0;
        }

        paint = new Paint();
        paint.setDither(true);
        paint.setFilterBitmap(true);
    }
}
