package app.editor;

import android.view.View;

import com.jalvomex.photowithmusic.v2.RecordActivity;

/**
 * Calls switchCamera on each click; keeps no state of its own.
 */
public final class RecordSwitchCameraListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        activity.recorder.switchCamera();
    }

    public RecordSwitchCameraListener(RecordActivity activity) {
        this.activity = activity;
    }

    public final RecordActivity activity;
}
