package click;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.editor.overlay.EmojiFragment;

/**
 * Taps on list items, chosen by kind; target must be the type its kind casts to.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ItemClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 2: {
                // An emoji cell: its character goes to the fragment's listener.
                EmojiFragment.EmojiAdapter.EmojiViewHolder holder = (EmojiFragment.EmojiAdapter.EmojiViewHolder) target;
                EmojiFragment fragment = FragmentManager.findFragment(holder.itemView);
                EmojiFragment.EmojiAdapter adapter = (EmojiFragment.EmojiAdapter) fragment.emojiList.getAdapter();
                int position = holder.getAdapterPosition();
                EmojiFragment.EmojiSelectListener listener = fragment.selectionListener;
                if (listener != null && position != -1) {
                    listener.onEmojiSelected(adapter.emojis.get(position));
                }
                return;
            }
            default:
                return;
        }
    }
}
