/*
 * SaveTask posts one of these two to the main thread at the end of each run, never both.
 */
package com.jalvomex.photowithmusic.v1.photoeditor.photoeditor;

import android.graphics.Bitmap;

/**
 * Result of saving the canvas: the saved bitmap, or the failure.
 */
public interface SaveBitmapListener {
    void onBitmapReady(Bitmap bitmap);

    void onFailure(Exception e);
}
