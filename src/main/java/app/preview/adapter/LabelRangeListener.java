/*
 * Stores a label's range-bar pins as the offset and limit of the effect at index in
 * SlideshowState.effectList, then re-applies effects.
 */
package app.preview.adapter;

import app.callbacks.SlideshowState;
import com.jalvomex.photowithmusic.v1.slideshowcreator.rangebar.RangeBar;

public final class LabelRangeListener implements RangeBar.OnRangeBarChangeListener {
    public final LabelAdapter adapter;
    public final int index;

    public LabelRangeListener(LabelAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    @Override
    public void onRangeTouched(int newLeft, int newRight) {
        SlideshowState.effectList.get(index).offset = newLeft;
        SlideshowState.effectList.get(index).limit = newRight;
        adapter.activity.applyEffectsAsync();
    }

    /**
     * Only onRangeTouched writes state; pin changes reported here are ignored.
     */
    @Override
    public void onPinsChanged(int newLeft, int newRight) {

    }

}
