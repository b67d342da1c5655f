/*
 * Adds 5dp of horizontal space on both sides of each cell in the effect category grid, converted
 * to pixels through the owning fragment's resources. Neighbouring cells end up 10dp apart, and the
 * outer cells keep 5dp from the edges.
 */
package app.editor.fragments;

import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class EffectCategoryDecoration extends RecyclerView.ItemDecoration {

    public final EffectCategoryFragment effectCategoryFragment;

    public EffectCategoryDecoration(EffectCategoryFragment effectCategoryFragment) {
        this.effectCategoryFragment = effectCategoryFragment;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Top and bottom offsets stay as received, so only horizontal spacing is added; at density
        // 3.0 each side gets 15px.
        outRect.left = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 5.0f, effectCategoryFragment.getResources().getDisplayMetrics());
        outRect.right = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 5.0f, effectCategoryFragment.getResources().getDisplayMetrics());
    }
}
