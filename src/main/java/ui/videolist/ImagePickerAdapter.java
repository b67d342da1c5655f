/*
 * Shows image thumbnails for the video editor in a RecyclerView, one per TemplateRange path,
 * loaded with Glide from local files. Each thumbnail tap goes to a PickImageClickListener that
 * carries this adapter and the row position. That listener relies on context being the editor
 * activity.
 */
package ui.videolist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.videomakerv2.activity.NV_VideoEditorActivity;

import java.io.File;
import java.util.ArrayList;

import template.model.TemplateRange;

public final class ImagePickerAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * A row count given by the caller and returned unchanged by getItemCount; it must not exceed
     * images.size(), because binding reads images at every position below it.
     */
    public int itemCount;
    public ArrayList<TemplateRange> images;
    /**
     * Kept on the adapter so click listeners can reach it.
     */
    public NV_VideoEditorActivity.NoOpCallback listener;

    public ImagePickerAdapter(Context context, int itemCount, ArrayList<TemplateRange> images, NV_VideoEditorActivity.NoOpCallback listener) {
        this.context = context;
        this.itemCount = itemCount;
        this.images = images;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_img_list_, parent, false);
        return new ImagePickerAdapter.ImageVIewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ImagePickerAdapter.ImageVIewHolder holder = (ImagePickerAdapter.ImageVIewHolder) viewHolder;
        // Glide is bound to the adapter's context, so its loads follow that context's lifecycle.
        com.bumptech.glide.RequestManager mRequestManager = com.bumptech.glide.Glide.with(context);

        File image = new File(images.get(i).path);
        mRequestManager.asDrawable().load(image).into(holder.iv_gallery);

        // A new listener on each bind keeps the position correct when holders are recycled.
        holder.iv_gallery.setOnClickListener(new PickImageClickListener(ImagePickerAdapter.this, i));

    }

    @Override
    public int getItemCount() {
        return itemCount;
    }


    public static final class ImageVIewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_gallery;

        public ImageVIewHolder(View itemView) {
            super(itemView);
            this.iv_gallery = itemView.findViewById(R.id.gallery);

        }

    }
}
