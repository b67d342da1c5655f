/*
 * Maps the checked speed radio button to a recorder speed. rate_quarter gives VERY_SLOW, rate_half
 * gives SLOW and rate_origin gives NORMAL. rate_double gives FAST and rate_double_power2 gives
 * VERY_FAST.
 */
package app.editor;

import android.widget.RadioGroup;

import com.trinity.record.Speed;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v2.FaceStickerActivity;

public final class RecordSpeedListener implements RadioGroup.OnCheckedChangeListener {
    public final FaceStickerActivity activity;

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int id) {
        // Any other id, including the -1 a RadioGroup sends when its check is cleared, leaves the
        // speed unchanged.
        switch (id) {
            case R.id.rate_double: {
                activity.recorder.setSpeed(Speed.VALUE.FAST);
                break;
            }
            case R.id.rate_double_power2: {
                activity.recorder.setSpeed(Speed.VALUE.VERY_FAST);
                break;
            }
            case R.id.rate_half: {
                activity.recorder.setSpeed(Speed.VALUE.SLOW);
                break;
            }
            case R.id.rate_origin: {
                activity.recorder.setSpeed(Speed.VALUE.NORMAL);
                break;
            }
            case R.id.rate_quarter: {
                activity.recorder.setSpeed(Speed.VALUE.VERY_SLOW);
                break;
            }
        }
    }

    public RecordSpeedListener(FaceStickerActivity activity) {
        this.activity = activity;
    }
}
