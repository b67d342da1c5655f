/*
 * Hands each quote chosen in QuotesAdapter to QuotesFragment.listener, read at selection time;
 * QuotesFragment builds its list only when that listener is non-null.
 */
package app.editor.fragments;

import com.jalvomex.photowithmusic.v2.entity.QuotesObject;

import app.listeners.QuoteListener;

public final class QuotesSelectionForwarder implements QuoteListener {

    public final QuotesFragment quotesFragment;

    public QuotesSelectionForwarder(QuotesFragment quotesFragment) {
        this.quotesFragment = quotesFragment;
    }

    @Override
    public final void onQuoteSelected(QuotesObject quote) {
        quotesFragment.listener.onQuoteSelected(quote);
    }
}
