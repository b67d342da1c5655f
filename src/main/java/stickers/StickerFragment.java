/*
 * Shows the sticker grid and hands a picked sticker to the host. The adapter collects the sticker
 * paths once, when it is built. Glide loads each thumbnail straight from its path. A tap decodes
 * the full file on the spot and passes the bitmap to listener, which the host sets.
 */
package stickers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v2.zipdata.ContainsDataValue;

import java.util.ArrayList;

import model.StickerItem;

/**
 * Sticker tab: a grid of every sticker image of the downloaded data (the Sticker/ folders). A
 * tapped sticker is decoded and handed to listener.
 */
public class StickerFragment extends Fragment {
    /**
     * Set by the host; while it is null, taps do nothing.
     */
    public OnStickerSelectListener listener;

    public interface OnStickerSelectListener {
        void addOverlay(Bitmap bitmap);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bottom_sticker_emoji_dialog, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.rvEmoji);
        // Four stickers per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // Each view creation builds a new adapter, so the sticker folders are searched again
        // whenever the tab's view is made.
        recyclerView.setAdapter(new StickerAdapter());
        return view;
    }

    public final class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {
        /**
         * Filled once, when the adapter is made; stickers added later appear only once a new
         * adapter is built.
         */
        public final ArrayList<StickerItem> items = ContainsDataValue.searchPaths("Sticker/");

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new StickerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_sticker, parent, false));
        }

        @Override
        public void onBindViewHolder(StickerViewHolder holder, int position) {
            // dontAnimate skips Glide's fade-in, so recycled rows switch images with no
            // transition.
            Glide.with(holder.image).load(items.get(position).path).dontAnimate().into(holder.image);
        }

        public final class StickerViewHolder extends RecyclerView.ViewHolder {
            public final ImageView image;

            public StickerViewHolder(View view) {
                super(view);
                image = view.findViewById(R.id.imgSticker);
                view.setOnClickListener(v -> {
                    // A row that is moved or removed during layout reports NO_POSITION, and the
                    // tap is ignored.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION && listener != null) {
                        // The full-size file is decoded on the main thread at tap time; an
                        // unreadable or non-image file gives null, and nothing is handed on.
                        Bitmap bitmap = BitmapFactory.decodeFile(items.get(position).path);
                        if (bitmap != null) {
                            listener.addOverlay(bitmap);
                        }
                    }
                });
            }
        }
    }
}
