package app.util;

import android.content.Context;

public final class DensityUtils {

    /**
     * Rounded to the nearest pixel, e.g. 5 dp at density 2.75 gives 14 px.
     */
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
