/*
 * Turns a check change in the effect radio group into a setupEffects call on the preview activity,
 * using the matching effect type.
 */
package app.preview.listeners;

import android.widget.RadioGroup;

import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.slideshowcreator.PreviewActivity;
import com.jalvomex.photowithmusic.v2.apidata.ConfigValues;

// Effect choice listener.
public final class EffectChoiceListener implements RadioGroup.OnCheckedChangeListener {
    public final PreviewActivity activity;

    public EffectChoiceListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup arg0, int arg1) {
        // Only the three effect button ids have an effect. Any other id, including -1 when the
        // group is cleared, is ignored.
        switch (arg1) {
            case R.id.rdEffect1:
                activity.setupEffects(ConfigValues.TypeEffect.EFFECT1);
                break;
            case R.id.rdEffect2:
                activity.setupEffects(ConfigValues.TypeEffect.EFFECT2);
                break;
            case R.id.rdEffect3:
                activity.setupEffects(ConfigValues.TypeEffect.EFFECT3);
                break;
            default:
                break;
        }
    }
}
