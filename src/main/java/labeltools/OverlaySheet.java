/*
 * Base bottom sheet whose subclasses differ only in category(). onCreateView inflates the grid and
 * builds an ImageAdapter, whose item list is filled once from the category's stored paths when the
 * adapter is made. Each row holder installs a ClickDispatcher of kind 2, and the holder's adapter
 * field and the adapter's dialog field lead from a tapped row back to its items and to this sheet
 * with its listener.
 */
package labeltools;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v2.zipdata.ContainsDataValue;

import java.util.ArrayList;

import app.listener.BitmapReadyListener;
import app.listeners2.ClickDispatcher;
import model.StickerItem;

/**
 * Bottom sheet with a three-column grid of the overlay images of one category of the downloaded
 * data (ContainsDataValue.defaultPaths). A picked image is decoded and handed to listener, and the
 * sheet closes (ClickDispatcher kind 2).
 */
public abstract class OverlaySheet extends BottomSheetDialogFragment {
    /**
     * Set by the caller before an image is picked; the sheet keeps it but doesn't call it itself.
     */
    public BitmapReadyListener listener;

    /**
     * Index of the category in ContainsDataValue.defaultPaths.
     */
    public abstract int category();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bottom_sticker_emoji_dialog, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.rvEmoji);
        // Three columns, each cell one row_sticker layout.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(new ImageAdapter());
        return view;
    }

    public final class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {
        public final OverlaySheet dialog = OverlaySheet.this;
        /**
         * Read once when the adapter is created; category() must be a valid index into
         * defaultPaths, and the list doesn't change while the sheet is open.
         */
        public final ArrayList<StickerItem> items = ContainsDataValue.searchPaths(ContainsDataValue.defaultPaths.get(category()));

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_sticker, parent, false));
        }

        @Override
        public void onBindViewHolder(ImageViewHolder holder, int position) {
            // Glide loads by path into the cell's image view; dontAnimate skips the fade, so
            // recycled cells switch images at once.
            Glide.with(holder.image).load(items.get(position).path).dontAnimate().into(holder.image);
        }

        public final class ImageViewHolder extends RecyclerView.ViewHolder {
            public final ImageAdapter adapter = ImageAdapter.this;
            public final ImageView image;

            public ImageViewHolder(View view) {
                super(view);
                image = view.findViewById(R.id.imgSticker);
                // One dispatcher per holder, so the tapped position comes from the holder, not
                // from the creation order.
                view.setOnClickListener(new ClickDispatcher(this, 2));
            }
        }
    }
}
