/*
 * Shows the face-sticker categories from ConfigValues.animationList as a grid of square
 * thumbnails. For each category it takes a file name from the category's id and looks for it under
 * AppDirs.maskingPhotoDir. If the file exists, the local file is shown; otherwise the id itself is
 * passed to Glide. A tap hands whichever path was shown to the VideoSource callback through
 * ItemClickListener. selectedIndex, which starts at -1 so no cell is highlighted, decides which
 * cell shows the selection indicator.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import screen.ScreenMetrics;
import app.media.files.AppDirs;
import app.network.CategoryInfo;
import app.image.VideoSource;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.trinity.util.LoggerCore;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v2.apidata.ConfigValues;
import graphics.DrawingHelpers;

import java.io.File;
import java.util.ArrayList;

public final class FaceStickerAdapter extends RecyclerView.Adapter {
    public final Activity activity;
    public ArrayList<CategoryInfo> groups = new ArrayList<>();
    public VideoSource callback;
    public int selectedIndex = -1;

    public FaceStickerAdapter(Activity activity1, VideoSource videoSource) {
        activity = activity1;
        callback = videoSource;
        // This holds a reference to the shared static list, not a copy. Changes made to
        // ConfigValues.animationList appear on the next redraw.
        groups = ConfigValues.animationList;

    }


    @Override
    public int getItemCount() {
        return this.groups.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder gVar, int i) {

        FaceStickerHolder itemHolder = (FaceStickerHolder) gVar;
        CategoryInfo categoryInfo = groups.get(i);
        String pathImgPreview ="";
        String pathPreview = categoryInfo.id;
        // The category id is treated as a URL or path, and its last segment names the local file.
        String fileName = DrawingHelpers.substringAfterLast(pathPreview, "/", 1);

        File dirTempTheme = new File(AppDirs.maskingPhotoDir + "/" + fileName);

        LoggerCore.e("makingphoto file :" + dirTempTheme.getAbsolutePath());

        // No local copy exists, so the id itself is loaded as the image source.
        if (!dirTempTheme.exists()) {

            pathImgPreview = pathPreview;
            LoggerCore.e("makingphoto NOT downloaded");

        } else {
            LoggerCore.e("makingphoto->>> Downloaded :" + dirTempTheme.getAbsolutePath());

            pathImgPreview = dirTempTheme.getAbsolutePath();
        }

        Glide.with((Context) activity).load(pathImgPreview)
                .apply(RequestOptions.bitmapTransform(new CenterCrop())).into(itemHolder.thumbnail);

        // Only the cell whose index equals selectedIndex shows the indicator. INVISIBLE keeps the
        // indicator's space in the layout, so cells do not shift.
        if (i == this.selectedIndex) {
            itemHolder.selectIndicator.setVisibility(View.VISIBLE);
        } else {
            itemHolder.selectIndicator.setVisibility(View.INVISIBLE);
        }
        itemHolder.nameText.setText(categoryInfo.title);
        // The listener keeps the path resolved above. A downloaded sticker is passed on as its
        // local file, and any other as the raw id.
        itemHolder.itemView.setOnClickListener(new ItemClickListener(this, pathImgPreview));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.resource_item_sticker_face, viewGroup, false);
        return new FaceStickerHolder(inflate);
    }

    public static final class FaceStickerHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;
        public RelativeLayout selectIndicator;
        public TextView nameText;
        public RelativeLayout view;

        public FaceStickerHolder(View view1) {
            super(view1);
            ImageView imgSelect = view1.findViewById(R.id.select_state);
            thumbnail = view1.findViewById(R.id.resource_image_view);


            selectIndicator = view1.findViewById(R.id.btn_download);
            nameText = view1.findViewById(R.id.name_title);
            view = view1.findViewById(R.id.rootView);
            // Each cell is a square one fifth of the screen width; for example, a 1080 px wide
            // screen gives 216 x 216 cells.
            int newPath = ScreenMetrics.screenWidth / 5;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(newPath, newPath);
            view.setLayoutParams(params);

        }
    }
}
