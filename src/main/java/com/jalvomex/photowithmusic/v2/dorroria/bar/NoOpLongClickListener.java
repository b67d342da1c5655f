/*
 * Long-click handler that only requires the bar to be non-null and returns false, leaving the long
 * click unconsumed; the index and overlay given to the constructor are not kept.
 */
package com.jalvomex.photowithmusic.v2.dorroria.bar;

import android.view.View;

import java.util.Objects;

public final class NoOpLongClickListener implements View.OnLongClickListener {
    public final OverlayDorroRiaBar bar;

    @Override
    public final boolean onLongClick(View view) {
        OverlayDorroRiaBar overlayDorroRiaBar = this.bar;
        int i = OverlayDorroRiaBar.DEFAULT_TYPE;
        Objects.requireNonNull(overlayDorroRiaBar);
        return false;
    }

    public NoOpLongClickListener(OverlayDorroRiaBar overlayDorroRiaBar, int i, DorroRiaOverlay dorroRiaOverlay) {
        this.bar = overlayDorroRiaBar;
    }
}
