package app.text;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

public final class TextScaler {

    /**
     * Sets the text to factor times the default 14sp in the context's display metrics, so calling
     * it again on the same view gives the same size. For example, 1.4 gives 19.6sp.
     */
    public static void scale(Context context, float factor, TextView textView) {
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f * factor, context.getResources().getDisplayMetrics());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
