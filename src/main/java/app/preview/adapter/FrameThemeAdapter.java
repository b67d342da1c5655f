/*
 * RecyclerView adapter for the frame choices in PreviewActivity, limited to one frame orientation.
 * The list always starts with a "No Frame" placeholder. After it come either the configured frames
 * of the requested type or every file found under the matching temp frame folder. Each row
 * resolves its frame file against framesDir: it shows the file from disk when present and offers a
 * download otherwise. The row whose imagePath equals SlideshowState.shapeName is marked as
 * selected. Clicks go to FrameItemClick with kind 0, and FrameDownloadTarget saves downloads into
 * framesDir and refreshes this adapter.
 */
package app.preview.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvomex.photowithmusic.R;
import com.veldaria.roundedimageview.RoundedImageView;
import com.jalvomex.photowithmusic.v1.slideshowcreator.PreviewActivity;
import com.jalvomex.photowithmusic.v2.apidata.ConfigValues;
import com.jalvomex.photowithmusic.v2.apidata.ObjectFrame;

import app.callbacks.SlideshowState;
import app.media.files.AppDirs;
import screen.ScreenMetrics;

import java.io.File;
import java.util.ArrayList;

public final class FrameThemeAdapter extends RecyclerView.Adapter {
    public PreviewActivity activity;
    public LayoutInflater inflater;
    /**
     * Position 0 is always the placeholder. FrameItemClick treats position 0 as clearing the
     * frame, so the placeholder has to stay first.
     */
    public ArrayList<ObjectFrame> frames;
    /**
     * Folder against which each item's imagePath is resolved, both when rows are bound and when a
     * download is saved.
     */
    public String framesDir;

    /**
     * Holds the views of one item_effect_theme row, looked up once when the row is created.
     */
    public final class ThemeViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView thumbView;
        public TextView nameView;
        public CheckBox selectBox;
        public RelativeLayout rootLayout;
        public View clickableView;
        public View holderView;

