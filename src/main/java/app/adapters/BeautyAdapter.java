/*
 * Lists beauty tools from two parallel resource arrays, with one image id and one string id per
 * position; currently there is a single smoother entry. The item count comes from imageIds, so
 * labelIds needs at least as many entries or binding throws ArrayIndexOutOfBoundsException.
 */
package app.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvomex.photowithmusic.R;

public final class BeautyAdapter extends RecyclerView.Adapter {
    public final Integer[] imageIds = new Integer[]{Integer.valueOf(R.mipmap.ic_smoother)};
    public final Integer[] labelIds = new Integer[]{Integer.valueOf(R.string.smoother)};

    public static final class BeautyViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView label;

        public BeautyViewHolder(View view) {
            super(view);
            this.image = (ImageView) view.findViewById(R.id.item_beauty_image);
            this.label = (TextView) view.findViewById(R.id.item_beauty_text);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new BeautyViewHolder(android.view.LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_beauty, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        BeautyViewHolder beautyViewHolder = (BeautyViewHolder) viewHolder;
        beautyViewHolder.image.setImageResource(this.imageIds[i].intValue());
        // The label text is looked up through the item view's Resources, using the string id at
        // the same position as the image.
        beautyViewHolder.label.setText(beautyViewHolder.itemView.getResources().getText(this.labelIds[i].intValue()));
    }

    @Override
    public final int getItemCount() {
        return this.imageIds.length;
    }
}
