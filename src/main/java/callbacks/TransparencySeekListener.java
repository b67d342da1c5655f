/*
 * Sets the alpha of the editor's currently selected image view on every slider move; touch start
 * and stop are ignored.
 */
package callbacks;

import android.widget.ImageView;
import android.widget.SeekBar;

import com.jalvomex.photowithmusic.v1.photoeditor.activity.EditPhotoActivity;

/**
 * Photo editor transparency slider: the selected image gets the slider's alpha, 0 (transparent)
 * to 255 (opaque).
 */
public final class TransparencySeekListener implements SeekBar.OnSeekBarChangeListener {
    public final EditPhotoActivity activity;

    public TransparencySeekListener(EditPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        ImageView imageView = activity.selectedImageView;
        // With no selected image, the slider change is ignored.
        if (imageView != null) {
            // The value is passed unscaled, so the slider's range must be 0 to 255 to cover the
            // full span; setImageAlpha changes only the image drawable, not the view's background.
            imageView.setImageAlpha(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
