/*
 * Adds the same horizontal inset to each item of the templates grid, converting
 * density-independent pixels through the fragment's display metrics.
 */
package app.templates;

import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacingDecoration extends RecyclerView.ItemDecoration {

    public final TemplatesFragment fragment;

    public SpacingDecoration(TemplatesFragment templatesFragment) {
        this.fragment = templatesFragment;
    }

    // 5dp gap on the left and right of every item
    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so at density 3.0 each side gets 15 px, truncated
        // by the cast; top and bottom are not set here.
        rect.left = (int) TypedValue.applyDimension(1, 5.0f, this.fragment.getResources().getDisplayMetrics());
        rect.right = (int) TypedValue.applyDimension(1, 5.0f, this.fragment.getResources().getDisplayMetrics());
    }
}
