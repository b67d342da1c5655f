/*
 * Applies a beauty-smoothing level from a slider-style callback to the record activity's effect
 * engine, and keeps the effect id in the activity.
 */
package app.editor;

import app.listeners.BeautyChangeListener;

import com.jalvomex.photowithmusic.v2.RecordActivity;

public final class BeautySmoothListener implements BeautyChangeListener {

    public final RecordActivity activity;

    public BeautySmoothListener(RecordActivity recordActivity) {
        super();
        activity = recordActivity;
    }

    @Override
    public final void onSmoothChanged(int level) {
        RecordActivity recordActivity = this.activity;
        // the beauty effect is added on first use, later calls only change its intensity
        if (recordActivity.beautyEffectId == -1) {
            // The effect is loaded from effect/beauty under the app's files directory. On this
            // first call the given level is not applied.
            recordActivity.beautyEffectId = recordActivity.effectEngine.addEffect(activity.getFilesDir().getAbsolutePath() + "/effect/beauty");
        } else {
            // The level is divided by 100, so 50 becomes an intensity of 0.5.
            activity.effectEngine.updateEffectParam(activity.beautyEffectId, "smoother", "intensity", ((float) level) * 1.0f / 100.0f);
        }
    }
}
