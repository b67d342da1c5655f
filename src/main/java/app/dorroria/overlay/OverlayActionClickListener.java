/*
 * Click handler that opens the activity's transition chooser for the sticker of the overlay given
 * at construction, reaching the activity through the bar.
 */
package app.dorroria.overlay;

import android.view.View;

import com.jalvomex.photowithmusic.v2.dorroria.bar.OverlayDorroRiaBar;
import com.jalvomex.photowithmusic.v2.dorroria.bar.DorroRiaOverlay;

public final class OverlayActionClickListener implements View.OnClickListener {

    public final OverlayDorroRiaBar bar;
    public final DorroRiaOverlay overlay;

    @Override
    public void onClick(View v) {
        // The sticker is read at click time and passed on without a null check.
        bar.activity.showTransitionChooser(overlay.sticker);
    }

    public OverlayActionClickListener(OverlayDorroRiaBar bar, DorroRiaOverlay overlay) {
        this.bar = bar;
        this.overlay = overlay;
    }
}