        public ThemeViewHolder(View view) {
            super(view);
            this.rootLayout = (RelativeLayout) view.findViewById(R.id.rootViewBg);
            this.selectBox = (CheckBox) view.findViewById(R.id.cbSelect);
            this.thumbView = (RoundedImageView) view.findViewById(R.id.ivThumb);
            this.nameView = (TextView) view.findViewById(R.id.tvThemeName);
            this.clickableView = view.findViewById(R.id.clickableView);
            this.holderView = view;
        }
    }

    public FrameThemeAdapter(PreviewActivity previewActivity, ObjectFrame.TypeFrame typeFrame) {
        this.activity = previewActivity;
        this.inflater = LayoutInflater.from(previewActivity);
        com.bumptech.glide.Glide.with(previewActivity);
        this.frames = new ArrayList<>();
        this.frames.clear();
        ObjectFrame objectFrame = new ObjectFrame();
        objectFrame.imagePath = "No Frame";
        objectFrame.category = SlideshowState.fontName + "1";
        objectFrame.previewUrl = SlideshowState.fontName + "1";
        this.frames.add(objectFrame);
        ConfigValues.frames.size();
        // frames from the config are listed with their download folder; without them the folder on disk is scanned
        if (ConfigValues.frames.size() > 0) {
            for (int i = 0; i < ConfigValues.frames.size(); i++) {
                // Frames of the requested type keep their order from ConfigValues.frames, and
                // their files may not be on disk yet.
                if (ConfigValues.frames.get(i).type == typeFrame) {
                    this.frames.add(ConfigValues.frames.get(i));
                }
            }
            if (ObjectFrame.TypeFrame.LANDSCAPE == typeFrame) {
                this.framesDir = AppDirs.tempFrameLandscapeDir.getAbsolutePath();
            } else if (ObjectFrame.TypeFrame.PORTRAIT == typeFrame) {
                this.framesDir = AppDirs.tempFramePortraitDir.getAbsolutePath();
            } else if (ObjectFrame.TypeFrame.SQUARE == typeFrame) {
                this.framesDir = AppDirs.tempFrameSquareDir.getAbsolutePath();
            }
        } else if (ObjectFrame.TypeFrame.LANDSCAPE == typeFrame) {
            loadFrames(AppDirs.tempFrameLandscapeDir);
        } else if (ObjectFrame.TypeFrame.PORTRAIT == typeFrame) {
            loadFrames(AppDirs.tempFramePortraitDir);
        } else if (ObjectFrame.TypeFrame.SQUARE == typeFrame) {
            loadFrames(AppDirs.tempFrameSquareDir);
        }

        this.frames.size();
    }

    @Override
    public int getItemCount() {
        return this.frames.size();
    }

    /**
     * Walks the folder depth first and adds one item per file, with the file name as imagePath and
     * the full path as title. framesDir is set on every call, so after the walk it names the last
     * folder entered. A missing folder is created and adds no items.
     */
    public void loadFrames(File file) {
        if (!file.exists()) {
            file.mkdirs();
        }
        this.framesDir = file.getAbsolutePath();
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
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ThemeViewHolder themeViewHolder = (ThemeViewHolder) holder;
        ObjectFrame objectFrame = this.frames.get(i);
        themeViewHolder.thumbView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        File file = new File(this.framesDir, objectFrame.imagePath);
        // Position 0 is labelled with its imagePath and never offered for download, whatever
        // exists on disk.
        if (i == 0) {
            themeViewHolder.nameView.setText(objectFrame.imagePath);
            themeViewHolder.nameView.setTextColor(-65449);
            com.bumptech.glide.Glide.with(this.activity).load(file.getAbsolutePath()).centerCrop().into(themeViewHolder.thumbView);
        } else if (file.exists()) {
            themeViewHolder.nameView.setText(file.getName());
            themeViewHolder.nameView.setTextColor(-1);
            com.bumptech.glide.Glide.with(this.activity).load(file.getAbsolutePath()).centerCrop().into(themeViewHolder.thumbView);
        } else {
            themeViewHolder.nameView.setVisibility(View.VISIBLE);
            themeViewHolder.nameView.setText("Download");
            themeViewHolder.nameView.setTextColor(-38299);
            com.bumptech.glide.Glide.with(this.activity).load(objectFrame.title).centerCrop().into(themeViewHolder.thumbView);
        }
        themeViewHolder.selectBox.setChecked(objectFrame.imagePath.equalsIgnoreCase(SlideshowState.shapeName));
        // Holders are recycled, so the checked state and background are both reset on every bind.
        // The match ignores case.
        if (objectFrame.imagePath.equalsIgnoreCase(SlideshowState.shapeName)) {
            themeViewHolder.selectBox.setChecked(true);
            themeViewHolder.rootLayout.setBackgroundColor(-38299);
        } else {
            themeViewHolder.selectBox.setChecked(false);
            themeViewHolder.rootLayout.setBackgroundColor(-14540254);
        }
        // A new listener is attached on each bind so that it carries this row's position, frame
        // and file.
        themeViewHolder.clickableView.setOnClickListener(new FrameItemClick(this, themeViewHolder, i, objectFrame, file, 0));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = this.inflater.inflate(R.layout.item_effect_theme, viewGroup, false);
        // Each cell is a sixth of the screen width, five quarters as tall, with margins of a
        // twentieth of the width. A 1080-pixel-wide screen gives 180 by 225 with margins of 9.
        int i2 = (int) (ScreenMetrics.screenWidth / 6.0f);
        int i3 = (i2 * 5) / 4;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(i2, i3);
        int i4 = i2 / 20;
        layoutParams.setMargins(i4, i4, i4, i4);
        inflate.setLayoutParams(layoutParams);
        return new ThemeViewHolder(inflate);
    }
}
