/*
 * Adds window insets to a view's padding. Top and bottom are added as they are, while start takes
 * the end inset when the view's layout direction is 1 (right to left). The padding is then applied
 * and the same insets object is returned.
 */
package app.navigation;

import android.view.View;

import insets.InsetsHelper;
import insets.InsetsHelper.InsetsPadding;
import insets.InsetsHelper.OnApplyInsetsListener;

import viewcompat.WindowInsetsCompat;
import viewcompat.WindowInsetsHelper;

public final class InsetsListener implements OnApplyInsetsListener {
    @Override
    public final WindowInsetsCompat onApplyInsets(
            View view, WindowInsetsCompat windowInsetsCompat, InsetsPadding insetsPadding) {
        insetsPadding.top += windowInsetsCompat.getTop();
        insetsPadding.bottom += windowInsetsCompat.getBottom();
        boolean isRtl =
                WindowInsetsHelper.ViewDirection.getDirection(view) == 1;
        int start = windowInsetsCompat.getStart();
        int end = windowInsetsCompat.getEnd();
        // For example, right to left with start inset 0, end inset 48 and start padding 16 gives a
        // start padding of 64.
        insetsPadding.start = (isRtl ? end : start) + insetsPadding.start;
        insetsPadding.apply(view);
        return windowInsetsCompat;
    }
}
