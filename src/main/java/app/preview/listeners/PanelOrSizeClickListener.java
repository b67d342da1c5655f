/*
 * Makes the volume control view visible when kind is 0. For any other kind it selects border 8 and
 * an 800x640 preview size.
 */
package app.preview.listeners;

import android.view.View;

import com.jalvomex.photowithmusic.v1.slideshowcreator.PreviewActivity;

// Shows the volume layout, or selects border 8 with an 800x640 preview.
public final class PanelOrSizeClickListener implements View.OnClickListener {
    public final PreviewActivity activity;
    public final int kind;

    public PanelOrSizeClickListener(PreviewActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // This is the counterpart of HideViewClickListener's kind 0, which hides the same view.
        switch (kind) {
            case 0: activity.volumeControlView.setVisibility(View.VISIBLE); break;
            default:
                activity.showBorder(8);
                activity.setPreviewSize(800, 640);
                break;
        }
    }
}
