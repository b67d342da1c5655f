/*
 * Maps the recording speed radio buttons to recorder speeds: quarter to very slow, half to slow,
 * origin to normal, double to fast and double_power2 to very fast.
 */
package app.editor;

import android.widget.RadioGroup;

import com.trinity.record.Speed;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v2.FaceStickerActivity;

public final class SpeedRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final FaceStickerActivity activity;
    public SpeedRadioListener(FaceStickerActivity activity) { this.activity=activity; }
    @Override public void onCheckedChanged(RadioGroup radioGroup, int id) {

        // Ids other than these five buttons leave the current speed unchanged.
        switch (id) {
            case R.id.rate_quarter:
                activity.recorder.setSpeed(Speed.VALUE.VERY_SLOW);
                break;

            case R.id.rate_half:
                activity.recorder.setSpeed(Speed.VALUE.SLOW);
                break;

            case R.id.rate_origin:
                activity.recorder.setSpeed(Speed.VALUE.NORMAL);
                break;

            case R.id.rate_double:
                activity.recorder.setSpeed(Speed.VALUE.FAST);
                break;

            case R.id.rate_double_power2:
                activity.recorder.setSpeed(Speed.VALUE.VERY_FAST);
                break;
        }
    }
}
