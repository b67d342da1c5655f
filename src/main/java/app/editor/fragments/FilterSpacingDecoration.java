/*
 * Inserts 5dp of horizontal space on each side of every filter item, so neighbours are separated
 * by 10dp. The dp value is converted with the FilterFragment's display metrics on each layout
 * pass.
 */
package app.editor.fragments;

import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class FilterSpacingDecoration extends RecyclerView.ItemDecoration {

    public final FilterFragment filterFragment;

    public FilterSpacingDecoration(FilterFragment filterFragment) {
        this.filterFragment = filterFragment;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // At density 1.5 this yields 7.5, truncated to 7px.
        outRect.left = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 5.0f, filterFragment.getResources().getDisplayMetrics());
        outRect.right = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 5.0f, filterFragment.getResources().getDisplayMetrics());
    }
}
