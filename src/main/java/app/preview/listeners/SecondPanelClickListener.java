/*
 * Hides the fade control view when kind is 0. For any other kind it selects border 4 and a 640x480
 * preview size.
 */
package app.preview.listeners;

import android.view.View;

import com.jalvomex.photowithmusic.v1.slideshowcreator.PreviewActivity;

// Hides the fade layout, or selects border 4 with a 640x480 preview.
public final class SecondPanelClickListener implements View.OnClickListener {
    public final PreviewActivity activity;
    public final int kind;

    public SecondPanelClickListener(PreviewActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // Only kind 0 touches the fade view. All other values fall through to the border and size
        // branch.
        switch (kind) {
            case 0: activity.fadeControlView.setVisibility(View.GONE); break;
            default:
                activity.showBorder(4);
                activity.setPreviewSize(640, 480);
                break;
        }
    }
}
