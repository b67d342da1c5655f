/*
 * Forwards a tap to the quotes adapter's shareQuote with the Instagram package name, a display
 * label and the quote text captured at construction.
 */
package app.adapters;

import android.view.View;

public final class InstagramShareClickListener implements View.OnClickListener {
    public final QuotesAdapter host;
    public final String shareText;

    @Override
    public final void onClick(View v) {
        host.shareQuote("com.instagram.android",
                "Instagram", shareText);
    }

    public InstagramShareClickListener(QuotesAdapter host, String shareText) {
        this.host = host;
        this.shareText = shareText;
    }
}
