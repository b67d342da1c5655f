/*
 * Cycles the camera flash through the activity's modes on each click and updates the button icon
 * to match.
 */
package app.editor;

import android.view.View;

import com.jalvomex.photowithmusic.v2.FaceStickerActivity;

public final class RecordFlashListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        // The counter is taken modulo each array's length and then incremented: with three modes,
        // clicks 0, 1, 2 and 3 pick modes 0, 1, 2 and 0.
        activity.recorder.flash(activity.flashModes[activity.flashIndex % activity.flashModes.length]);
        activity.flashButton.setImageResource(activity.flashIcons[activity.flashIndex % activity.flashIcons.length]);
        activity.flashIndex++;
    }

    public RecordFlashListener(FaceStickerActivity activity) {
        this.activity = activity;
    }

    public final FaceStickerActivity activity;
}
