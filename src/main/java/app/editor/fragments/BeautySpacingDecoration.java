/*
 * Gives every item in the beauty strip 5dp of space on its left and right, so adjacent items end
 * up 10dp apart. The dp value is converted with the fragment's display metrics on each offset
 * query.
 */
package app.editor.fragments;

import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class BeautySpacingDecoration extends RecyclerView.ItemDecoration {

    public final BeautyFragment beautyFragment;

    public BeautySpacingDecoration(BeautyFragment beautyFragment) {
        this.beautyFragment = beautyFragment;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The cast truncates: at density 2.75, 5dp gives 13.75 and becomes 13px.
        outRect.left = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 5.0f, beautyFragment.getResources().getDisplayMetrics());
        outRect.right = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 5.0f, beautyFragment.getResources().getDisplayMetrics());
    }
}
