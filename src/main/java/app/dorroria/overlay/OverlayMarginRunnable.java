/*
 * Places a view next to a drag handle. It sets one horizontal margin from the position the bar
 * computes for the handle's bounds, then asks for a new layout and sets the overlay's content
 * alpha. Only the margin for the chosen side is written; the other keeps its value.
 */
package app.dorroria.overlay;

import android.view.View;
import android.view.ViewGroup;

import com.jalvomex.photowithmusic.v2.dorroria.bar.DragHandleView;
import com.jalvomex.photowithmusic.v2.dorroria.bar.OverlayDorroRiaBar;
import com.jalvomex.photowithmusic.v2.dorroria.bar.DorroRiaOverlay;

public final class OverlayMarginRunnable implements Runnable {

    public final OverlayDorroRiaBar bar;
    public final View view;
    public final boolean alignRight;
    public final DragHandleView bounds;
    public final DorroRiaOverlay overlay;

    @Override
    public void run() {
        // The view's layout params must be MarginLayoutParams, or this cast throws
        // ClassCastException.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // The sides cross over: right alignment uses the bar's left position for the bounds, and
        // left alignment uses its right position.
        if (alignRight) {
            lp.rightMargin = bar.getLeftPosition(bounds);
        } else {
            lp.leftMargin = bar.getRightPosition(bounds);
        }
        // Changing the params in place does not start a layout pass by itself, so requestLayout is
        // needed for the new margin to apply.
        view.requestLayout();
        overlay.setContentAlpha(true);
    }

    public OverlayMarginRunnable(OverlayDorroRiaBar bar, View view, boolean alignRight,
                          DragHandleView bounds, DorroRiaOverlay overlay) {
        this.bar = bar;
        this.view = view;
        this.alignRight = alignRight;
        this.bounds = bounds;
        this.overlay = overlay;
    }
}
