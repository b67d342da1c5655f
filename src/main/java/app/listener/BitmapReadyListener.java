/*
 * Callback interface that receives a single bitmap once it is ready.
 */
package app.listener;

import android.graphics.Bitmap;

public interface BitmapReadyListener {
    void onBitmapReady(Bitmap bitmap);
}
