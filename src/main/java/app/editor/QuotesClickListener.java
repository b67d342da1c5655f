/*
 * Click handler that returns the quotes screen to its home view by calling goBackToHome on the
 * stored MainListQuotes.
 */
package app.editor;

import android.view.View;

import com.jalvomex.photowithmusic.v2.MainListQuotes;

public final class QuotesClickListener implements View.OnClickListener {
    public final MainListQuotes quotes;

    public QuotesClickListener(MainListQuotes mainListQuotes) {
        this.quotes = mainListQuotes;
    }

    @Override
    public final void onClick(View view) {
        MainListQuotes mainListQuotes = this.quotes;
        String language = MainListQuotes.defaultLanguage;
        mainListQuotes.goBackToHome();
    }
}
