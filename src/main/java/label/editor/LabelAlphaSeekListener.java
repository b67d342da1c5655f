/*
 * Applies the seek bar position as the image alpha of the activity's selected ImageView. The
 * selection is read on each change, so a new selection takes effect on the next move, and with
 * nothing selected the change is ignored.
 */
package label.editor;

import android.widget.ImageView;
import android.widget.SeekBar;

import com.jalvomex.photowithmusic.v1.slideshowcreator.labeloverlay.AddLabelForVideoActivity;

/**
 * Label alpha slider listener. Handles opacity changes from the seek bar.
 */
public final class LabelAlphaSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final AddLabelForVideoActivity activity;

    public LabelAlphaSeekListener(AddLabelForVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        AddLabelForVideoActivity c = this.activity;
        ImageView imageView = c.selectedView;
        if (imageView != null) {
            // setImageAlpha uses 0 (transparent) to 255 (opaque); e.g. progress 128 gives about
            // half opacity.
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
