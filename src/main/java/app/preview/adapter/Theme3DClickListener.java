/*
 * Handles a click on a 3D theme row along two paths chosen by the adapter's isMultiSelect flag. In
 * multi-select mode the theme goes to the whole video: if hasOtherThemes is true a dialog asks
 * first and its apply button runs Theme3DConfirmListener, otherwise the same steps run here
 * directly. In single mode the click is refused with a toast while SlideshowState.isSoundOn is
 * false; otherwise the theme is previewed on the current image through ThemeSelector and
 * singleThemeKey records it.
 */
package app.preview.adapter;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.slideshowcreator.ThemeSelector;
import com.jalvomex.photowithmusic.v1.slideshowcreator.data.ObjectThemeForVideo;

import java.util.Objects;

import app.callbacks.SlideshowState;

/**
 * Applies a 3D theme, either to the whole video or as a preview on the current image.
 */
public final class Theme3DClickListener implements View.OnClickListener {
    public final ThemeAdapter activity;
    public final int position;

    @Override
    public final void onClick(View view) {
        if (activity.isMultiSelect) {
            // The dialog appears only when hasOtherThemes is true; otherwise the theme is applied
            // at once.
            if (activity.hasOtherThemes()) {
                /* Ask before replacing the themes already set on the video. */
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity.previewActivity);
                alertDialogBuilder.setMessage(activity.previewActivity.getString(R.string.change_all_defaul_theme_video));
                alertDialogBuilder.setCancelable(true);
                alertDialogBuilder.setPositiveButton(
                        activity.previewActivity.getString(R.string.str_apply), new Theme3DConfirmListener(activity, position));
                alertDialogBuilder.setNegativeButton(activity.previewActivity.getString(R.string.cancel),
                        new CancelClickListener());
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            } else {
                /* Nothing to do when the selected theme is already active. */
                if (SlideshowState.themeKey.equalsIgnoreCase(activity.themes3D.get(position).getTheme().toString()))
                    return;
                // These steps match Theme3DConfirmListener.onClick: clear the 3D cache and image
                // paths, record themeKey, pass a new THEME_3D object to fillThemes, then start the
                // async effects and refresh the rows. A change to one path should be made in the
                // other too.
                activity.deleteCacheInBackground("THEME_3D");
                SlideshowState.imagePaths.clear();

                ObjectThemeForVideo objectThemeForVideo = new ObjectThemeForVideo();
                objectThemeForVideo.type = ObjectThemeForVideo.TypeTheme.THEME_3D;
                objectThemeForVideo.theme3D = activity.themes3D.get(position);

                SlideshowState.themeKey = activity.themes3D.get(position).getTheme().toString();
                SlideshowState.fillThemes(objectThemeForVideo);
                activity.previewActivity.applyEffectsAsync();
                activity.notifyDataSetChanged();
            }
        } else {
            // Checked before the key test, so the toast shows even when the same theme is clicked
            // again or no image is open.
            if (!SlideshowState.isSoundOn) {
                /* Theme switching is blocked while the previous change is still running. */
                Toast.makeText(activity.previewActivity,
                        activity.previewActivity.getString(R.string.change_theme_too_quikly), Toast.LENGTH_SHORT).show();
                return;
            }
            // Returns when this theme is already the previewed one or there is no current image.
            if (SlideshowState.singleThemeKey.equalsIgnoreCase(activity.themes3D.get(position).getTheme().toString())
                    || SlideshowState.currentImage == null)
                return;

            SlideshowState.singleThemeKey = activity.themes3D.get(position).getTheme().toString();
            activity.notifyDataSetChanged();
            // Always passes, since the null case has already returned above.
            Objects.requireNonNull(SlideshowState.currentImage);

            /* Preview the theme on the current image only. */
            ObjectThemeForVideo objectThemeForVideo = new ObjectThemeForVideo();
            objectThemeForVideo.type = ObjectThemeForVideo.TypeTheme.THEME_3D;
            objectThemeForVideo.theme3D = activity.themes3D.get(position);
            // ThemeSelector gets a fresh ObjectThemeForVideo that carries only the chosen 3D theme
            // and its type.
            new ThemeSelector(activity.previewActivity, objectThemeForVideo).bindSelectButton();
        }
    }

    public Theme3DClickListener(ThemeAdapter activity, int position) {
        this.activity = activity;
        this.position = position;
    }
}
