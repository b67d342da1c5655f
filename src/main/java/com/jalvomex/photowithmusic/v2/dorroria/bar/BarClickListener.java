/*
 * Click handler that plays the stored bar's entry animation by passing that bar to
 * OverlayDorroRiaBar.animateIn.
 */
package com.jalvomex.photowithmusic.v2.dorroria.bar;

import android.view.View;

public final class BarClickListener implements View.OnClickListener
{
    public final OverlayDorroRiaBar bar;
    public BarClickListener(OverlayDorroRiaBar bar)
    {
        this.bar = bar;
    }

    @Override
    public final void onClick(View v)
    {
        OverlayDorroRiaBar.animateIn(this.bar);
    }
}
