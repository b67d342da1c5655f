/*
 * Click handler that runs OverlayDorroRiaBar.animateIn on its bar, the same action as
 * BarToggleClickListener.
 */
package com.jalvomex.photowithmusic.v2.dorroria.bar;

import android.view.View;

public final class OverlayBarClickListener implements View.OnClickListener {
    public final OverlayDorroRiaBar bar;

    public OverlayBarClickListener(OverlayDorroRiaBar overlayDorroRiaBar) {
        this.bar = overlayDorroRiaBar;
    }

    @Override
    public final void onClick(View view) {
OverlayDorroRiaBar.animateIn(this.bar);
    }
}
