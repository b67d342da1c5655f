package app.insets;

import android.view.View;

import com.google.android.material.internal.ViewUtils;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public final class PaddingInsetsListener implements ViewUtils.OnApplyWindowInsetsListener {
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets, ViewUtils.RelativePadding padding) {
        boolean rtl = true;
        padding.bottom += insets.getSystemWindowInsetBottom();
        // rtl stays true only when ViewCompat.getLayoutDirection(view) returns 1; any other value clears it.
        if (ViewCompat.getLayoutDirection(view) != 1) {
            rtl = false;
        }
        // In RTL layouts the left and right insets swap sides.
        int start = insets.getSystemWindowInsetLeft();
        int end = insets.getSystemWindowInsetRight();
        if (rtl) {
            start = end;
        }
        padding.start += start;
        if (rtl) {
            end = insets.getSystemWindowInsetLeft();
        }
        padding.end += end;
        // Runs after all three fields are summed so the view gets the final values; the insets are
        // returned unchanged.
        padding.applyToView(view);
        return insets;
    }
}
