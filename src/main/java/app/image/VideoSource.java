/*
 * Callback for two separate events: a picture source is chosen, or a decoded bitmap arrives, which
 * may be null.
 */
package app.image;

import android.graphics.Bitmap;

/**
 * Told which picture was picked (a file path or a URL), or, once loaded, its bitmap.
 */
public interface VideoSource {
    void onBitmapLoaded(Bitmap bitmap);

    void onPathSelected(String path);
}
