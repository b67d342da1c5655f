/*
 * Shows in a five-column grid only those ExportOptions whose id equals the one passed at
 * construction. ImagesAdapter renders them and reports choices to the EffectCategoryListener,
 * while EffectCategoryDecoration spaces the cells.
 */
package app.editor.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvomex.photowithmusic.R;

import java.util.ArrayList;

import app.adapters.ImagesAdapter;
import app.listeners.EffectCategoryListener;
import app.media.model.ExportOptions;

public final class EffectCategoryFragment extends Fragment {

    /**
     * This fragment's own filtered list; the constructor fills it and onViewCreated hands it to
     * the adapter.
     */
    public ArrayList<ExportOptions> effects = new ArrayList<>();
    public EffectCategoryListener listener;

    /**
     * Leaves the list empty and the listener null, so a grid built this way shows no items.
     */
    public EffectCategoryFragment() {
    }

    public EffectCategoryFragment(EffectCategoryListener listener, ArrayList<ExportOptions> effects, int id) {
        this.listener = listener;
        this.effects.clear();
        // Keeps input order: ids [2, 5, 2] filtered with id 2 give the first and third entries.
        // The entry objects themselves are shared with the caller's list.
        for (int i = 0; i < effects.size(); i++) {
            ExportOptions effect = effects.get(i);
            if (effect.id == id) {
                this.effects.add(effect);
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_effect, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        recyclerView.addItemDecoration(new EffectCategoryDecoration(this), -1);
        ImagesAdapter adapter = new ImagesAdapter(getContext(), this.effects, this.listener);
        recyclerView.setAdapter(adapter);
    }
}
