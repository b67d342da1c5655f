/*
 * Receives a page of videos from PagedVideoTask for a TemplatesFragment, appends them to the
 * fragment's shared item list and attaches a new HomeVideoAdapter over that list to the grid.
 */
package app.templates;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import screen.ScreenMetrics;
import library.PagedVideoTask;
import template.model.VideoViewModel;
import ui.videolist.HomeVideoAdapter;

public final class TemplateLoadCallback implements PagedVideoTask.ItemsListener {

    public final TemplatesFragment fragment;

    public final RecyclerView recyclerView;

    public TemplateLoadCallback(TemplatesFragment templatesFragment, RecyclerView recyclerView) {
        this.fragment = templatesFragment;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onLoaded(ArrayList<VideoViewModel> arrayList) {
        // The loading view is hidden even when the list is null; in that case items and adapter
        // stay as they were.
        this.fragment.loadingView.setVisibility(View.GONE);
        if (arrayList != null) {
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                this.fragment.items.add(arrayList.get(i));
            }
            // Integer division: a 1080 px screen gives 1080 / 5 * 4 = 864.
            this.fragment.adapter = new HomeVideoAdapter(this.fragment.getActivity(), this.fragment.items, (ScreenMetrics.screenWidth / 5) * 4);
            this.recyclerView.setAdapter(this.fragment.adapter);
        }
    }
}
