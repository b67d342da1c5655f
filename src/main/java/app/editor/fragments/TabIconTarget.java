/*
 * Glide target that puts a downloaded bitmap on one tab of a StickerFragment's TabLayout, chosen
 * by the index fixed at construction. That index must match the category order used when the tabs
 * were created.
 */
package app.editor.fragments;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public final class TabIconTarget extends SimpleTarget<Bitmap> {

    public final StickerFragment parentFragment;
    public final int position;

    public TabIconTarget(StickerFragment parentFragment, int position) {
        this.parentFragment = parentFragment;
        this.position = position;
    }

    @Override
    public final void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        // Wraps the bitmap with the fragment's resources so the drawable takes the screen's
        // density.
        BitmapDrawable icon = new BitmapDrawable(parentFragment.getResources(), (Bitmap) resource);
        parentFragment.tabLayout.getTabAt(position).setIcon(icon);
    }

    /**
     * On failure the tab keeps no icon.
     */
    @Override
    public final void onLoadFailed(Drawable placeholder) {

    }
}
