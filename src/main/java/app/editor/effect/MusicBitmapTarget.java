/*
 * Glide target that turns a loaded bitmap into a drawable and sets it as the icon of the music
 * chooser's tab at the stored index. A failed load leaves the tab unchanged.
 */
package app.editor.effect;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.jalvomex.photowithmusic.v2.editor.MusicMixChooser;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public final class MusicBitmapTarget extends SimpleTarget<Bitmap> {
    /**
     * Tab position that receives the icon; it is read only when the image arrives.
     */
    public final int index;
    public final MusicMixChooser musicChooser;
    @Override
    public final void onLoadFailed(Drawable drawable) {
    }

    public MusicBitmapTarget (MusicMixChooser musicMixChooser, int i) {
        this.musicChooser = musicMixChooser;
        this.index = i;
    }

    // bitmap to drawable
    @Override
    public final void onResourceReady(Bitmap obj, Transition<? super Bitmap> transition) {
        // The drawable is built with the activity's resources so that BitmapDrawable scales it for
        // the screen density.
        BitmapDrawable drawable = new BitmapDrawable(this.musicChooser.activity.getResources(), (Bitmap) obj);
        this.musicChooser.musicList.getTabAt(index).setIcon(drawable);
    }
}
