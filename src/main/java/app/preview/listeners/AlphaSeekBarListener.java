/*
 * Maps seek-bar progress to the alpha of the preview activity's filter overlay and records the raw
 * progress in SlideshowState.alphaValue.
 */
package app.preview.listeners;

import app.callbacks.SlideshowState;

import com.jalvomex.photowithmusic.v1.slideshowcreator.PreviewActivity;

// Alpha seek-bar listener for the filter image.
public final class AlphaSeekBarListener implements android.widget.SeekBar.OnSeekBarChangeListener {
    public final PreviewActivity activity;

    public AlphaSeekBarListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(android.widget.SeekBar seekBar, int arg1, boolean arg2) {
        // Progress is divided by 255 to give an alpha fraction, so 255 gives 1.0 and 128 gives
        // about 0.50.
        float value = arg1 / 255f;
        activity.filterOverlay.setAlpha(value);
        // The stored value is the raw progress, not the fraction.
        SlideshowState.alphaValue = arg1;
    }

    @Override
    public void onStartTrackingTouch(android.widget.SeekBar seekBar) {
        // no-op
    }

    @Override
    public void onStopTrackingTouch(android.widget.SeekBar seekBar) {
        // no-op
    }
}
