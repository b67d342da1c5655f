/*
 * Supplies the frame picker grid. Its list is a fixed "No BG" entry followed either by the frame
 * templates in ConfigValues or, when there are none, by every file found under the temp
 * backgrounds directory. Binding loads the frame's file from folderPath if it exists, and
 * otherwise loads the frame's category string through Glide. The checked item is the one whose
 * imagePath matches SlideshowState.shapeName, which BitmapSaveTarget sets after saving a frame.
 * Taps go to ActionClickListener.
 */
package app.adapters;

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

import app.callbacks.SlideshowState;
import screen.ScreenMetrics;
import app.listeners.EffectListener;
import app.media.files.AppDirs;
import app.preview.adapter.ActionClickListener;

import com.bumptech.glide.Glide;
import com.jalvomex.photowithmusic.R;
import com.veldaria.roundedimageview.RoundedImageView;
import com.jalvomex.photowithmusic.v2.apidata.ConfigValues;
import com.jalvomex.photowithmusic.v2.apidata.ObjectFrame;

import java.io.File;
import java.util.ArrayList;

public final class FrameAdapter extends RecyclerView.Adapter {
    public final Activity activity;
    public ArrayList<ObjectFrame> frames = new ArrayList();
    /**
     * Directory that frame image names are resolved against; it is set in the constructor's
     * template branch or by loadFrames.
     */
    public String folderPath;
    public LayoutInflater inflater;
    public EffectListener listener;

    public static final class ThemeViewHolder extends RecyclerView.ViewHolder {
        public View clickable;
        public RoundedImageView thumb;
        public RelativeLayout root;
        public CheckBox check;
        public View view;

        public ThemeViewHolder(View view) {
            super(view);
            this.root = (RelativeLayout) view.findViewById(R.id.rootViewBg);
            this.check = (CheckBox) view.findViewById(R.id.cbSelect);
            this.thumb = (RoundedImageView) view.findViewById(R.id.ivThumb);
            ((TextView) view.findViewById(R.id.tvThemeName)).setVisibility(View.GONE);
            this.clickable = view.findViewById(R.id.clickableView);
            this.view = view;
        }
    }

    public FrameAdapter(Activity activity, EffectListener effectListener) {
        this.listener = effectListener;
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.frames.clear();
        ObjectFrame objectFrame = new ObjectFrame();
        // Position 0 is always this placeholder; onBindViewHolder draws it with a fixed icon
        // instead of loading an image.
        objectFrame.imagePath = "No BG";
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(SlideshowState.fontName);
        stringBuilder.append("1");
        objectFrame.category = stringBuilder.toString();
        stringBuilder = new StringBuilder();
        stringBuilder.append(SlideshowState.fontName);
        stringBuilder.append("1");
        objectFrame.previewUrl = stringBuilder.toString();
        this.frames.add(objectFrame);
        File file = AppDirs.tempBackgroundsDir;
        if (!file.exists()) {
            file.mkdirs();
        }
        // Templates take precedence over local files: when any exist, the directory is not scanned
        // and folderPath points at the temp backgrounds directory.
        if (ConfigValues.frameTemplates.size() > 0) {
            int i = 0;
            while (i < ConfigValues.frameTemplates.size()) {
                ObjectFrame frame = (ObjectFrame) ConfigValues.frameTemplates.get(i);
                this.frames.add(frame);
                i++;
            }
            this.folderPath = AppDirs.tempBackgroundsDir.getAbsolutePath();
        } else {
            loadFrames(file);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = this.inflater.inflate(R.layout.item_effect_theme, viewGroup, false);
        // Each cell is a square one sixth of the screen width, with a margin of a twentieth of
        // that side; on a 1080-pixel-wide screen that is 180 by 180 with 9-pixel margins.
        int i2 = (int) (ScreenMetrics.screenWidth / 6.0f);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(i2, i2);
        i2 /= 20;
        layoutParams.setMargins(i2, i2, i2, i2);
        inflate.setLayoutParams(layoutParams);
        return new ThemeViewHolder(inflate);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ThemeViewHolder themeViewHolder = (ThemeViewHolder) viewHolder;
        ObjectFrame objectFrame = (ObjectFrame) this.frames.get(i);
        themeViewHolder.thumb.setScaleType(ImageView.ScaleType.FIT_CENTER);
        File file = new File(this.folderPath, objectFrame.imagePath);
        // Position 0 skips the file check entirely; other positions prefer the local file and fall
        // back to category as the Glide source.
        if (i == 0) {
            themeViewHolder.thumb.setBackgroundColor(-12040120);
            themeViewHolder.thumb.setImageResource(R.drawable.icon_null_empty);
        } else if (file.exists()) {
            Glide.with(this.activity).load(file).centerCrop().into(themeViewHolder.thumb);
        } else {
            Glide.with(this.activity).load(objectFrame.category).centerCrop().into(themeViewHolder.thumb);
        }
        if (objectFrame.imagePath.equalsIgnoreCase(SlideshowState.shapeName)) {
            themeViewHolder.check.setChecked(true);
        } else {
            themeViewHolder.check.setChecked(false);
        }
        // Matching is case-insensitive; this block sets both the checkbox and the row background,
        // so its result is what the user sees.
        if (objectFrame.imagePath.equalsIgnoreCase(SlideshowState.shapeName)) {
            themeViewHolder.check.setChecked(true);
            themeViewHolder.root.setBackgroundColor(-38299);
        } else {
            themeViewHolder.check.setChecked(false);
            themeViewHolder.root.setBackgroundColor(-14540254);
        }
        // The target file is resolved here once and passed along with the holder, position and
        // frame.
        themeViewHolder.clickable.setOnClickListener(new ActionClickListener(this, themeViewHolder, i, objectFrame, file));
    }

    /**
     * Walks the directory tree depth first, adding one ObjectFrame per regular file, with
     * imagePath set to the bare file name and title to the absolute path. folderPath is
     * overwritten on every call, so after recursion it holds the last directory entered, and
     * onBindViewHolder resolves every name against that one directory.
     */
    public final void loadFrames(File file) {
        if (!file.exists()) {
            file.mkdirs();
        }
        this.folderPath = file.getAbsolutePath();
        for (File file2 : file.listFiles()) {
            if (file2.isDirectory()) {
                loadFrames(file2);
            } else {
                ObjectFrame objectFrame = new ObjectFrame();
                objectFrame.imagePath = file2.getName();
                objectFrame.title = file2.getAbsolutePath();
                this.frames.add(objectFrame);
            }
        }
    }

    @Override
    public final int getItemCount() {
        return this.frames.size();
    }
}
