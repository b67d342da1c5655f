/*
 * Runs when the user confirms replacing existing themes with a 2D theme. It closes the dialog and,
 * unless the chosen theme's key already equals SlideshowState.themeKey, queues the 2D cache for
 * deletion, clears the image paths, stores the new key, passes a new THEME_2D object to
 * SlideshowState.fillThemes, then starts the async effects and refreshes the adapter.
 */
package app.preview.adapter;

import android.content.DialogInterface;

import com.jalvomex.photowithmusic.v1.slideshowcreator.data.ObjectThemeForVideo;

import app.callbacks.SlideshowState;

/**
 * Applies the confirmed 2D theme to the whole video.
 */
public final class Theme2DConfirmListener implements DialogInterface.OnClickListener {
    public final ThemeAdapter activity;
    public final int position;

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        // The dialog closes first, so it goes away even when the theme is unchanged and the method
        // returns early.
        dialogInterface.cancel();
        /* Nothing to do when the selected theme is already active. */
        if (SlideshowState.themeKey.equalsIgnoreCase(activity.themes2D.get(position).getTheme().toString())) {
            return;
        }

        activity.deleteCacheInBackground("THEME_2D");

        SlideshowState.imagePaths.clear();
        final ObjectThemeForVideo objectThemeForVideo = new ObjectThemeForVideo();
        objectThemeForVideo.type = ObjectThemeForVideo.TypeTheme.THEME_2D;
        objectThemeForVideo.theme2D = activity.themes2D.get(position);

        // Here themeKey is set before fillThemes, the reverse of the order used on the mix theme
        // path.
        SlideshowState.themeKey = activity.themes2D.get(position).getTheme().toString();
        SlideshowState.fillThemes(objectThemeForVideo);
        activity.previewActivity.applyEffectsAsync();
        activity.notifyDataSetChanged();
    }

    public Theme2DConfirmListener(ThemeAdapter themeAdapter, int n) {
        activity = themeAdapter;
        position = n;
    }
}
