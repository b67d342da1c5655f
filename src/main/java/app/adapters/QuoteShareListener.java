/*
 * Opens a share dialog when a quote is long-pressed. The dialog shows the quote and its author and
 * wires six share buttons, each to a listener built from the adapter, the share text and an int
 * argument. The share text is the content alone, or the content plus an author line when the
 * author is non-empty.
 */
package app.adapters;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.listeners4.SaveAudioClickListener;
import media.picker.ui.ActionClickListener;
import media.picker.ui.DispatchClickListener;
import app.preview.listeners.MultiActionClickListener;
import app.render.service.DialogClickListener;

import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v2.entity.QuotesObject;

import java.util.Objects;

public final class QuoteShareListener implements View.OnLongClickListener {

    public QuoteShareListener(QuotesAdapter adapter, QuotesObject quote) {
        super();
        this.adapter = adapter;
        this.quote = quote;
    }

    @Override
    public boolean onLongClick(View view) {
        QuotesAdapter adapter = this.adapter;
        QuotesObject quote = this.quote;
        Objects.requireNonNull(adapter);
        String shareQuote = quote.getContent();
        // Example: content "Be kind" with author "Anon" gives "Be kind\n - Anon - \n ". An empty
        // author leaves just "Be kind".
        if (quote.getAuthor().length() > 0) {
            shareQuote = quote.getContent() + "\n - " + quote.getAuthor() + " - \n ";
        }
        final Dialog dialog = new Dialog(adapter.activity);
        dialog.setContentView(R.layout.dialog_quotes_share);
        // A transparent window background means only the dialog layout's own shape is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.show();
        final TextView tvQuotes = (TextView) dialog.findViewById(R.id.tvQuotes);
        final TextView tvAuthor = (TextView) dialog.findViewById(R.id.tvAuthor);
        tvQuotes.setText("" + quote.getContent());
        tvAuthor.setText("" + quote.getAuthor());

        ((LinearLayout) dialog.findViewById(R.id.imgFacebook)).setOnClickListener(new SaveAudioClickListener(adapter, shareQuote, 1));
        ((LinearLayout) dialog.findViewById(R.id.imgWhatsApp)).setOnClickListener(new DialogClickListener(adapter, shareQuote, 1));
        ((LinearLayout) dialog.findViewById(R.id.imgInstagram)).setOnClickListener(new InstagramShareClickListener(adapter, shareQuote));
        ((LinearLayout) dialog.findViewById(R.id.imgSnapchat)).setOnClickListener(new ActionClickListener(adapter, shareQuote, 2));
        ((LinearLayout) dialog.findViewById(R.id.imgPinterest)).setOnClickListener(new DispatchClickListener(adapter, shareQuote, 1));
        ((LinearLayout) dialog.findViewById(R.id.imgShare)).setOnClickListener(new MultiActionClickListener(adapter, shareQuote, 2));
        // Returning false tells the view that the long press was not consumed.
        return false;
    }

    /**
     * Supplies the activity that owns the dialog and is passed on to every share listener.
     */
    public final QuotesAdapter adapter;

    public final QuotesObject quote;
}
