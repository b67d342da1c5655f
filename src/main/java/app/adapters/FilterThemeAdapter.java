/*
 * Supplies the grid of filter tiles. Items come from the shared ConfigValues.transitions list when
 * it is non-empty; otherwise they are built by walking AppDirs.tempFilterDir. Each bind checks
 * whether a file named after the item title exists in the temp filter directory. A tile that has
 * one shows its name and the local image; any other tile shows "Download" and the image from
 * item.subtitle. The tile whose title matches SlideshowState.filterName is checked and
 * highlighted, and every tile gets a FilterItemClickListener that updates that name and calls
 * notifyDataSetChanged.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalvomex.photowithmusic.R;
import com.veldaria.roundedimageview.RoundedImageView;
import com.jalvomex.photowithmusic.v2.apidata.ConfigValues;

import screen.ScreenMetrics;
import app.media.files.AppDirs;
import app.listeners.EffectGridListener;
import app.network.OverlayInfo;
import app.callbacks.SlideshowState;

import java.io.File;
import java.util.ArrayList;

public final class FilterThemeAdapter
        extends RecyclerView.Adapter {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = this.inflater.inflate(R.layout.item_effect_theme, parent, false);
        // Tiles are a sixth of the screen wide and 5/4 as tall, with a twentieth of the width as
        // margin. For example, a 1080 px screen gives 180 × 225 with 9 px margins.
        int width = (int) (ScreenMetrics.screenWidth / 6.0f);
        int height = (width * 5) / 4;
        ViewGroup.MarginLayoutParams params = new FrameLayout.LayoutParams(width, height);
        int margin = width / 20;
        params.setMargins(margin, margin, margin, margin);
        inflate.setLayoutParams(params);
        return new ThemeHolder(inflate);
    }

    @Override
    @SuppressLint("RecyclerView")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageView imageView;
        ThemeHolder themeHolder = (ThemeHolder) holder;
        OverlayInfo item = this.themes.get(position);

        themeHolder.thumbView.setScaleType(ImageView.ScaleType.FIT_XY);

        File dirFull = AppDirs.tempFilterDir;
        if (!dirFull.exists()) {
            dirFull.mkdirs();
        }
        // This is the same path the click listener saves to, so a filter that has been downloaded
        // is recognised at the next bind.
        File file = new File(dirFull, item.title);
        if (file.exists()) {
            themeHolder.nameText.setText(file.getName());
            themeHolder.nameText.setTextColor(WHITE_COLOR);
            imageView = themeHolder.thumbView;

            Glide.with(activity).load(file.getAbsolutePath()).centerCrop().into(imageView);
        } else {
            themeHolder.nameText.setText("Download");
            themeHolder.nameText.setTextColor(DOWNLOAD_COLOR);
            imageView = themeHolder.thumbView;

            Glide.with(this.activity).load(item.subtitle).centerCrop().into(imageView);
        }
        // The match ignores case and uses the name the click listener stored, which is the saved
        // file's name.
        if (item.title.equalsIgnoreCase(SlideshowState.filterName)) {
            themeHolder.checkBox.setChecked(true);
            themeHolder.rootView.setBackgroundColor(-38299);
        } else {
            themeHolder.checkBox.setChecked(false);
            themeHolder.rootView.setBackgroundColor(-14540254);
        }
        // The listener gets the file computed above, so a tap can tell whether a download is
        // needed.
        themeHolder.clickableView.setOnClickListener(new FilterItemClickListener(this, themeHolder, item, file, position));
    }

    @Override
    public int getItemCount() {
        return this.themes.size();
    }

    /**
     * Walks the directory depth-first, descending into subdirectories. Each plain file becomes an
     * item whose content and subtitle both hold its absolute path, so binding and tapping load the
     * local file directly.
     */
    public final void loadThemes(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File[] listFiles = dir.listFiles();
        for (File file : listFiles) {
            if (file.isDirectory()) {
                loadThemes(file);
            } else {
                OverlayInfo theme = new OverlayInfo();
                theme.title = file.getName();
                theme.content = file.getAbsolutePath();
                theme.subtitle = file.getAbsolutePath();
                themes.add(theme);
            }
        }
    }

    public FilterThemeAdapter(Activity activity, EffectGridListener glistener) {
        listener = glistener;
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        // The list is cleared first. When the configured list is non-empty, the field then refers
        // to that same list object rather than a copy.
        this.themes.clear();
        if (ConfigValues.transitions.size() > 0) {
            this.themes = ConfigValues.transitions;
        } else {
            loadThemes(AppDirs.tempFilterDir);
        }
    }

    public final Activity activity;
    public EffectGridListener listener;
    public ArrayList<OverlayInfo> themes = new ArrayList();

    public LayoutInflater inflater;

    /**
     * These colour ints are passed to setTextColor for names of downloaded filters and for the
     * "Download" label.
     */
    private final static int WHITE_COLOR = -1;
    private final static int DOWNLOAD_COLOR = -38299;

    /**
     * Holds the tile's background layout, checkbox, thumbnail, name label and the view that
     * receives taps.
     */
    public static final class ThemeHolder
            extends RecyclerView.ViewHolder {
        public ThemeHolder(View view) {
            super(view);
            this.rootView = view.findViewById(R.id.rootViewBg);
            this.checkBox = view.findViewById(R.id.cbSelect);
            this.thumbView = view.findViewById(R.id.ivThumb);
            this.nameText = view.findViewById(R.id.tvThemeName);
            this.clickableView = view.findViewById(R.id.clickableView);
            this.view = view;
        }

        public RelativeLayout rootView;
        public RoundedImageView thumbView;
        public TextView nameText;
        public CheckBox checkBox;
        public View clickableView;
        public View view;
    }
}
