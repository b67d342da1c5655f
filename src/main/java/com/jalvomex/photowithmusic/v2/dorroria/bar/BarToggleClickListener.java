/*
 * Click handler that runs OverlayDorroRiaBar.animateIn on its bar, the same action as
 * OverlayBarClickListener.
 */
package com.jalvomex.photowithmusic.v2.dorroria.bar;

import android.view.View;

public final class BarToggleClickListener implements View.OnClickListener {
    public final OverlayDorroRiaBar bar;

    public BarToggleClickListener(OverlayDorroRiaBar overlayDorroRiaBar) {
        this.bar = overlayDorroRiaBar;
    }

    @Override
    public final void onClick(View view) {
OverlayDorroRiaBar.animateIn(this.bar);
    }
}
