/*
 * Shows quotes for one category and language in a vertical staggered grid of one or two columns.
 * onViewCreated starts a QuotesFetchTask for the current page, and QuotesLoadHandler turns its
 * result into a QuotesAdapter. QuotesScrollListener raises pageNumber and isLoading when the end
 * of the list is reached, and QuotesSelectionForwarder passes taps to the listener. The paging
 * fields below are state shared between these helpers.
 */
package app.editor.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.jalvomex.photowithmusic.R;

import app.adapters.QuotesAdapter;
import app.listeners.QuoteListener;
import app.network.QuotesFetchTask;

public final class QuotesFragment extends Fragment {
    public Activity activity;
    public String categoryId;
    public String languageCode;
    /**
     * Sets the span count, 2 when true and 1 otherwise, and is also passed to the adapter.
     */
    public boolean twoColumns;
    public QuoteListener listener;
    public StaggeredGridLayoutManager layoutManager;
    public RelativeLayout loadingView;
    /**
     * Starts at 1 for the first fetch; QuotesScrollListener increments it before each further
     * load.
     */
    public int pageNumber = 1;
    public int firstVisibleItem;
    public int visibleItemCount;
    public int totalItemCount;
    /**
     * Set by QuotesScrollListener before it schedules a load and cleared by QuotesLoadHandler when
     * data arrives, so scrolling triggers only one load until the current one completes.
     */
    public boolean isLoading = false;
    public QuotesAdapter quotesAdapter;

    /**
     * Leaves the listener null, which makes onViewCreated return without building anything.
     */
    public QuotesFragment() {
    }

    public QuotesFragment(Activity activity, boolean twoColumns, String languageCode, String categoryId, QuoteListener listener) {
        this.listener = listener;
        this.activity = activity;
        this.twoColumns = twoColumns;
        this.categoryId = categoryId;
        this.languageCode = languageCode;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_quotes, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Without a listener nothing is set up, so the loading view and the list stay as inflated.
        if (listener == null) {
            return;
        }
        loadingView = view.findViewById(R.id.loadingViewQuotes);
        loadingView.setVisibility(View.GONE);

        RecyclerView recyclerView = view.findViewById(R.id.recycler_quotes);
        int spanCount = twoColumns ? 2 : 1;
        layoutManager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        int page = pageNumber;
        loadingView.setVisibility(View.VISIBLE);
        // The handler needs the RecyclerView because it installs the adapter once the quotes
        // arrive.
        new QuotesFetchTask(new QuotesLoadHandler(this, recyclerView), page, categoryId, languageCode).execute();

        recyclerView.setHasFixedSize(true);
        // Scrolling to the last loaded item triggers the next page through this listener.
        recyclerView.addOnScrollListener(new QuotesScrollListener(this));
    }
}
