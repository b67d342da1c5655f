/*
 * Handles a quote picked in a quotes tab. It hides the owning helper's quote layout and hands the
 * quote text to the editor to show as a text overlay.
 */
package app.editor;

import android.view.View;

import com.jalvomex.photowithmusic.v2.entity.QuotesObject;
import app.listeners.QuoteListener;

public final class QuoteCallback implements QuoteListener {
    public final EditorTabsHelper owner;
    public QuoteCallback(EditorTabsHelper owner) { this.owner=owner; }
    @Override public void onQuoteSelected(QuotesObject quote) {
        owner.quoteLayout.setVisibility(View.GONE);
        String url = quote.getContent();
        owner.activity.showTextOverlay(url);
    }
}
