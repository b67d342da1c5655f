/*
 * Click handler that asks the activity's recorder to switch cameras; the clicked view is not used.
 */
package app.editor;

import android.view.View;

import com.jalvomex.photowithmusic.v2.FaceStickerActivity;

public final class RecordSwitchCameraListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        activity.recorder.switchCamera();
    }

    public RecordSwitchCameraListener(FaceStickerActivity activity) {
        this.activity = activity;
    }

    public final FaceStickerActivity activity;
}
