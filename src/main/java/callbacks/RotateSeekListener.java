/*
 * Applies every slider move, whether from the user or set in code, at once to the editor's
 * selected frame view; the start and end of touch tracking are not used.
 */
package callbacks;

import android.view.View;
import android.widget.SeekBar;

import com.jalvomex.photowithmusic.v1.photoeditor.activity.EditPhotoActivity;

/**
 * Photo editor rotation slider: the selected image layer turns by the slider's degrees.
 */
public final class RotateSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final EditPhotoActivity activity;

    public RotateSeekListener(EditPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        View frame = activity.selectedImageFrame;
        // With no selected image layer, the slider change is ignored.
        if (frame != null) {
            // The progress value is used directly as degrees and replaces the current rotation
            // rather than adding to it, so progress 90 always means a quarter turn from upright.
            frame.setRotation(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
