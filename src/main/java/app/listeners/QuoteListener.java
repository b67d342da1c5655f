/*
 * Callback interface notifying a listener that a quote object was selected.
 */
package app.listeners;

import com.jalvomex.photowithmusic.v2.entity.QuotesObject;

public interface QuoteListener {
     void onQuoteSelected(QuotesObject quotesObject);
}
