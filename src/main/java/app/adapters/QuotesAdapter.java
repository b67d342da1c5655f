/*
 * Shows a list of QuotesObject items either as tall cards with a background image or as compact
 * rows, chosen by useLargeLayout. Each bound row wires its use button to QuoteClickListener and a
 * long press on its container to QuoteShareListener, which opens the share dialog. shareQuote
 * copies a text to the clipboard and sends it to one named app through the system chooser. If that
 * app is missing, it asks the user to install it instead.
 */
package app.adapters;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import screen.ScreenMetrics;
import app.listeners.QuoteListener;

import com.bumptech.glide.Glide;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v2.entity.QuotesObject;

import java.util.ArrayList;

public final class QuotesAdapter extends RecyclerView.Adapter {


    public Activity activity;

    /**
     * Read by onCreateViewHolder and by QuoteViewHolder, so it sets the layout, the card height
     * and background loading together. Holders already created keep the layout they were inflated
     * with.
     */
    public boolean useLargeLayout;
    public final QuoteListener shareListener;

    /**
     * Replaced by the constructor's list; adapter positions index into whichever list is held.
     */
    public ArrayList<QuotesObject> quotes = new ArrayList<>();


    public QuotesAdapter(Activity activity, boolean useLargeLayout,
                  QuoteListener shareListener, ArrayList<QuotesObject> quotes) {
        super();
        this.activity = activity;
        this.useLargeLayout = useLargeLayout;
        this.shareListener = shareListener;
        // The caller's list is held by reference, so later changes to it show only after a notify
        // call.
        this.quotes = quotes;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        QuotesObject quote;
        QuotesAdapter.QuoteViewHolder holder = (QuotesAdapter.QuoteViewHolder) viewHolder;
        quote = quotes.get(position);
        holder.contentView.setText(quote.getContent());
        holder.authorView.setText(quote.getAuthor());
        ImageView imageView = holder.backgroundView;
        holder.useButton.setOnClickListener(new QuoteClickListener(this, quote));
        holder.container.setOnLongClickListener(new QuoteShareListener(this, quote));
        // Background images load only in the large layout; compact rows leave imgBackground
        // untouched.
        if (useLargeLayout) {
            Glide.with(activity).load(quote.getBackground() ).centerCrop().into(imageView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (useLargeLayout) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quotes_main, parent, false);

        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quotes, parent, false);
        }
        return new QuotesAdapter.QuoteViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return quotes.size();
    }

    public void shareQuote(String packageName, String appName, String text) {
        try {
            // The clipboard copy and the "copied" toast happen before the target app is checked,
            // so the text is copied even when that app is missing.
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("label", text);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(activity, "copied", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.SUBJECT", "Share Quotes");
            intent.putExtra("android.intent.extra.TEXT", text);
            Context context = activity;
            boolean installed = false;
            try {
                // getPackageInfo throws when the package is not installed; the empty catch then
                // leaves installed false.
                context.getPackageManager().getPackageInfo(packageName, 1);
                installed = true;
            } catch (Exception e) {
            }
            if (installed) {
                // Restricting the intent to packageName makes the chooser offer only that app.
                intent.setPackage(packageName);
                activity.startActivity(Intent.createChooser(intent, "Share Quotes"));
                return;
            }
            Toast.makeText(activity, "Please Install " + appName, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Toast.makeText(activity, "Error:" + e, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Non-static, so each holder can read the adapter's useLargeLayout when it is created.
     */
    public final class QuoteViewHolder extends RecyclerView.ViewHolder {
        public TextView contentView;

        public TextView authorView;

        public TextView useButton;

        public RelativeLayout container;

        public ImageView backgroundView;

        public QuoteViewHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.contentQuote);
            authorView = itemView.findViewById(R.id.authorQuote);
            useButton = itemView.findViewById(R.id.btnUseQuote);
            container = itemView.findViewById(R.id.viewQuotes);
            backgroundView = itemView.findViewById(R.id.imgBackground);
            if (useLargeLayout == true) {
                int screenHeight = ScreenMetrics.screenHeight;
                // The container is four fifths of the screen height, with the division done first:
                // a screen height of 2004 gives 400 * 4 = 1600.
                int parentHeight = (screenHeight / 5)*4;
                RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,parentHeight);
                container.setLayoutParams(params);
            }
        }
    }

}
