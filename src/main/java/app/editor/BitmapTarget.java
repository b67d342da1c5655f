package app.editor;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.jalvomex.photowithmusic.v2.AddStickerOverlay1;
import app.image.ImageTarget;

/**
 * Puts a loaded bitmap on the tab at index in the overlay's tab layout.
 */
public final class BitmapTarget extends ImageTarget<Bitmap> {
    public final AddStickerOverlay1 overlay;
    public final int index;
    public BitmapTarget(AddStickerOverlay1 overlay, int index) {
        this.overlay = overlay;
        this.index = index;
    }
    /**
     * Wrapping with the editor's resources gives the drawable the screen's density.
     */
    @Override public void onResourceReady(Object obj) {
        Bitmap resource = (Bitmap) obj;
        // Create drawable to set to TabView
        BitmapDrawable drawable = new BitmapDrawable(overlay.editor.getResources(), resource);
        // Set drawable to tab
        overlay.tabLayout.i(index).d(drawable);
    }
    /**
     * On failure the tab keeps its current image.
     */
    @Override public void onLoadFailed(Drawable errorDrawable) {}
}
