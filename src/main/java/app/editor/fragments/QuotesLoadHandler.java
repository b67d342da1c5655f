/*
 * Receives the quotes fetched for QuotesFragment, hides its loading view and clears its isLoading
 * flag. It then shows the quotes in random order through a fresh QuotesAdapter wired to a
 * QuotesSelectionForwarder.
 */
package app.editor.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;

import app.adapters.QuotesAdapter;
import app.network.QuotesFetchTask;

public final class QuotesLoadHandler implements QuotesFetchTask.QuotesCallback {

    public final QuotesFragment quotesFragment;
    public final RecyclerView quotesRecycler;

    public QuotesLoadHandler(QuotesFragment quotesFragment, RecyclerView quotesRecycler) {
        this.quotesFragment = quotesFragment;
        this.quotesRecycler = quotesRecycler;
    }

    @Override
    public final void onQuotesLoaded(ArrayList quotes) {
        quotesFragment.loadingView.setVisibility(View.GONE);
        quotesFragment.isLoading = false;

        quotes.size();
        // Shuffles the received list in place, so the order differs on each load.
        Collections.shuffle(quotes);

        // A new adapter is built and set on every callback, replacing whatever the list showed
        // before.
        quotesFragment.quotesAdapter = new QuotesAdapter(
                quotesFragment.activity,
                quotesFragment.twoColumns,
                new QuotesSelectionForwarder(quotesFragment),
                quotes
        );

        quotesRecycler.setAdapter(quotesFragment.quotesAdapter);
    }
}
