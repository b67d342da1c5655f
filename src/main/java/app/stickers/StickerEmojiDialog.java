/*
 * Shows a bottom sheet with a three-column grid of sticker images whose file paths come from
 * ContainsDataValue. setupDialog inflates the layout, makes the sheet close itself when hidden,
 * paints its container white and attaches the adapter. The adapter fetches its item list once when
 * it is created, binds each row by loading the image path with Glide, and gives each row a click
 * listener built from the row holder and action 3.
 */
package app.stickers;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.ActionClickListener;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.jalvomex.photowithmusic.v2.zipdata.ContainsDataValue;

import java.util.ArrayList;

import com.jalvomex.photowithmusic.R;
import app.listener.BitmapReadyListener;
import model.StickerItem;

public class StickerEmojiDialog extends BottomSheetDialogFragment {

    /**
     * Public and assigned from outside; nothing in this class sets it, so it stays null until a
     * caller does.
     */
    public BitmapReadyListener stickerListener;

    /**
     * Takes effect only once registered in setupDialog. When the sheet reaches the hidden state,
     * dismiss() is called.
     */
    public final BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public final void onSlide(View view, float slideOffset) {
        }

        @Override
        public final void onStateChanged(View view, int i) {
            // 5: the sheet has been hidden
            if (i == 5) {
                StickerEmojiDialog.this.dismiss();
            }
        }
    };

    @Override
    public final void setupDialog(Dialog dialog, int i) {
        super.setupDialog(dialog, i);
        // Inflated without a parent; the sheet container exists only after setContentView, so
        // getParent() must be read after the next line.
        View inflate = View.inflate(getContext(), R.layout.fragment_bottom_sticker_emoji_dialog, null);
        dialog.setContentView(inflate);
        // The parent is the sheet container, and its CoordinatorLayout params hold the behavior
        // that controls dragging and hiding.
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) ((View) inflate.getParent()).getLayoutParams()).getBehavior();
        // With any other behavior, or none, the callback stays unregistered, and hiding the sheet
        // then does not call dismiss().
        if (behavior != null && (behavior instanceof BottomSheetBehavior)) {
            ((BottomSheetBehavior) behavior).addBottomSheetCallback(this.bottomSheetCallback);
        }
        ((View) inflate.getParent()).setBackgroundColor(getResources().getColor(R.color.white));
        RecyclerView rvEmoji = inflate.findViewById(R.id.rvEmoji);
        // Three columns per row.
        rvEmoji.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rvEmoji.setAdapter(new EmojiAdapter());
    }

    public final class EmojiAdapter extends RecyclerView.Adapter {
        /** The dialog this grid belongs to; the row click reads its listener. */
        public final StickerEmojiDialog dialog = StickerEmojiDialog.this;

        /**
         * Filled once when the adapter is built in setupDialog; later changes to the source paths
         * are not seen by an open sheet. Entry 9 is used here, while the Alt dialog uses entry 10.
         */
        public ArrayList<StickerItem> items = ContainsDataValue.searchPaths(ContainsDataValue.defaultPaths.get(9));

        @Override
        public final int getItemCount() {
            return this.items.size();
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // attachToRoot is false because the RecyclerView adds row views itself.
            return new EmojiViewHolder(android.view.LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_sticker, viewGroup, false));
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            EmojiViewHolder holder = (EmojiViewHolder) viewHolder;
            // Glide ties the load to the hosting activity's lifecycle, and dontAnimate shows the
            // image without a transition.
            Glide.with(StickerEmojiDialog.this.getActivity()).load(this.items.get(i).path).dontAnimate().into(holder.stickerImage);
        }

        public final class EmojiViewHolder extends RecyclerView.ViewHolder {
            /** The grid this row belongs to; the row click reads its items. */
            public final EmojiAdapter adapter = EmojiAdapter.this;
            public ImageView stickerImage;

            public EmojiViewHolder(View view) {
                super(view);
                stickerImage = (ImageView) view.findViewById(R.id.imgSticker);
                // Set once per holder, not on each bind, so the listener gets the holder and can
                // read its position when clicked.
                view.setOnClickListener(new ActionClickListener(this, 3));
            }
        }
    }
}
