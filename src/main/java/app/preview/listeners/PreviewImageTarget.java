/*
 * Glide target that puts a loaded drawable into the activity's single-theme preview image view
 * once the request completes.
 */
package app.preview.listeners;

import android.graphics.drawable.Drawable;

import com.jalvomex.photowithmusic.v1.slideshowcreator.PreviewActivity;

// Image target that shows the loaded drawable in the single-theme preview.
public final class PreviewImageTarget extends com.bumptech.glide.request.target.SimpleTarget<Drawable> {
    public final PreviewActivity activity;

    public PreviewImageTarget(PreviewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Drawable resource, com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
        Drawable drawable = (Drawable) resource;
        // The image is set only on success, so whatever the view showed before stays if loading
        // fails.
        activity.singleThemePreview.setImageDrawable(drawable);
    }

    @Override
    public void onLoadFailed(Drawable placeholder) {
    }
}
