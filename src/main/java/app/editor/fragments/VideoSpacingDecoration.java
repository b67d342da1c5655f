package app.editor.fragments;

import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class VideoSpacingDecoration extends RecyclerView.ItemDecoration {
  public final VideoFragment2 fragment;

  public VideoSpacingDecoration(VideoFragment2 videoFragment) {
    fragment = videoFragment;
  }

  @Override
  public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
    // Same 5dp side padding as the other decorations, truncated to whole pixels, but the display
    // metrics come through fragment.getActivity().
    rect.left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, fragment.getActivity().getResources().getDisplayMetrics());
    rect.right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, fragment.getActivity().getResources().getDisplayMetrics());
  }
}
