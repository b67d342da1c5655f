/*
 * Triggers the next page of the templates grid from scroll events. Each call copies the layout
 * manager's child count, item count and first visible position into the fragment's shared fields.
 * When nothing is loading and the visible range reaches the last item, it sets loading, increments
 * page and posts a DispatchRunnable built from this listener and 3 to the main looper after 100
 * ms.
 */
package app.templates;

import android.os.Handler;

import androidx.recyclerview.widget.RecyclerView;

import dispatch.DispatchRunnable;

public final class ScrollLoadListener extends RecyclerView.OnScrollListener {

    public final TemplatesFragment fragment;

    public ScrollLoadListener(TemplatesFragment templatesFragment) {
        this.fragment = templatesFragment;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        TemplatesFragment templatesFragment = this.fragment;
        templatesFragment.visibleItemCount = templatesFragment.layoutManager.getChildCount();
        this.fragment.totalItemCount = this.fragment.layoutManager.getItemCount();
        // Only the first span's position is used; an empty array keeps the previous value.
        int[] firstPositions = this.fragment.layoutManager.findFirstVisibleItemPositions(null);
        if (firstPositions.length > 0) {
            this.fragment.firstVisibleItem = firstPositions[0];
        }
        // request the next page once the end of the list is reached
        if (!this.fragment.loading && this.fragment.visibleItemCount + this.fragment.firstVisibleItem >= this.fragment.totalItemCount) {
            // For example, 6 visible items from position 14 of 20 gives 6 + 14 >= 20, so the
            // request fires; loading stays set afterward, which blocks repeat requests.
            this.fragment.loading = true;
            this.fragment.page++;
            new Handler(this.fragment.getContext().getMainLooper()).postDelayed(new DispatchRunnable(this, 3), 100);
        }
    }
}
