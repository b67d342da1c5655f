/*
 * Glide target that wraps a loaded bitmap in a drawable and sets it as the icon of the tab at a
 * fixed index in the sticker overlay's TabLayout. A failed load leaves the tab unchanged.
 */
package app.editor;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.jalvomex.photowithmusic.v2.AddStickerOverlay1;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public final class BitmapTarget extends SimpleTarget<Bitmap> {
    public final AddStickerOverlay1 overlay;
    /**
     * Tab position for this image; getTabAt must find a tab there when the load finishes.
     */
    public final int index;
    public BitmapTarget(AddStickerOverlay1 overlay, int index) {
        this.overlay = overlay;
        this.index = index;
    }
    /**
     * Using the editor's resources lets the drawable take the screen density into account.
     */
    @Override public void onResourceReady(Bitmap obj, Transition<? super Bitmap> transition) {
        Bitmap resource = (Bitmap) obj;
        // Create drawable to set to TabView
        BitmapDrawable drawable = new BitmapDrawable(overlay.editor.getResources(), resource);
        // Set drawable to tab
        overlay.tabLayout.getTabAt(index).setIcon(drawable);
    }
    @Override public void onLoadFailed(Drawable errorDrawable) {}
}
