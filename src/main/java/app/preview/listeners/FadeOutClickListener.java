/*
 * Does one of two jobs depending on kind. For 0 it copies the fade-out switch state into the
 * global Constant.isIsFadeOut. For any other value it selects border 1 and a 480x850 preview size.
 */
package app.preview.listeners;

import android.view.View;

import com.jalvomex.photowithmusic.v1.slideshowcreator.PreviewActivity;
import com.jalvomex.photowithmusic.v1.videomakerv2.utils.Constant;

// Toggles fade-out, or selects border 1 with a 480x850 preview.
public final class FadeOutClickListener implements View.OnClickListener {
    public final PreviewActivity activity;
    public final int kind;

    public FadeOutClickListener(PreviewActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // Kind is fixed at construction. Every value other than 0 takes the border and size
        // branch.
        switch (kind) {
            case 0:
                // The switch has already toggled when onClick runs, so the flag follows the state
                // the user sees.
                if (activity.fadeOutSwitch.isChecked()) {
                    Constant.isIsFadeOut = true;
                } else {
                    Constant.isIsFadeOut = false;
                }
                break;
            default:
                activity.showBorder(1);
                activity.setPreviewSize(480, 850);
                break;
        }
    }
}
