package app.editor.fragments;

import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Pads every cell of EffectFragment's frame grid by 5dp on the left and right, using that
 * fragment's resources for the dp-to-pixel conversion; vertical offsets are not set.
 */
public final class EffectSpacingDecoration extends RecyclerView.ItemDecoration {
  public final EffectFragment fragment;

  public EffectSpacingDecoration(EffectFragment effectFragment) {
    fragment = effectFragment;
  }

  @Override
  public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
    // The int cast truncates: at density 2.75, 5dp is 13.75 and gives 13 px per side.
    rect.left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, fragment.getResources().getDisplayMetrics());
    rect.right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, fragment.getResources().getDisplayMetrics());
  }
}
