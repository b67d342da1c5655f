/*
 * Shows one template category as a two-column staggered grid. View setup either fills the shared
 * items list at once from the liked-videos database or starts a PagedVideoTask whose
 * TemplateLoadCallback fills it later; both paths attach a SpacingDecoration and a
 * ScrollLoadListener. The public fields are state shared with those helper classes: the listener
 * writes the counts, the loading flag and the page number, and the callback writes items and
 * adapter.
 */
package app.templates;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.jalvomex.photowithmusic.R;

import java.util.ArrayList;

import database.FavoriteDbHelper;
import screen.ScreenMetrics;
import library.PagedVideoTask;
import template.model.TemplateEntry;
import template.model.VideoViewModel;
import ui.videolist.HomeVideoAdapter;

public final class TemplatesFragment extends Fragment {
    public ArrayList<VideoViewModel> items = new ArrayList<>();
    /**
     * Incremented only by ScrollLoadListener; it starts at 1 for the first page.
     */
    public int page = 1;
    public HomeVideoAdapter adapter;
    public RelativeLayout loadingView;
    /**
     * Set by ScrollLoadListener when it requests a page; while it is true, no further request is
     * posted.
     */
    public boolean loading = false;
    public StaggeredGridLayoutManager layoutManager;
    public int visibleItemCount;
    public int totalItemCount;
    public int firstVisibleItem;
    public TemplateEntry category;

    /**
     * The framework recreates fragments through this constructor; category is then null and
     * onViewCreated returns before any setup.
     */
    public TemplatesFragment() {
    }

    public TemplatesFragment(TemplateEntry templateEntry) {
        category = templateEntry;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_templates, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        if (category == null) {
            return;
        }
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        loadingView = (RelativeLayout) view.findViewById(R.id.loadingView);
        this.layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(this.layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new SpacingDecoration(this), -1);
        // Cleared so that a recreated view does not append to items left from an earlier view.
        items.clear();
        TemplateEntry category2 = category;
        loadingView.setVisibility(View.VISIBLE);
        if (category2.label.equalsIgnoreCase("category_user_like")) {
            // liked templates come from the local database instead of the network task
            loadingView.setVisibility(View.GONE);
            ArrayList<VideoViewModel> easyAnyDB = new ArrayList<>();
            easyAnyDB.clear();
            FavoriteDbHelper dbHelper = new FavoriteDbHelper(getActivity());
            // If opening or querying throws, the list stays empty and the grid gets an empty
            // adapter.
            try {
                dbHelper.open();
                easyAnyDB = dbHelper.getVideosByCategory(category2.fileName);
            } catch (Exception e) {
                e.printStackTrace();
            }
            int size = easyAnyDB.size();
            for (int i = 0; i < size; i++) {
                this.items.add(easyAnyDB.get(i));
            }
            this.adapter = new HomeVideoAdapter(getActivity(), this.items, (ScreenMetrics.screenWidth / 5) * 4);
            recyclerView.setAdapter(this.adapter);
        } else {
            // The callback later appends the results and sets the adapter; the loading view stays
            // visible until then.
            new PagedVideoTask(new TemplateLoadCallback(this, recyclerView), category2.label, "1", getContext().getPackageName()).execute(new String[0]);
        }
        recyclerView.setHasFixedSize(true);
        recyclerView.addOnScrollListener(new ScrollLoadListener(this));
    }
}
