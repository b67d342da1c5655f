/*
 * Maps a seek bar's progress to the filter overlay's opacity and applies it to the overlay view;
 * the touch callbacks do nothing.
 */
package app.editor.effect;

import android.widget.SeekBar;

import com.jalvomex.photowithmusic.v2.editor.FilterOverlayChooser;

public final class FilterAlphaSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final FilterOverlayChooser filterChooser;
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        // Progress is divided by 255, so 255 gives alpha 1.0 and 128 about 0.502. The value is
        // stored on the chooser as well as set on the view.
        this.filterChooser.overlayAlpha = ((float) i) / 255.0f;
        this.filterChooser.overlayView.setAlpha(this.filterChooser.overlayAlpha);
        float f = this.filterChooser.overlayAlpha;
    }
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

    public FilterAlphaSeekListener (FilterOverlayChooser filterOverlayChooser) {
        this.filterChooser = filterOverlayChooser;
    }
}
