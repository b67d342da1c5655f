/*
 * RecyclerView adapter that shows one family of themes, 2D, 3D or mix, chosen by themeType at
 * construction. Each cell loads the theme thumbnail with Glide and shows its name. A cell is
 * checked and highlighted when its theme name matches SlideshowState.themeKey in multi-select
 * mode, or singleThemeKey otherwise. Clicks go to a per-family listener that is given the adapter
 * and the position. hasOtherThemes inspects SlideshowState.selectedThemes, and
 * deleteCacheInBackground starts a DeleteCacheThread.
 */
package app.preview.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.SlideshowState;
import screen.ScreenMetrics;
import com.jalvomex.photowithmusic.R;
import com.veldaria.roundedimageview.RoundedImageView;
import com.jalvomex.photowithmusic.v1.slideshowcreator.PreviewActivity;
import com.jalvomex.photowithmusic.v1.slideshowcreator.data.ObjectThemeForVideo;
import com.jalvomex.photowithmusic.v1.slideshowcreator.mask.THEMES2D;
import com.jalvomex.photowithmusic.v1.slideshowcreator.mask.THEMES3D;
import com.jalvomex.photowithmusic.v1.slideshowcreator.mask.THEMESMIX;

import java.util.ArrayList;
import java.util.Arrays;

public final class ThemeAdapter extends RecyclerView.Adapter
{
    public LayoutInflater inflater;
    /**
     * Only the list matching themeType is built; the other two stay null.
     */
    public ArrayList<THEMES2D> themes2D;
    public ArrayList<THEMES3D> themes3D;
    public  ArrayList<THEMESMIX> mixThemes;
    public ObjectThemeForVideo.TypeTheme themeType;
    public PreviewActivity previewActivity;
    /**
     * Chooses which SlideshowState key marks the checked cell.
     */
    public boolean isMultiSelect;

