/*
 * Forwards the seek bar's value to the owning BeautyFragment's listener only when tracking stops,
 * so positions passed through during a drag are never reported.
 */
package app.editor.fragments;

import com.warkiz.widget.SeekParams;
import com.warkiz.widget.IndicatorSeekBar;

import com.warkiz.widget.OnSeekChangeListener;

public final class BeautySeekListener implements OnSeekChangeListener {
    public final BeautyFragment beautyFragment;

    public BeautySeekListener(BeautyFragment beautyFragment) {
        this.beautyFragment = beautyFragment;
    }

    @Override
    public final void onSeeking(SeekParams seekParams) {

    }

    @Override
    public final void onStartTrackingTouch(IndicatorSeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(IndicatorSeekBar seekBar) {
        // The fragment's listener is looked up at call time, so it may be assigned after the view
        // is built.
        beautyFragment.listener.onBeautyChanged(seekBar.getProgress());
    }
}
