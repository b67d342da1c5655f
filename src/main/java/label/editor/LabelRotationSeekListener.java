/*
 * Applies the seek bar position as the rotation of the activity's anchor view, read on each
 * change. With no anchor view the change is ignored.
 */
package label.editor;

import android.view.View;
import android.widget.SeekBar;

import com.jalvomex.photowithmusic.v1.slideshowcreator.labeloverlay.AddLabelForVideoActivity;

/**
 * Label rotation slider listener. Handles rotation changes from the seek bar.
 */
public final class LabelRotationSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final AddLabelForVideoActivity activity;

    public LabelRotationSeekListener(AddLabelForVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        AddLabelForVideoActivity c = this.activity;
        View anchorView = c.anchorView;
        if (anchorView != null) {
            // progress is used unchanged as degrees, e.g. 90 turns the view a quarter turn
            // clockwise; setRotation is absolute, so events do not accumulate.
            anchorView.setRotation(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
