package app.editor.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.FrameAdapter2;
import app.listeners.EffectSelectionListener;

import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v2.apidata.ObjectFrame;

/**
 * Shows a five-column grid of frames of one ObjectFrame.TypeFrame, built by FrameAdapter2, which
 * receives the frame type and selection listener directly. The view is inflated from
 * fragment_effect, then onViewCreated sets the layout manager, the spacing and the adapter, in
 * that order.
 */
public final class EffectFragment extends Fragment {

    /**
     * Frame category handed to FrameAdapter2; it is read only in onViewCreated, so changing it
     * later does not alter a list already built.
     */
    public ObjectFrame.TypeFrame typeFrame;
    public EffectSelectionListener listener;
    public EffectFragment(ObjectFrame.TypeFrame typeFrame,
                          EffectSelectionListener effectSelectedListener){
        this.typeFrame = typeFrame;
        this.listener = effectSelectedListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_effect, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        RecyclerView recycler = view.findViewById(R.id.recycler_view);

        // The span count of 5 sets the column count; EffectSpacingDecoration adds 5dp on each side
        // of every cell, so each cell's content is 10dp narrower than its column.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 5);
        recycler.setLayoutManager(layoutManager);

        EffectSpacingDecoration spacing = new EffectSpacingDecoration(this);
        // An index of -1 appends this decoration after any already on the list.
        recycler.addItemDecoration(spacing, -1);

        FrameAdapter2 adapter = new FrameAdapter2(getActivity(), typeFrame, listener);
        recycler.setAdapter(adapter);
    }
}
