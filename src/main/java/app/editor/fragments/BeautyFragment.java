/*
 * Shows a horizontal strip of BeautyAdapter items above a seek bar preset to a given level. When
 * the user lifts a finger from the bar, BeautySeekListener reports the new progress through this
 * fragment's listener. BeautySpacingDecoration spaces the strip's items using this fragment's
 * resources.
 */
package app.editor.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvomex.photowithmusic.R;
import com.warkiz.widget.IndicatorSeekBar;

import app.adapters.BeautyAdapter;
import app.listeners.BeautyChangeListener;

public final class BeautyFragment extends Fragment {
    /**
     * Read by BeautySeekListener only when a drag ends, so it must be assigned before the user
     * first releases the bar.
     */
    public BeautyChangeListener listener;
    /**
     * Applied to the seek bar once in onViewCreated; changing it later does not move the bar.
     */
    public int initialProgress;

    public BeautyFragment() {
    }

    public BeautyFragment(int initialProgress) {
        this.initialProgress = initialProgress;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_beauty, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(new BeautyAdapter());
        // Index -1 appends the decoration after any already added.
        recyclerView.addItemDecoration(new BeautySpacingDecoration(this), -1);

        IndicatorSeekBar seekBar = view.findViewById(R.id.seek_bar);
        seekBar.setProgress(initialProgress);
        BeautySeekListener seekListener = new BeautySeekListener(this);
        seekBar.setOnSeekChangeListener(seekListener);
    }
}
