/*
 * Handles a tap on a 2D theme in ThemeAdapter, in one of two modes chosen by
 * fragment.isMultiSelect. In multi-select mode the theme is applied to the whole slideshow through
 * SlideshowState.fillThemes: after a confirmation dialog when hasOtherThemes reports true,
 * otherwise directly once cached and temporary state are reset. In single mode the theme goes to a
 * ThemeSelector for the current image, but only while SlideshowState.isSoundOn is true.
 */
package app.preview.adapter;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import app.callbacks.SlideshowState;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.slideshowcreator.ThemeSelector;
import com.jalvomex.photowithmusic.v1.slideshowcreator.data.ObjectThemeForVideo;

public final class ThemeItemClickListener implements View.OnClickListener {
    public final ThemeAdapter fragment;
    public final int position;
    public ThemeItemClickListener(ThemeAdapter fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }
    @Override
    public void onClick(View view) {
        if (fragment.isMultiSelect) {
            if (fragment.hasOtherThemes()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.previewActivity);
                builder.setMessage(fragment.previewActivity.getString(R.string.change_all_defaul_theme_video));
                builder.setCancelable(true);
                // The Apply button hands the tapped position to Theme2DConfirmListener; Cancel
                // goes to CancelDialogListener.
                builder.setPositiveButton(fragment.previewActivity.getString(R.string.str_apply),new Theme2DConfirmListener(fragment, position));

                builder.setNegativeButton(fragment.previewActivity.getString(R.string.cancel),new CancelDialogListener());
                AlertDialog alert11 = builder.create();
                alert11.show();
            } else if (!SlideshowState.themeKey.equalsIgnoreCase(fragment.themes2D.get(position).getTheme().toString())) {
                // The cache clearing and the tempItems reset run before themeKey and fillThemes
                // change, and effects are re-applied only after the new theme is filled in.
                fragment.deleteCacheInBackground("THEME_2D");
                SlideshowState.tempItems.clear();
                ObjectThemeForVideo objectThemeForVideo = new ObjectThemeForVideo();
                objectThemeForVideo.type = ObjectThemeForVideo.TypeTheme.THEME_2D;
                objectThemeForVideo.theme2D = fragment.themes2D.get(position);
                SlideshowState.themeKey = fragment.themes2D.get(position).getTheme().toString();
                SlideshowState.fillThemes(objectThemeForVideo);
                fragment.previewActivity.applyEffectsAsync();
                fragment.notifyDataSetChanged();
            }
        } else {
            if (SlideshowState.isSoundOn) {
                // The same key check applies to singleThemeKey, and nothing happens while no
                // current image is set.
                if (!SlideshowState.singleThemeKey.equalsIgnoreCase(fragment.themes2D.get(position).getTheme().toString()) && SlideshowState.currentImage != null) {
                    SlideshowState.singleThemeKey = fragment.themes2D.get(position).getTheme().toString();
                    fragment.notifyDataSetChanged();
                    ObjectThemeForVideo objectThemeForVideo = new ObjectThemeForVideo();
                    objectThemeForVideo.type = ObjectThemeForVideo.TypeTheme.THEME_2D;
                    objectThemeForVideo.theme2D = fragment.themes2D.get(position);
                    new ThemeSelector(fragment.previewActivity, objectThemeForVideo).bindSelectButton();
                }
            } else {
                // When isSoundOn is false, the tap is refused with a short toast instead.
                Toast.makeText(fragment.previewActivity, fragment.previewActivity.getString(R.string.change_theme_too_quikly), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
