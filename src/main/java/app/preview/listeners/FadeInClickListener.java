/*
 * Does one of two jobs depending on kind. For 0 it copies the fade-in switch state into the global
 * Constant.isFadeIn. For any other value it selects border 2 and an 850x480 preview size.
 */
package app.preview.listeners;

import android.view.View;

import com.jalvomex.photowithmusic.v1.slideshowcreator.PreviewActivity;
import com.jalvomex.photowithmusic.v1.videomakerv2.utils.Constant;

// Toggles fade-in, or selects border 2 with an 850x480 preview.
public final class FadeInClickListener implements View.OnClickListener {
    public final PreviewActivity activity;
    public final int kind;

    public FadeInClickListener(PreviewActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // Kind is fixed at construction, so one instance always does the same job.
        switch (kind) {
            case 0:
                // A compound button toggles before its click listener runs, so this reads the new
                // state.
                if (activity.fadeInSwitch.isChecked()) {
                    Constant.isFadeIn = true;
                } else {
                    Constant.isFadeIn = false;
                }
                break;
            default:
                activity.showBorder(2);
                activity.setPreviewSize(850, 480);
                break;
        }
    }
}
