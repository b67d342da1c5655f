/*
 * Keeps CountdownFragment.durationSeconds and the title text in step with the seek bar, whose
 * progress is counted in tenths of a second. For example, progress 75 becomes 7.5 and the title
 * ends in "7.5s". onSeeking and onStopTrackingTouch apply the same update, and the latter reads
 * the final progress from the bar.
 */
package app.editor.effect;

import com.warkiz.widget.SeekParams;
import com.jalvomex.photowithmusic.R;
import com.warkiz.widget.IndicatorSeekBar;

import com.warkiz.widget.OnSeekChangeListener;

public final class CountdownSeekListener implements OnSeekChangeListener {
    public final CountdownFragment fragment;

    public CountdownSeekListener(CountdownFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onStartTrackingTouch(IndicatorSeekBar seekBar) {
    }

    @Override
    public final void onSeeking(SeekParams params) {
        int i = params.progress;
        this.fragment.durationSeconds = ((float) i) / 10.0f;
        this.fragment.titleText.setText(this.fragment.getString(R.string.str_drgs) + this.fragment.durationSeconds + "s");
    }

    @Override
    public final void onStopTrackingTouch(IndicatorSeekBar iBS) {
        iBS.getProgress();
        this.fragment.durationSeconds = ((float) iBS.getProgress()) / 10.0f;
        this.fragment.titleText.setText(this.fragment.getString(R.string.str_drgs) + this.fragment.durationSeconds + "s");
    }
}
