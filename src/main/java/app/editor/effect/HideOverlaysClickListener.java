/*
 * Click handler that sets both previewView and overlayView of the given BackgroundChooser to GONE;
 * further clicks change nothing, since nothing here makes them visible again.
 */
package app.editor.effect;

import android.view.View;

import com.jalvomex.photowithmusic.v2.editor.BackgroundChooser;

public final class HideOverlaysClickListener implements View.OnClickListener {
    public final BackgroundChooser chooser;

    public HideOverlaysClickListener(BackgroundChooser chooser) {
        this.chooser = chooser;
    }

    @Override
    public final void onClick(View v) {
        this.chooser.previewView.setVisibility(View.GONE);
        this.chooser.overlayView.setVisibility(View.GONE);
    }
}
