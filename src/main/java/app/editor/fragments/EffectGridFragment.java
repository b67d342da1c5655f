/*
 * Lays out FilterThemeAdapter items in a five-column grid with EffectGridDecoration spacing. The
 * listener supplied at construction goes to the adapter, so selections reach the caller directly.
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

import app.adapters.FilterThemeAdapter;
import app.listeners.EffectGridListener;

public final class EffectGridFragment extends Fragment {
    public EffectGridListener listener;

    /**
     * The only constructor requires the listener; it is kept in a field and passed on when the
     * view is created.
     */
    public EffectGridFragment(EffectGridListener listener) {
        this.listener = listener;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Shares its layout with EffectCategoryFragment, and that layout must contain a
        // recycler_view.
        return inflater.inflate(R.layout.fragment_effect, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        recyclerView.addItemDecoration(new EffectGridDecoration(this), -1);
        recyclerView.setAdapter(new FilterThemeAdapter(getActivity(), listener));
    }
}
