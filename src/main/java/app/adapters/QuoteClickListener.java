/*
 * Forwards a tap on a quote row to the host adapter's shareListener, passing the quote captured
 * when the listener was built.
 */
package app.adapters;

import android.view.View;

import com.jalvomex.photowithmusic.v2.entity.QuotesObject;

public final class QuoteClickListener implements View.OnClickListener {
    public final QuotesAdapter host;
    public final QuotesObject quote;

    @Override
    public final void onClick(View v) {
        host.shareListener.onQuoteSelected(quote);
    }

    public QuoteClickListener(QuotesAdapter host, QuotesObject quote) {
        this.host = host;
        this.quote = quote;
    }
}
