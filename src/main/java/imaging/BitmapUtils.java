/*
 * Static helpers that decode a photo file, scale a bitmap to fit a box and compose a covered,
 * centred background; each returns a new bitmap.
 */
package imaging;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;

/**
 * Decoding and sizing of the slideshow's photos and overlays.
 */
public final class BitmapUtils {

    /**
     * Null when the file is missing or not an image.
     */
    public static Bitmap loadBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Scales to the largest size that fits in width x height and keeps the aspect ratio, so one
     * side equals its bound. For example, 1000x500 into 540x960 gives 540x270.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        // Math.max(1) keeps a thin side from rounding to 0: 4000x10 into 100x100 gives scale
        // 0.025, height 0.25 rounds to 0, so 1 is used.
        int scaledWidth = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int scaledHeight = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
    }

    /**
     * A new width x height bitmap: source scaled to cover it and centred, with fitted (source
     * already scaled to fit) centred on top.
     */
    public static Bitmap fitBitmap(Bitmap source, Bitmap fitted, int width, int height) {
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // Math.max picks the larger ratio so the source covers the whole result, overflowing one
        // side. For 1000x500 into 540x960 the scale is 1.92, giving 1920x960 shifted left by 690
        // so its centre lines up.
        float scale = Math.max((float) width / source.getWidth(), (float) height / source.getHeight());
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postTranslate((width - source.getWidth() * scale) / 2f, (height - source.getHeight() * scale) / 2f);
        canvas.drawBitmap(source, matrix, null);
        // Drawn second, so fitted sits on top; wherever fitted is smaller, the covered source
        // shows around it.
        canvas.drawBitmap(fitted, (width - fitted.getWidth()) / 2f, (height - fitted.getHeight()) / 2f, null);
        return result;
    }
}
