/*
 * Shows FilterAdapter items in a horizontal strip pinned to the bottom of its RelativeLayout
 * parent, with a height tied to the screen width. Clip selections pass through
 * FilterSelectionForwarder to this fragment's listener, and FilterSpacingDecoration spaces the
 * items.
 */
package app.editor.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvomex.photowithmusic.R;

import app.adapters.FilterAdapter;
import app.listeners.ClipListener;
import screen.ScreenMetrics;

public final class FilterFragment extends Fragment {
    public ClipListener listener;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_filter, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Width -1 is MATCH_PARENT. The height divides before it multiplies, so a 1080px-wide
        // screen gives 216 * 2 = 432px.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, ScreenMetrics.screenWidth / 5 * 2);
        // Rule 12 is RelativeLayout.ALIGN_PARENT_BOTTOM.
        params.addRule(12);

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutParams(params);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));

        Context context = view.getContext();
        // Because the forwarder holds the fragment rather than the listener, the listener is read
        // when a clip is picked, not when the view is built.
        FilterSelectionForwarder clipListener = new FilterSelectionForwarder(this);
        recyclerView.setAdapter(new FilterAdapter(context, clipListener));

        recyclerView.addItemDecoration(new FilterSpacingDecoration(this), -1);
    }
}
