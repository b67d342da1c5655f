/*
 * Shows emoji in a seven-column grid: the adapter converts the first 396 code strings from
 * EmojiData into text once, at construction, and binds one string per cell. Each cell's click goes
 * to ItemClickListener with kind 2.
 */
package app.editor.overlay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvomex.photowithmusic.R;

import java.util.ArrayList;

import clicks.ItemClickListener;
import emoji.EmojiData;

public class EmojiFragment extends Fragment {
    public EmojiSelectListener selectionListener;

    public RecyclerView emojiList;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(
                R.layout.fragment_image_emoji, viewGroup, false);
        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.recyclerEmoji);
        this.emojiList = recyclerView;
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 7));
        this.emojiList.setAdapter(new EmojiAdapter());
        return inflate;
    }

    public interface EmojiSelectListener {
        void onEmojiSelected(String str);
    }

    public final class EmojiAdapter extends RecyclerView.Adapter {
        public ArrayList<String> emojis;

        public final class EmojiViewHolder extends RecyclerView.ViewHolder {
            public TextView emojiText;

            public EmojiViewHolder(View view) {
                super(view);
                this.emojiText = (TextView) view.findViewById(R.id.txtEmoji);
                view.setOnClickListener(new ItemClickListener(this, 2));
            }
        }

        public EmojiAdapter() {
            EmojiFragment.this.getActivity();
            ArrayList<String> arrayList = new ArrayList<>();
            // codes must hold at least 396 entries, or the loop throws
            // ArrayIndexOutOfBoundsException.
            String[] emoji = EmojiData.codes;
            // Each entry is a code point written as "U+XXXX"; the prefix is skipped before parsing
            for (int i = 0; i < 396; i++) {
                String emojiStr = emoji[i];
                String emojiString = "";
                try {
                    // For example "U+263A" becomes "263A", hex 9786, one char, while 1F600 lies
                    // above 0xFFFF and gives a two-char surrogate pair. A non-hex entry stays as
                    // the empty string, so later emoji keep their positions; toChars still throws
                    // for values above 0x10FFFF, which this catch does not cover.
                    emojiString = new String(Character.toChars(Integer.parseInt(emojiStr.substring(2), 16)));
                } catch (NumberFormatException e) {
                }
                arrayList.add(emojiString);
            }
            this.emojis = arrayList;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i2) {
            ((EmojiViewHolder) viewHolder).emojiText.setText(this.emojis.get(i2));
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i2) {
            // Each cell inflates item_emoji against its parent without attaching it, leaving
            // RecyclerView to add it.
            return new EmojiViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_emoji, viewGroup, false));
        }

        @Override
        public final int getItemCount() {
            // Always 396 after construction, including any empty strings from entries that failed
            // to parse.
            return this.emojis.size();
        }
    }
}