    public ThemeAdapter(PreviewActivity previewActivity, ObjectThemeForVideo.TypeTheme themeType, boolean isMultiSelect)
    {
        this.themeType = themeType;
        this.isMultiSelect = isMultiSelect;
        this.previewActivity = previewActivity;
        // Enum values are copied into a mutable ArrayList. A null themeType throws
        // NullPointerException here and at every other switch on it.
        switch (themeType) {
            case THEME_2D:
                themes2D = new ArrayList<>(Arrays.asList(THEMES2D.values()));
                break;
            case THEME_3D:
               themes3D = new ArrayList<>(Arrays.asList(THEMES3D.values()));
                break;

            case THEME_MIX:
                mixThemes = new ArrayList<>(Arrays.asList(THEMESMIX.values()));
                break;
        }
        this.inflater = LayoutInflater.from(previewActivity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = this.inflater.inflate(R.layout.item_effect_theme,viewGroup, false);

        // Example: a 1080-pixel-wide screen gives cells 180 wide and 225 tall, with a 9-pixel
        // margin on every side.
        int itemWidth = (int) (ScreenMetrics.screenWidth / 6f);
        int itemHeight = itemWidth *5/4;

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(itemWidth, itemHeight);
        int margin = itemWidth /20;
        params.setMargins(margin, margin, margin, margin);
        v.setLayoutParams(params);

        return new ThemeViewHolder(v);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder _holder, @SuppressLint("RecyclerView") int position) {

        // RecyclerView only receives holders from onCreateViewHolder, so this cast holds.
        ThemeViewHolder holder = (ThemeViewHolder)_holder;

        switch (themeType) {
            case THEME_2D:
                final THEMES2D theme2D = themes2D.get(position);
                com.bumptech.glide.Glide.with(previewActivity).load(theme2D.getThemeDrawable()).into(holder.thumbImage);
                if (isMultiSelect) {
                    // Both outcomes set the checkbox and the background because holders are
                    // recycled; without the else, a reused cell would keep another theme's checked
                    // look.
                    if (SlideshowState.themeKey.equalsIgnoreCase(themes2D.get(position).getTheme().toString())) {
                        holder.checkBox.setChecked(true);
                        holder.rootLayout.setBackgroundColor(Color.parseColor("#FF6A65"));
                    } else {
                        holder.checkBox.setChecked(false);
                        holder.rootLayout.setBackgroundColor(Color.parseColor("#222222"));

                    }
                } else {
                    if (SlideshowState.singleThemeKey.equalsIgnoreCase(themes2D.get(position).getTheme().toString())) {
                        holder.checkBox.setChecked(true);
                        holder.rootLayout.setBackgroundColor(Color.parseColor("#FF6A65"));
                    } else {
                        holder.checkBox.setChecked(false);
                        holder.rootLayout.setBackgroundColor(Color.parseColor("#222222"));

                    }
                }
                holder.nameText.setText(theme2D.toString());
                // A new listener is made on each bind so it captures the current position.
                holder.clickArea.setOnClickListener(new ThemeItemClickListener(this, position));
                break;

            case THEME_3D:
                final THEMES3D theme3D = themes3D.get(position);
                com.bumptech.glide.Glide.with(previewActivity).load(theme3D.getThemeDrawable()).into(holder.thumbImage);
                if (isMultiSelect) {
                    // Same check as the 2D case, against the 3D theme's name.
                    if (SlideshowState.themeKey.equalsIgnoreCase(themes3D.get(position).getTheme().toString())) {
                        holder.checkBox.setChecked(true);
                        holder.rootLayout.setBackgroundColor(Color.parseColor("#FF6A65"));
                    } else {
                        holder.checkBox.setChecked(false);
                        holder.rootLayout.setBackgroundColor(Color.parseColor("#222222"));

                    }
                } else {
                    if (SlideshowState.singleThemeKey.equalsIgnoreCase(themes3D.get(position).getTheme().toString())) {
                        holder.checkBox.setChecked(true);
                        holder.rootLayout.setBackgroundColor(Color.parseColor("#FF6A65"));
                    } else {
                        holder.checkBox.setChecked(false);
                        holder.rootLayout.setBackgroundColor(Color.parseColor("#222222"));

                    }
                }

                holder.nameText.setText(theme3D.toString());
                // 3D cells use their own listener type with the same adapter and position.
                holder.clickArea.setOnClickListener(new Theme3DClickListener(this, position));
                break;

            case THEME_MIX:
                final THEMESMIX themeMix = mixThemes.get(position);
                com.bumptech.glide.Glide.with(previewActivity).load(themeMix.getThemeDrawable()).into(holder.thumbImage);
                if (isMultiSelect) {
                    // Same check again, against the mix theme's name.
                    if (SlideshowState.themeKey.equalsIgnoreCase(mixThemes.get(position).getTheme().toString())) {
                        holder.checkBox.setChecked(true);
                        holder.rootLayout.setBackgroundColor(Color.parseColor("#FF6A65"));
                    } else {
                        holder.checkBox.setChecked(false);
                        holder.rootLayout.setBackgroundColor(Color.parseColor("#222222"));

                    }
                } else {
                    if (SlideshowState.singleThemeKey.equalsIgnoreCase(mixThemes.get(position).getTheme().toString())) {
                        holder.checkBox.setChecked(true);
                        holder.rootLayout.setBackgroundColor(Color.parseColor("#FF6A65"));
                    } else {
                        holder.checkBox.setChecked(false);
                        holder.rootLayout.setBackgroundColor(Color.parseColor("#222222"));

                    }
                }
                holder.nameText.setText(themeMix.toString());
                holder.clickArea.setOnClickListener(new MixThemeClickListener(this, position));
                break;


        }

    }

    @Override
    public int getItemCount() {
        // The count is the size of the list built for themeType; the trailing return 0 is reached
        // only if no case matches.
        switch (themeType) {
            case THEME_2D:
                return themes2D.size();

            case THEME_3D:
                return themes3D.size();

            case THEME_MIX:
                return mixThemes.size();
        }
        return 0;
    }


    /**
     * The string goes to DeleteCacheThread, whose constructor does not store it; only the
     * directory deletion runs.
     */
    public final void deleteCacheInBackground(String s) {
        new DeleteCacheThread(s).start();
    }


// true when more than two themes are selected and they are not all the same theme
public boolean hasOtherThemes() {
    // Two or fewer selections return false even when they differ.
    if (SlideshowState.selectedThemes.size() > 2) {
        boolean has = false;
        String str2 = null;
        // The first entry's type and theme name are the reference for the rest. The loop includes
        // index 0, which always matches itself.
        ObjectThemeForVideo.TypeTheme typeTheme = SlideshowState.selectedThemes.get(0).type;
        switch (typeTheme) {
            case THEME_2D:
                str2 = SlideshowState.selectedThemes.get(0).theme2D.getTheme().toString();
                break;

            case THEME_3D:
                str2 = SlideshowState.selectedThemes.get(0).theme3D.getTheme().toString();
                break;

            case THEME_MIX:
                str2 = SlideshowState.selectedThemes.get(0).themeMix.getTheme().toString();
                break;
        }
        // Example: [2D A, 2D A, 3D B] returns true and [2D A, 2D A, 2D A] returns false; the loop
        // runs to the end without stopping early.
        for (int i = 0; i < SlideshowState.selectedThemes.size(); ++i) {
            // An entry of a different type counts as another theme without comparing names.
            if (typeTheme == SlideshowState.selectedThemes.get(i).type) {

                switch (typeTheme) {
                    case THEME_2D:
                        if (!str2.equalsIgnoreCase(SlideshowState.selectedThemes.get(i).theme2D.getTheme().toString())) {
                            has = true;
                        }
                        break;


                    case THEME_3D:
                        if (!str2.equalsIgnoreCase(SlideshowState.selectedThemes.get(i).theme3D.getTheme().toString())) {
                            has = true;
                        }
                        break;

                    case THEME_MIX:
                        if (!str2.equalsIgnoreCase(SlideshowState.selectedThemes.get(i).themeMix.getTheme().toString())) {
                            has = true;
                        }
                        break;
                }
            } else {
                has = true;
            }
        }
        return has;
    }else {
        return false;
    }
}

    /**
     * Holds a cell's views, looked up once per inflation so binding does not repeat findViewById.
     */
    public final class ThemeViewHolder extends RecyclerView.ViewHolder{
        public View rootView;
        public TextView nameText;
        public RoundedImageView thumbImage;
        public CheckBox checkBox;
        public View clickArea;
        public RelativeLayout rootLayout;
         public ThemeViewHolder(View itemView) {
             super(itemView);
             // The casts require rootViewBg to be a RelativeLayout and cbSelect a CheckBox in
             // item_effect_theme.
             rootLayout = (RelativeLayout) itemView.findViewById((R.id.rootViewBg));
             checkBox = (CheckBox) itemView.findViewById(R.id.cbSelect);
             thumbImage = itemView.findViewById(R.id.ivThumb);
             nameText = itemView.findViewById(R.id.tvThemeName);
             clickArea = itemView.findViewById(R.id.clickableView);
             rootView = itemView;
        }
    }
}
