/*
 * Hides the volume control view when kind is 0. For any other kind it selects border 3 and a
 * 480x640 preview size.
 */
package app.preview.listeners;

import android.view.View;

import com.jalvomex.photowithmusic.v1.slideshowcreator.PreviewActivity;

// Hides the volume layout, or selects border 3 with a 480x640 preview.
public final class HidePanelOrSizeClickListener implements View.OnClickListener {
    public final PreviewActivity activity;
    public final int kind;

    public HidePanelOrSizeClickListener(PreviewActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // Kind is set once in the constructor, so each instance is tied to a single branch.
        switch (kind) {
            case 0: activity.volumeControlView.setVisibility(View.GONE); break;
            default:
                activity.showBorder(3);
                activity.setPreviewSize(480, 640);
                break;
        }
    }
}
