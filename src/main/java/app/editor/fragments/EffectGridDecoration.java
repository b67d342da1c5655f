/*
 * Spaces each cell of the EffectGridFragment grid by 5dp on the left and right. The pixel value is
 * recomputed from the fragment's display metrics whenever RecyclerView asks for item offsets.
 */
package app.editor.fragments;

import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class EffectGridDecoration extends RecyclerView.ItemDecoration {

    public final EffectGridFragment effectGridFragment;

    public EffectGridDecoration(EffectGridFragment effectGridFragment) {
        this.effectGridFragment = effectGridFragment;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The float result is cast to int, dropping any fraction before it becomes a pixel offset.
        outRect.left = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 5.0f, effectGridFragment.getResources().getDisplayMetrics());
        outRect.right = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 5.0f, effectGridFragment.getResources().getDisplayMetrics());
    }
}
