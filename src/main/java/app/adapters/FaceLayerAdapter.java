/*
 * Shows the face-sticker layers currently applied in FaceStickerActivity as a row of thumbnails.
 * setLayers replaces the adapter's own list with the given entries and redraws. Each bound cell
 * loads its item's thumbnail with a center crop. A tap on a cell runs a DeleteClickListener, which
 * removes that layer from the activity and calls setLayers again with the shortened list.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.media.model.ItemWrapper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v2.FaceStickerActivity;

import java.util.ArrayList;

public final class FaceLayerAdapter extends RecyclerView.Adapter {
    /**
     * This list is separate from the activity's effectList. It only changes when setLayers copies
     * entries in.
     */
    public ArrayList<ItemWrapper> layers = new ArrayList<>();
    public final FaceStickerActivity activity;


    public FaceLayerAdapter(FaceStickerActivity faceStickerActivity) {
        activity = faceStickerActivity;
    }

    /**
     * The adapter list is cleared, then refilled element by element in the same order. An empty
     * argument leaves no cells, and later edits to the caller's list are not seen until the next
     * call.
     */
    public final void setLayers(ArrayList<ItemWrapper> arrayList) {
        arrayList.size();
        FaceLayerAdapter.this.layers.clear();

        for (int i = 0; i < arrayList.size(); i++) {
            FaceLayerAdapter.this.layers.add(arrayList.get(i));

        }
        notifyDataSetChanged();

    }


    @Override
    public int getItemCount() {
        return this.layers.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder layerHolder, int i) {
        LayerHolder viewHolder = (LayerHolder) layerHolder;
        ItemWrapper wrapper = this.layers.get(i);
        String str = wrapper.item.extension;

        Glide.with(activity)
                .load(
                        wrapper.item.thumbnail)
                .apply(RequestOptions.bitmapTransform(new CenterCrop()))
                .into(viewHolder.thumbnail);

        // The listener keeps the bind-time index. The notifyDataSetChanged in setLayers rebinds
        // every cell after a deletion, so the indices line up again.
        viewHolder.itemView.setOnClickListener(new DeleteClickListener(this, i));


    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_layers, viewGroup, false);
        return new LayerHolder(inflate);
    }

    public static final class LayerHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;


        public LayerHolder(View view) {
            super(view);
            thumbnail= view.findViewById(R.id.filter_thumbnail);
        }
    }
}
