package app.editor.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.FaceStickerAdapter;
import app.image.VideoSource;

import com.jalvomex.photowithmusic.R;

/**
 * Fills a five-column grid with a FaceStickerAdapter over the given VideoSource and spaces the
 * items with VideoSpacingDecoration, which reads its pixel size through this fragment's activity.
 * All wiring happens in onViewCreated, and the fragment keeps no selection listener of its own.
 */
public final class VideoFragment2 extends Fragment {

  /**
   * Handed to FaceStickerAdapter as is; it is null when the no-argument constructor was used.
   */
  public VideoSource dataSource;

  public VideoFragment2() {
  }

  public VideoFragment2(VideoSource dataSource) {
    this.dataSource = dataSource;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_video, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    FaceStickerAdapter FaceStickerAdapter = new FaceStickerAdapter(getActivity(), dataSource);
    RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
    recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));
    // An index of -1 appends the decoration after any existing ones.
    recyclerView.addItemDecoration(new VideoSpacingDecoration(this), -1);
    recyclerView.setAdapter(FaceStickerAdapter);
  }
}
