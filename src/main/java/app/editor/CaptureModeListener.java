/*
 * Click handler that switches the activity between photo capture and video recording. It flips the
 * activity's shared recordingEnabled flag. It then sets the mode icon and shows either the record
 * button and time text, or the capture button alone, to match the new value.
 */
package app.editor;

import android.view.View;
import android.widget.ImageView;

import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v2.FaceStickerActivity;

public final class CaptureModeListener implements View.OnClickListener {
    public final FaceStickerActivity activity;

    public final ImageView modeIcon;

    public CaptureModeListener(FaceStickerActivity faceStickerActivity, ImageView imageView) {
        this.activity = faceStickerActivity;
        this.modeIcon = imageView;
    }

    @Override
    public final void onClick(View view) {
        FaceStickerActivity faceStickerActivity = this.activity;
        if (faceStickerActivity.recordingEnabled) {
            faceStickerActivity.recordingEnabled = false;
        } else {
            faceStickerActivity.recordingEnabled = true;
        }
        // The flag is read after the flip, so a click made in photo mode lands in the video branch
        // and the early return skips the photo setup.
        if (faceStickerActivity.recordingEnabled) {
            this.modeIcon.setImageResource(R.drawable.icon_swich_32_video);
            this.activity.captureButton.setVisibility(View.GONE);
            this.activity.recordButton.setVisibility(View.VISIBLE);
            this.activity.timeText.setVisibility(View.VISIBLE);
            return;
        }
        this.modeIcon.setImageResource(R.drawable.icon_swich_32_capture);
        this.activity.captureButton.setVisibility(View.VISIBLE);
        this.activity.recordButton.setVisibility(View.GONE);
        this.activity.timeText.setVisibility(View.GONE);
    }
}
