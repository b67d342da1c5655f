/*
 * Computes each child's insets in getItemOffsets from its adapter position alone.
 */
package decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps between the cells of a grid with spanCount columns: spacing pixels between
 * neighbouring columns and between rows, none at the outer edges.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;
    public final int spanCount;

    public GridSpacingDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A child being removed has no adapter position (-1) and gets no insets.
        if (position < 0) {
            return;
        }
        int column = position % spanCount;
        // Splits spacing so that a column's right inset plus the next column's left inset equals
        // spacing: with spacing 12 and 3 columns, columns 0, 1 and 2 get left 0, 4, 8 and right 8,
        // 4, 0.
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        if (position >= spanCount) {
            outRect.top = spacing;
        }
    }
}
