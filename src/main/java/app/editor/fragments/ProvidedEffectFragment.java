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
import app.network.CategoryInfo;

import com.jalvomex.photowithmusic.R;

import java.util.ArrayList;

/**
 * Shows a five-column grid of one category's effects through StickerAdapter, with 5dp side spacing
 * from ProvidedSpacingDecoration. The effects list, category name and download flag come from the
 * constructor and go straight to the adapter, and selections return through
 * ProvidedSelectionForwarder to the stored PreviewListener.
 */
public final class ProvidedEffectFragment extends Fragment {
    public PreviewListener listener;
    public String categoryName;
    /**
     * Passed to StickerAdapter unchanged; it stays false unless the four-argument constructor sets
     * it.
     */
    public boolean enableDownload = false;
    /**
     * Starts as an empty list, so a fragment made with the no-argument constructor reaches the
     * early return in onViewCreated.
     */
    public ArrayList<CategoryInfo> effects = new ArrayList<>();

    public ProvidedEffectFragment() {
    }

    public ProvidedEffectFragment(PreviewListener effectSelectedListener, ArrayList<CategoryInfo> items, String categoryName, boolean enableDownload) {
        this.listener = effectSelectedListener;
        this.effects = items;
        this.categoryName = categoryName;
        this.enableDownload = enableDownload;
        ArrayList<CategoryInfo> arrayList = this.effects;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("");
        stringBuilder.append(((CategoryInfo) arrayList.get(0)).items);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_effect, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // An empty effects list returns before the RecyclerView is configured, leaving it with no
        // layout manager or adapter.
        if (effects.isEmpty()) {
            return;
        }
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        recyclerView.addItemDecoration(new ProvidedSpacingDecoration(this), -1);
        ArrayList<CategoryInfo> arrayList = this.effects;
        StringBuilder stringBuilder2 = new StringBuilder();
        stringBuilder2.append("");
        stringBuilder2.append(((CategoryInfo) arrayList.get(0)).items);
        // The adapter receives the same list instance held in effects, along with categoryName and
        // enableDownload.
        recyclerView.setAdapter(new StickerAdapter(requireActivity(), arrayList, this.categoryName, this.enableDownload, new ProvidedSelectionForwarder(this)));
    }
}
