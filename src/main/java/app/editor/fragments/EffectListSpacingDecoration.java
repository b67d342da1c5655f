package app.editor.fragments;

import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adds 5dp of horizontal padding on the left and right of every item in the sound-effect grid,
 * converted to pixels with the owning SoundEffectFragment's display metrics.
 */
public final class EffectListSpacingDecoration extends RecyclerView.ItemDecoration {
  public final SoundEffectFragment fragment;

  public EffectListSpacingDecoration(SoundEffectFragment effectFragment) {
    fragment = effectFragment;
  }

  @Override
  public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
    // The int cast truncates the float result: at density 1.5, 5dp is 7.5 and becomes 7 px; top
    // and bottom are left untouched.
    rect.left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, fragment.getResources().getDisplayMetrics());
    rect.right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, fragment.getResources().getDisplayMetrics());
  }
}
