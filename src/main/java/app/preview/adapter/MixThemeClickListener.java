/*
 * Handles a click on a mix theme row along two paths chosen by the adapter's isMultiSelect flag.
 * In multi-select mode the theme goes to the whole video: if hasOtherThemes is true a dialog asks
 * first and its apply button runs MixThemeConfirmListener, otherwise the same steps run here
 * directly. In single mode the theme is only previewed on the current image through ThemeSelector,
 * and only while SlideshowState.isSoundOn is true; otherwise a short toast is shown instead.
 */
package app.preview.adapter;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.slideshowcreator.ThemeSelector;
import com.jalvomex.photowithmusic.v1.slideshowcreator.data.ObjectThemeForVideo;

import app.callbacks.SlideshowState;

/**
 * Applies a mix theme, either to the whole video or as a preview on the current image.
 */
public final class MixThemeClickListener implements View.OnClickListener {
    public final ThemeAdapter activity;
    public final int position;

    @Override
    public final void onClick(View view) {
        if (activity.isMultiSelect) {
            /* Ask before replacing the themes already set on the video. */
            if (activity.hasOtherThemes()) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(activity.previewActivity);
                builder.setMessage(
                        activity.previewActivity.getString(R.string.change_all_defaul_theme_video));

                builder.setCancelable(true);
                builder.setPositiveButton(activity.previewActivity.getString(R.string.str_apply),
                        new MixThemeConfirmListener(activity, position));
                builder.setNegativeButton(activity.previewActivity.getString(R.string.cancel),
                        new CancelDialogClick());
                final AlertDialog alertDialogAndroid = builder.create();
                alertDialogAndroid.show();
            } else {
                /* Nothing to do when the selected theme is already active. */
                if (SlideshowState.themeKey.equalsIgnoreCase(activity.mixThemes.get(position).getTheme().toString())) {
                    return;
                }

                // These steps match MixThemeConfirmListener.onClick: clear the mix cache and image
                // paths, pass a new THEME_MIX object to fillThemes, record themeKey, then start
                // the async effects and refresh the rows. A change to one path should be made in
                // the other too.
                activity.deleteCacheInBackground("THEME_MIX");

                SlideshowState.imagePaths.clear();
                final ObjectThemeForVideo objectThemeForVideo = new ObjectThemeForVideo();
                objectThemeForVideo.type = ObjectThemeForVideo.TypeTheme.THEME_MIX;
                objectThemeForVideo.themeMix = activity.mixThemes.get(position);

                SlideshowState.fillThemes(objectThemeForVideo);
                // Stored after fillThemes; the key check above reads it to ignore a second click
                // on the same theme.
                SlideshowState.themeKey = activity.mixThemes.get(position).getTheme().toString();
                activity.previewActivity.applyEffectsAsync();
                activity.notifyDataSetChanged();
            }
        } else {
            if (SlideshowState.isSoundOn) {
                // Returns when this theme is already the previewed one or no image is shown, so
                // the currentImage.position read below cannot meet a null image.
                if (SlideshowState.singleThemeKey.equalsIgnoreCase(activity.mixThemes.get(position).getTheme().toString())
                        || SlideshowState.currentImage == null) {
                    return;
                }
                SlideshowState.singleThemeKey = activity.mixThemes.get(position).getTheme().toString();

                int slideIndex = SlideshowState.currentImage.position;
                final String resolvedPath = SlideshowState.selectedThemes.get(slideIndex).type.toString();

                // Rows are refreshed right after singleThemeKey changes, before the preview object
                // is built.
                activity.notifyDataSetChanged();
                /* Preview the theme on the current image only. */
                ObjectThemeForVideo objectThemeForVideo = new ObjectThemeForVideo();
                objectThemeForVideo.type = ObjectThemeForVideo.TypeTheme.THEME_MIX;
                objectThemeForVideo.themeMix = activity.mixThemes.get(position);
                // ThemeSelector gets a fresh ObjectThemeForVideo that carries only the chosen mix
                // theme and its type.
                new ThemeSelector(activity.previewActivity, objectThemeForVideo).bindSelectButton();
            } else {
                /* Theme switching is blocked while the previous change is still running. */
                Toast.makeText(activity.previewActivity, activity.previewActivity.getString(R.string.change_theme_too_quikly),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    public MixThemeClickListener(ThemeAdapter themeAdapter, int n) {
        activity = themeAdapter;
        position = n;
    }
}
