/*
 * Tints a label image in one colour while keeping its shape and transparency.
 */
package labels;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.widget.ImageView;

/**
 * Colours a label image: the picked colour over every opaque pixel of the original bitmap.
 */
public final class LabelStyler {

    public static void applyColor(Bitmap original, ImageView view, int color) {
        if (original == null || view == null) {
            return;
        }
        // A fresh bitmap each call leaves original untouched, so repeated picks tint the original,
        // not the last result.
        Bitmap tinted = Bitmap.createBitmap(original.getWidth(), original.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // SRC_IN paints the colour only where the source has alpha, with the source's alpha;
        // transparent pixels stay transparent.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        new Canvas(tinted).drawBitmap(original, 0, 0, paint);
        view.setImageBitmap(tinted);
    }
}
