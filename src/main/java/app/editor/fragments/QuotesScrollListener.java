/*
 * Detects when a QuotesFragment list has been scrolled to its last loaded item. Once per load, it
 * then advances the page number and schedules a task on the main thread.
 */
package app.editor.fragments;

import android.os.Handler;

import androidx.recyclerview.widget.RecyclerView;

import app.tasks2.MultiTaskRunnable;

public final class QuotesScrollListener extends RecyclerView.OnScrollListener {

    public final QuotesFragment quotesFragment;

    public QuotesScrollListener(QuotesFragment quotesFragment) {
        this.quotesFragment = quotesFragment;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        QuotesFragment f = quotesFragment;
        f.visibleItemCount = f.layoutManager.getChildCount();
        f.totalItemCount = f.layoutManager.getItemCount();
        // Passing null makes the layout manager allocate an array with one entry per span; only
        // the first span's position is used.
        int[] firstVisibleItems = f.layoutManager.findFirstVisibleItemPositions(null);
        if (firstVisibleItems.length > 0) {
            f.firstVisibleItem = firstVisibleItems[0];
        }
        // With 6 children visible from position 14 and 20 items, 6 + 14 >= 20, so a load starts.
        // isLoading is set first so that later scroll events skip this branch until
        // QuotesLoadHandler clears it.
        if (!f.isLoading && (f.visibleItemCount + f.firstVisibleItem) >= f.totalItemCount) {
            f.isLoading = true;
            f.pageNumber++;
            // Runs 100ms later on the main looper; requireContext throws if the fragment is no
            // longer attached.
            new Handler(quotesFragment.requireContext().getMainLooper()).postDelayed(
                    new MultiTaskRunnable(this, recyclerView, 4), 100L);
        }
    }
}
