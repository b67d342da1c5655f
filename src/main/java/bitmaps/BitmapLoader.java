package bitmaps;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.application.MyApplication;

import java.io.IOException;
import java.io.InputStream;

/** Bitmaps for the theme slideshow: LUT images from the app's assets and photos from files. */
public final class BitmapLoader {

    /** The asset at path (e.g. "lut/NONE.jpg"), or null when there is none. */
    public static Bitmap loadAsset(String path) {
        try (InputStream in = MyApplication.Companion.getContext().getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The photo at path, decoded at most maxSize on its longer side (halving the sampling until it
     * fits), or null when it cannot be read.
     */
    public static Bitmap loadFile(String path, int maxSize) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > maxSize) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
