/*
 * Turns a check change in the theme radio group into a setupThemeList call on the preview activity
 * with the 2D, 3D or mixed theme type.
 */
package app.preview.listeners;

import android.widget.RadioGroup;

import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.slideshowcreator.PreviewActivity;
import com.jalvomex.photowithmusic.v1.slideshowcreator.data.ObjectThemeForVideo;

// Theme choice listener.
public final class ThemeChoiceListener implements RadioGroup.OnCheckedChangeListener {
    public final PreviewActivity activity;

    public ThemeChoiceListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup arg0, int arg1) {
        // Only the three theme button ids act, and a cleared group (id -1) is ignored.
        switch (arg1) {
            case R.id.rd1Theme1:
                // The same theme types are used by SingleThemeListener, which calls
                // setupSingleThemeList instead.
                activity.setupThemeList(ObjectThemeForVideo.TypeTheme.THEME_2D);
                break;
            case R.id.rd1Theme2:
                activity.setupThemeList(ObjectThemeForVideo.TypeTheme.THEME_3D);
                break;
            case R.id.rd1Theme3:
                activity.setupThemeList(ObjectThemeForVideo.TypeTheme.THEME_MIX);
                break;
            default:
                break;
        }
    }
}
