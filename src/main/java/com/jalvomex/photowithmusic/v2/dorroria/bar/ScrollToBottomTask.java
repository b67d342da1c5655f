/*
 * Runnable that, when run, scrolls the bar's scroll view to its bottom through fullScroll with
 * FOCUS_DOWN.
 */
package com.jalvomex.photowithmusic.v2.dorroria.bar;

import android.view.View;

public final class ScrollToBottomTask implements Runnable
{
    public final OverlayDorroRiaBar bar;
    public ScrollToBottomTask(OverlayDorroRiaBar bar)
    {
        this.bar = bar;
    }

    @Override
    public final void run()
    {
        this.bar.scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
