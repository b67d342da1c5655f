/*
 * Builds the frame picker list for one orientation, with a fixed "No Frame" entry first. When
 * ConfigValues.frames has entries, those of the requested type are added and currentDir is set to
 * that orientation's temp frame folder. When it is empty, entries come from scanning that folder
 * on disk instead. Binding resolves each entry's imagePath against currentDir. It shows the file
 * if present, or the entry's category image with a "Download" label if not. It highlights the
 * entry whose name matches SlideshowState.shapeName and passes taps to FrameItemClick.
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
import app.listeners.EffectSelectionListener;
import app.media.files.AppDirs;
import app.preview.adapter.FrameItemClick;
import com.bumptech.glide.Glide;
import com.jalvomex.photowithmusic.R;
import com.veldaria.roundedimageview.RoundedImageView;
import com.jalvomex.photowithmusic.v2.apidata.ConfigValues;
import com.jalvomex.photowithmusic.v2.apidata.ObjectFrame;

import java.io.File;
import java.util.ArrayList;

public final class FrameAdapter2 extends RecyclerView.Adapter {
    public EffectSelectionListener listener;
    public final Activity activity;
    public String currentDir;

    public ArrayList<ObjectFrame> frames = new ArrayList<>();
    public LayoutInflater inflater;

    public FrameAdapter2(Activity activity1, ObjectFrame.TypeFrame frame, EffectSelectionListener effectSelectionListener) {
        listener = effectSelectionListener;
        activity=activity1;
        inflater = LayoutInflater.from(activity1);
        this.frames = new ArrayList<>();
        frames.clear();
        // Index 0 always holds this placeholder. onBindViewHolder treats index 0 specially and
        // never checks its file for existence.
        ObjectFrame objectFrame = new ObjectFrame();
        objectFrame.imagePath = "No Frame";
        objectFrame.category = SlideshowState.fontName + "1";
        objectFrame.previewUrl = SlideshowState.fontName + "1";
        frames.add(objectFrame);

        ConfigValues.frames.size();
        // Configured frames take priority over the disk scan. The scan runs only when the
        // configured list is empty.
        if (ConfigValues.frames.size() > 0) {
            int i = 0;
            while (i < ConfigValues.frames.size()) {
                // The comparison is by enum identity, so frames of other orientations are skipped.
                if (ConfigValues.frames.get(i).type == frame) {
                    frames.add(ConfigValues.frames.get(i));
                }
                i++;
            }
            // If frame is none of the three types, currentDir stays null. File(null, name) then
            // resolves to the bare name.
            if (ObjectFrame.TypeFrame.LANDSCAPE == frame) {
                currentDir = AppDirs.tempFrameLandscapeDir.getAbsolutePath();
            } else if (ObjectFrame.TypeFrame.PORTRAIT == frame) {
                currentDir = AppDirs.tempFramePortraitDir.getAbsolutePath();
            } else if (ObjectFrame.TypeFrame.SQUARE == frame) {
                currentDir = AppDirs.tempFrameSquareDir.getAbsolutePath();
            }
        } else if (ObjectFrame.TypeFrame.LANDSCAPE == frame) {
            loadFrames(AppDirs.tempFrameLandscapeDir);
        } else if (ObjectFrame.TypeFrame.PORTRAIT == frame) {
            loadFrames(AppDirs.tempFramePortraitDir);
        } else if (ObjectFrame.TypeFrame.SQUARE == frame) {
            loadFrames(AppDirs.tempFrameSquareDir);
        }
        frames.size();
    }

    @Override
    public final int getItemCount() {
        return frames.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder zVar, int i) {
        FrameHolder holder = (FrameHolder) zVar;
        ObjectFrame objectFrame = frames.get(i);

        holder.thumbnail.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // For configured frames, imagePath is just a file name inside currentDir. Whether that
        // file exists decides if the frame counts as downloaded.
        File f = new File(currentDir, objectFrame.imagePath);

        // The placeholder shows its "No Frame" label. Its image is loaded from the resolved path
        // without an existence check.
        if (i == 0) {
            holder.nameText.setText(objectFrame.imagePath);
            holder.nameText.setTextColor(-65449);
            Glide.with(activity).load(f.getAbsolutePath()).centerCrop().into(holder.thumbnail);
        } else {
            if (f.exists()) {
                holder.nameText.setText(f.getName());
                holder.nameText.setTextColor(-1);
                Glide.with(activity).load(f.getAbsolutePath()).centerCrop().into(holder.thumbnail);
            } else {
                holder.nameText.setVisibility(View.VISIBLE);
                holder.nameText.setText("Download");
                holder.nameText.setTextColor(-38299);
                // For frames not yet downloaded, the category field is passed to Glide as the
                // preview image.
                Glide.with(activity).load(objectFrame.category).centerCrop().into(holder.thumbnail);
            }
        }


        if (objectFrame.imagePath.equalsIgnoreCase(SlideshowState.shapeName)) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        // One case-insensitive name match against SlideshowState.shapeName sets both the checkbox
        // and the cell background colour.
        if (frames.get(i).imagePath.equalsIgnoreCase(SlideshowState.shapeName)) {
            holder.checkBox.setChecked(true);
            holder.background.setBackgroundColor(-38299);
        } else {
            holder.checkBox.setChecked(false);
            holder.background.setBackgroundColor(-14540254);
        }
        // The tap handler receives this adapter, the holder, the index, the entry and the resolved
        // file, plus the value 1.
        holder.clickView.setOnClickListener(new FrameItemClick(this, holder, i, objectFrame, f, 1));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = inflater.inflate(R.layout.item_effect_theme, viewGroup, false);
        // Cells are one sixth of the screen wide, with a 5:4 height and margins of one twentieth
        // of the width. For example, 1080 px gives 180 x 225 cells with 9 px margins.
        int width = (int) ((float) ScreenMetrics.screenWidth / 6.0f);
        int height = width*5/4;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        int i2 = width / 20;
        layoutParams.setMargins(i2, i2, i2, i2);
        inflate.setLayoutParams(layoutParams);
        return new FrameHolder(inflate);
    }

    public static final class FrameHolder extends RecyclerView.ViewHolder {
        public RelativeLayout background;
        public CheckBox checkBox;
        public View clickView;
        public RoundedImageView thumbnail;
        public TextView nameText;
        public View view;

        public FrameHolder(View view2) {
            super(view2);
            background = view2.findViewById(R.id.rootViewBg);
            checkBox = view2.findViewById(R.id.cbSelect);
            thumbnail = view2.findViewById(R.id.ivThumb);
            nameText = view2.findViewById(R.id.tvThemeName);
            clickView = view2.findViewById(R.id.clickableView);
            view = view2;
        }
    }

    /**
     * Scans a folder recursively, creating it first if missing. Each plain file becomes an entry
     * whose imagePath is its name and whose title is its absolute path. currentDir is reassigned
     * on entering every folder, so after the scan it names the last folder entered.
     */
    public final void loadFrames(File file) {
        if (!file.exists()) {
            file.mkdirs();
        }
        currentDir = file.getAbsolutePath();

        for (File file2 : file.listFiles()) {
            if (file2.isDirectory()) {
                loadFrames(file2);
            } else {
                ObjectFrame objectFrame = new ObjectFrame();
                objectFrame.imagePath = file2.getName();
                objectFrame.title = file2.getAbsolutePath();

                frames.add(objectFrame);
            }
        }
    }


}
