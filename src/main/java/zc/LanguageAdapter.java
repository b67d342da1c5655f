/*
 * Radio-style list adapter: the index field selected decides which row is checked. Binding sets
 * each row's button from it, and a row tap moves it and redraws all rows. DoneClickListener later
 * reads selected and languages directly.
 */
package zc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvomex.photowithmusic.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The languages with their flags; one row is chosen at a time, at first the device's language.
 */
public final class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder> {
    public final Context context;
    public final ArrayList<LanguageItem> languages;
    /**
     * -1 means no row is chosen; it stays so when no item's code matches the device language.
     */
    public int selected = -1;

    public LanguageAdapter(Context context, ArrayList<LanguageItem> languages) {
        this.context = context;
        this.languages = languages;
        String systemLang = Locale.getDefault().getLanguage();
        // The loop has no break, so if two items share the device's code the last one wins;
        // matching ignores case.
        for (int i = 0; i < languages.size(); i++) {
            if (systemLang.equalsIgnoreCase(languages.get(i).code)) {
                selected = i;
            }
        }
    }

    @Override
    public LanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LanguageViewHolder(LayoutInflater.from(context).inflate(R.layout.sdk_ads_item_language, parent, false));
    }

    @Override
    public void onBindViewHolder(LanguageViewHolder holder, int position) {
        LanguageItem item = languages.get(position);
        holder.flag.setImageResource(item.flagRes);
        holder.name.setText(item.name);
        // Checked state is set on every bind because recycled holders keep the previous row's
        // state.
        holder.check.setChecked(position == selected);
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    public final class LanguageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView flag;
        public final TextView name;
        public final RadioButton check;

        public LanguageViewHolder(View itemView) {
            super(itemView);
            flag = itemView.findViewById(R.id.iv_flag);
            name = itemView.findViewById(R.id.tv_language);
            check = itemView.findViewById(R.id.rb_language);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            selected = getAdapterPosition();
            // The full refresh clears the old row's check as well as setting the new one.
            notifyDataSetChanged();
        }
    }
}
