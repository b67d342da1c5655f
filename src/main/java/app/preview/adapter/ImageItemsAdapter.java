/*
 * Shows the slideshow timeline as a list that alternates picture thumbnails with the transition
 * theme between each pair, built from SlideshowState.previewItems and
 * SlideshowState.selectedThemes. loadItems flattens those two lists into items, and binding and
 * counting read only items, so loadItems must run again whenever either source list changes.
 * onBindViewHolder styles each row by its type and attaches an ItemTypeClick carrying the row's
 * object and position.
 */
package app.preview.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.SlideshowState;
import com.bumptech.glide.Glide;
import com.jalvomex.photowithmusic.R;
import com.veldaria.roundedimageview.RoundedImageView;
import com.jalvomex.photowithmusic.v1.slideshowcreator.PreviewActivity;
import com.jalvomex.photowithmusic.v1.slideshowcreator.data.ObjectImageForVideo;
import com.jalvomex.photowithmusic.v1.slideshowcreator.mask.THEMES2D;
import com.jalvomex.photowithmusic.v1.slideshowcreator.mask.THEMES3D;
import com.jalvomex.photowithmusic.v1.slideshowcreator.mask.THEMESMIX;
import screen.ScreenMetrics;

import java.util.ArrayList;

public final class ImageItemsAdapter extends RecyclerView.Adapter {

    public PreviewActivity activity;
    public LayoutInflater inflater;
    public ImageItemsAdapter(PreviewActivity activity){
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        // items already holds an empty list from its initializer when loadItems runs here, and
        // loadItems replaces it.
        Glide.with(activity);
        loadItems();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each cell is one sixth of the screen width wide and five quarters as tall, with a margin
        // of one twentieth of the width; a 1080-pixel screen gives 180 by 225 with 9 on each side.
        View v = inflater.inflate(R.layout.item_images_for_video, parent, false);
        int itemWidth = (int)(ScreenMetrics.screenWidth / 6f);
        int itemHeight = itemWidth * 5 / 4;
        ViewGroup.MarginLayoutParams p = new FrameLayout.LayoutParams(itemWidth, itemHeight);
        int margin = itemWidth / 20;
        p.setMargins(margin, margin, margin, margin);
        v.setLayoutParams(p);
        return new ImageViewHolder(v);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
        // Holders are reused across image and theme rows, so each branch below resets the layout,
        // padding and visibilities that the other branch changes.
        imageViewHolder.root.setVisibility(View.VISIBLE);
        imageViewHolder.addIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        final ObjectImageForVideo item = items.get(position);


        switch (item.type){
            case IMAGE :
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                imageViewHolder.thumb.setLayoutParams(params);
                imageViewHolder.thumb.setPadding(0, 0, 0 ,0);

                imageViewHolder.addIcon.setVisibility(View.GONE);

                imageViewHolder.durationText.setVisibility(View.VISIBLE);
                // Shows the image's duration divided by SlideshowState.transitionDuration, rounded
                // to one decimal place: a quotient of 2.46 becomes 24.6, rounds to 25 and is
                // displayed as "2.5s".
                float duration = item.image.duration / SlideshowState.transitionDuration;
                duration = (float) (Math.round(duration*10)/10.0);
                imageViewHolder.durationText.setText(duration + "s");
                Glide.with(activity).load(item.image.path).centerCrop().into(imageViewHolder.thumb);
                break;
            case THEME:
                // Theme icons are square and centred, one seventh of the screen width, and padded
                // by a ninth of that: a 1080-pixel screen gives 154 with padding 17.
                int itemWidth = (int)(ScreenMetrics.screenWidth / 7f);
                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(itemWidth, itemWidth);
                params1.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                imageViewHolder.thumb.setLayoutParams(params1);

                imageViewHolder.durationText.setVisibility(View.GONE);
                imageViewHolder.addIcon.setVisibility(View.VISIBLE);
                int padding = itemWidth / 9;
                imageViewHolder.thumb.setPadding(padding, padding, padding, padding);
                // Each theme kind keeps its drawable in a different field, so only the field that
                // matches item.theme.type is loaded; any other kind loads nothing.
                switch (item.theme.type){
                    case THEME_2D :
                        THEMES2D theme2D = item.theme.theme2D;
                        Glide.with(activity).load(theme2D.getThemeDrawable()).into(imageViewHolder.thumb);
                    break;
                    case THEME_3D:
                        THEMES3D theme3D = item.theme.theme3D;
                        Glide.with(activity).load(theme3D.getThemeDrawable()).into(imageViewHolder.thumb);
                        break;
                    case THEME_MIX:
                        THEMESMIX themeMix = item.theme.themeMix;
                        Glide.with(activity).load(themeMix.getThemeDrawable()).into(imageViewHolder.thumb);
                        break;
                    default:break;
                }
                break;
        }

        // The click listener gets the row's object and its adapter position; for a theme row, that
        // object's position is the index of the image before it.
        imageViewHolder.root.setOnClickListener(new ItemTypeClick(this, item, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }



    /**
     * The flattened rows in display order, rebuilt by loadItems and read by every bind and count.
     */
    public ArrayList<ObjectImageForVideo> items = new ArrayList<>();

    // Each image is followed by the transition theme to the next image, except the last one.
    public void loadItems(){
        items = new ArrayList<>();
        items.clear();

        if(SlideshowState.previewItems.size() > 0){
            for(int i = 0; i < SlideshowState.previewItems.size(); i++){
                ObjectImageForVideo object = new ObjectImageForVideo();
                object.position = i;
                object.image = SlideshowState.previewItems.get(i);
                object.type = ObjectImageForVideo.TypeItem.IMAGE;

                items.add(object);

                // For n images this yields 2n - 1 rows: 3 images give image, theme, image, theme,
                // image. selectedThemes therefore needs at least n - 1 entries.
                if(i < SlideshowState.previewItems.size() - 1){
                    ObjectImageForVideo object1 = new ObjectImageForVideo();
                    // A theme row carries the index of the image it follows, which is also its
                    // index in selectedThemes.
                    object1.position = i;
                    object1.theme = SlideshowState.selectedThemes.get(i);
                    object1.type = ObjectImageForVideo.TypeItem.THEME;

                    items.add(object1);
                }
            }
        }
    }

    public final class ImageViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView thumb;
        public ImageView addIcon;
        public View root;
        public TextView durationText;

        public ImageViewHolder(View item) {
            super(item);
            root = item;
            thumb = item.findViewById(R.id.imageThumb);
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);

            addIcon = item.findViewById(R.id.imageAdd);
            durationText = item.findViewById(R.id.tvTimeofImg);

        }
    }
}
