/*
 * Shows ExportOptions items as square tiles with a title and an image. The image is loaded from
 * item.path through Glide with a centre crop, or taken from a drawable resource when there is no
 * path. Each tile gets a TransitionClickListener holding this adapter and the item; the listener
 * reaches the category listener through this adapter and applies the item's values as a
 * transition.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalvomex.photowithmusic.R;
import com.veldaria.roundedimageview.RoundedImageView;

import screen.ScreenMetrics;
import app.listeners.EffectCategoryListener;
import app.media.model.ExportOptions;

import java.util.ArrayList;

public final class ImagesAdapter
        extends RecyclerView.Adapter {

    /**
     * The constructor replaces this empty list with the caller's list; it refers to the same
     * object and is not a copy.
     */
    public ArrayList<ExportOptions> items = new ArrayList<>();
    public Context context;
    public LayoutInflater inflater;
    public EffectCategoryListener listener;

    public ImagesAdapter(Context context, ArrayList<ExportOptions> list, EffectCategoryListener categoryListener) {
        this.context = context;
        listener = categoryListener;
        this.items = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = this.inflater.inflate(R.layout.item_images_for_video, parent, false);
        // Tiles are square, a fifth of the screen wide, with a twentieth of that as margin. For
        // example, a 1080 px screen gives 216 px tiles with 10 px margins.
        int width = (int) (ScreenMetrics.screenWidth / 5.0f);
        ViewGroup.MarginLayoutParams params = new FrameLayout.LayoutParams(width, width);
        int margin = width / 20;
        params.setMargins(margin, margin, margin, margin);
        inflate.setLayoutParams(params);
        return new ImageItemHolder(inflate);
    }

    @Override
    @SuppressLint("RecyclerView")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageItemHolder itemHolder = (ImageItemHolder) holder;
        itemHolder.contentView.setVisibility(View.VISIBLE);
        // The scale type is set again at every bind because holders are reused between positions.
        itemHolder.addImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ExportOptions item = items.get(position);
        itemHolder.timeText.setText(item.title);
        // With a path set, the thumbnail is loaded centre-cropped; otherwise
        // duration is used as a drawable resource id.
        if (item.path != null) {
            com.bumptech.glide.request.RequestOptions options = com.bumptech.glide.request.RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CenterCrop());
            Glide.with(context)
                    .load(item.path)
                    .apply(options)
            .into(itemHolder.addImage);
        } else {
            // When path is null, duration must hold a valid drawable resource id, because it is
            // passed straight to setImageResource.
            itemHolder.addImage.setImageResource(item.duration);
        }

        // The whole tile receives taps. A new listener per bind keeps the item that is shown at
        // this position.
        itemHolder.contentView.setOnClickListener(new TransitionClickListener(this, item));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * The imageThumb view is set to CENTER_CROP once and is not kept. Images are loaded into
     * imageAdd, and the title goes into tvTimeofImg.
     */
    public final class ImageItemHolder extends RecyclerView.ViewHolder {

        public TextView timeText;
        public ImageView addImage;
        public View contentView;

        public ImageItemHolder(View view) {
            super(view);
            this.contentView = view;
            RoundedImageView originalImage = view.findViewById(R.id.imageThumb);
            originalImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            this.addImage = view.findViewById(R.id.imageAdd);
            this.timeText = view.findViewById(R.id.tvTimeofImg);
        }
    }
}
