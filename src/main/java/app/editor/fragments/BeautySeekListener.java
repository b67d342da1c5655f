package app.editor.fragments;

import com.google.android.gms.internal.ads.ab0;
import com.warkiz.widget.IndicatorSeekBar;

import seekbar.SeekBarCallback;

/**
 * Forwards only the stop event, so the listener gets one value per drag instead of every step.
 */
public final class BeautySeekListener implements SeekBarCallback {
    public final BeautyFragment beautyFragment;

    public BeautySeekListener(BeautyFragment beautyFragment) {
        this.beautyFragment = beautyFragment;
    }

    @Override
    public final void onSeekChanged(IndicatorSeekBar isb) {

    }

    @Override
    public final void onSeekStart() {

    }

    @Override
    public final void onSeekStop(ab0 ab0) {
        // listener must be set on the fragment before the user first releases the seek bar.
        beautyFragment.listener.onBeautyChanged(ab0.f);
    }
}
