/*
 * Hides one view of the preview activity: the volume control view when kind is 0, and the
 * single-theme view for any other kind.
 */
package app.preview.listeners;

import android.view.View;

import com.jalvomex.photowithmusic.v1.slideshowcreator.PreviewActivity;

// Hides the volume layout or the single-theme layout, depending on kind.
public final class HideViewClickListener implements View.OnClickListener {
    public final PreviewActivity activity;
    public final int kind;

    public HideViewClickListener(PreviewActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // Hiding uses GONE, so the view also gives up its layout space.
        switch (kind) {
            case 0: activity.volumeControlView.setVisibility(View.GONE); break;
            default: activity.singleThemeView.setVisibility(View.GONE); break;
        }
    }
}
