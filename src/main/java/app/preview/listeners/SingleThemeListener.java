/*
 * Turns a check change in the single-theme radio group into a setupSingleThemeList call on the
 * preview activity with the 2D, 3D or mixed theme type.
 */
package app.preview.listeners;

import android.widget.RadioGroup;

import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.slideshowcreator.PreviewActivity;
import com.jalvomex.photowithmusic.v1.slideshowcreator.data.ObjectThemeForVideo;

// Single-theme listener.
public final class SingleThemeListener implements RadioGroup.OnCheckedChangeListener {
    public final PreviewActivity activity;

    public SingleThemeListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup arg0, int arg1) {
        // Unmatched ids, including -1 when the group is cleared, leave the single-theme list
        // unchanged.
        switch (arg1) {
            case R.id.rdSelsectSingleTheme2D:
                // This group drives setupSingleThemeList, while ThemeChoiceListener maps the same
                // theme types to setupThemeList.
                activity.setupSingleThemeList(ObjectThemeForVideo.TypeTheme.THEME_2D);
                break;
            case R.id.rdSelsectSingleTheme3D:
                activity.setupSingleThemeList(ObjectThemeForVideo.TypeTheme.THEME_3D);
                break;
            case R.id.rdSelsectSingleThemeMix:
                activity.setupSingleThemeList(ObjectThemeForVideo.TypeTheme.THEME_MIX);
                break;
            default:
                break;
        }
    }
}
