/*
 * Click handler that sets the BackgroundChooser's previewView and then its overlayView to GONE,
 * the same two views in the same order as HideOverlaysClickListener.
 */
package app.editor.effect;

import android.view.View;

import com.jalvomex.photowithmusic.v2.editor.BackgroundChooser;

public final class HidePreviewsClickListener implements View.OnClickListener {
    public final BackgroundChooser chooser;

    public HidePreviewsClickListener(BackgroundChooser chooser) {
        this.chooser = chooser;
    }

    @Override
    public final void onClick(View v) {
        this.chooser.previewView.setVisibility(View.GONE);
        this.chooser.overlayView.setVisibility(View.GONE);
    }
}
