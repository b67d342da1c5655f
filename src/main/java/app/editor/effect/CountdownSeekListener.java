package app.editor.effect;

import com.google.android.gms.internal.ads.ab0;
import com.jalvomex.photowithmusic.R;
import com.warkiz.widget.IndicatorSeekBar;

import seekbar.SeekBarCallback;

public final class CountdownSeekListener implements SeekBarCallback {
    public final CountdownFragment fragment;

    public CountdownSeekListener(CountdownFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSeekStart() {
    }

    @Override
    public final void onSeeking(ab0 params) {
        int i = params.f;
        // Progress is in tenths of a second: 150 gives 15.0s, the fragment's default.
        this.fragment.durationSeconds = ((float) i) / 10.0f;
        this.fragment.titleText.setText(this.fragment.B(R.string.str_drgs) + this.fragment.durationSeconds + "s");
    }

    @Override
    public final void onSeekStop(IndicatorSeekBar iBS) {
        iBS.getProgress();
        // Same scaling as onSeeking, read from the bar itself when the drag ends.
        this.fragment.durationSeconds = ((float) iBS.getProgress()) / 10.0f;
        this.fragment.titleText.setText(this.fragment.B(R.string.str_drgs) + this.fragment.durationSeconds + "s");
    }
}
