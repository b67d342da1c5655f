package app.editor.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.StickerAdapter;
import app.listeners.PreviewListener;

import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v2.apidata.ConfigValues;

/**
 * Lists sound effects from the shared ConfigValues.soundEffects list in a five-column grid through
 * StickerAdapter, spaced by EffectListSpacingDecoration. The listener field is set from outside
 * and read by EffectSelectionForwarder on each selection, so it must be assigned before an effect
 * is picked.
 */
public final class SoundEffectFragment extends Fragment {

    public PreviewListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_effect, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        recyclerView.addItemDecoration(new EffectListSpacingDecoration(this), -1);
        // An empty category name and a false download flag are passed, and the list is read from
        // ConfigValues when the view is created.
        StickerAdapter adapter = new StickerAdapter(
                getContext(),
                ConfigValues.soundEffects,
                "",
                false,
                new EffectSelectionForwarder(this));
        recyclerView.setAdapter(adapter);
    }
}
