/*
 * Drives the preview-and-export step of a slideshow, working directly on the static lists in
 * SlideshowState. onCreate sizes the large preview from the canvas or a template's stored ratio,
 * fills a thumbnail strip wrapped by RecyclerHelper, and marks the first item current. Cropping
 * and returning to the screen keep currentItemSelect, the isCurrent flags and the large image in
 * step. The export button calls prepareAndExport for the v1 and plain modes and exportTemplate for
 * templates. Apart from the v1 route, which opens PreviewActivity, these scale images to the
 * canvas as PNGs, rebuild SlideshowState.mediaItems and hand control on through an interstitial
 * callback or a render listener.
 */
package com.libs.selectdata.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdBannerManager;
import app.ads.AdManager;
import app.ads.InterstitialCallback;
import app.billing.ActionClickListener;
import app.callbacks.SlideshowState;
import app.listeners3.ExportListener;
import app.listeners3.InterstitialEditorLauncher;
import app.listeners3.PhotoSelectListener;
import app.listeners3.SeekBarListener;
import app.listeners3.SwitchClickListener;
import app.listeners3.TemplateLaunchCallback;
import app.media.files.AppDirs;
import app.media.files.NetworkUtils;

import media.MediaInfo;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.libs.selectdata.model.ConstantValues;
import com.theartofdev.edmodo.cropper.CropImage;
import com.trinity.core.TrinityCore;
import com.trinity.editor.MediaClip;
import com.trinity.editor.TimeRange;
import com.trinity.editor.VideoExportInfo;
import com.trinity.util.LoggerCore;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.BaseActivity;
import com.jalvomex.photowithmusic.v1.slideshowcreator.PreviewActivity;
import com.jalvomex.photowithmusic.v2.ImageStickerBuilder;
import com.jalvomex.photowithmusic.v2.MediaSelectActivity;
import com.jalvomex.photowithmusic.v2.ProjectJson;
import com.jalvomex.photowithmusic.v2.entity.MediaItem;
import com.jalvomex.photowithmusic.v2.stickerdemo.model.StickerPropertyModel;
import com.warkiz.widget.IndicatorSeekBar;

import com.bumptech.glide.request.RequestOptions;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import media.picker.ui.PhotoRecyclerAdapter;

import org.apache.commons.io.FileUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import projectlist.Dimensions;

import recycler.RecyclerHelper;

import screen.ScreenMetrics;

import imaging.BitmapUtils;
import model.SlideItem;

/**
 * Screen that previews the photos held in the static SlideshowState.previewItems list. From here
 * the user crops the current photo, sets how long each photo shows, and starts an export. The
 * "class" extra picks the mode: "v1" sets isAutoSelected, "template" sets isTemplate, and any other
 * value clears both. Every path reads and rewrites the shared SlideshowState lists, not local
 * copies.
 */
public class EditSelectedPhotoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Points at this activity so the anonymous AsyncTasks and ad callbacks below can pass it as a
     * Context and Glide owner without writing EditSelectedPhotoActivity.this.
     */
    public EditSelectedPhotoActivity mInstance = this;
    /**
     * Sets the per-photo time; its maximum depends on the photo count and is recalculated by
     * updateSeekBarRange, and changes go to SeekBarListener.
     */
    public IndicatorSeekBar mSeekBar;
    /**
     * Built over SlideshowState.previewItems and refreshed with notifyDataSetChanged whenever this
     * class changes an item's path or isCurrent flag.
     */
    public PhotoRecyclerAdapter mPhotoListAdapter;
    public FloatingActionButton btn_edit_photo;
    public FloatingActionButton btn_add_photo;
    /**
     * Overlay shown while export work runs; onCreate hides it and the export button shows it
     * again.
     */
    public RelativeLayout loadingViewCompressImage;
    public TextView tvLoadingProgcess;
    public ImageView imageViewPhoto;
    /**
     * Index into SlideshowState.previewItems of the photo in the large view and the one the
     * cropper edits; onCreate resets it to 0, and each read in this class first checks it is below
     * previewItems.size().
     */
    public int currentItemSelect = 0;
    /**
     * Value of the "class" extra. onCreate calls equalsIgnoreCase on it directly, so starting this
     * activity without that extra throws a NullPointerException; returnToPicker forwards it and
     * treats "v2" as a separate route.
     */
    public String mClassPrefix;
    /**
     * The initial true is always replaced in onCreate; when set, prepareAndExport takes the
     * PreviewActivity route.
     */
    public boolean isAutoSelected = true;
    /**
     * True only for the "template" class; it hides the add button and time bar, locks every item,
     * routes export to exportTemplate and makes back ask before deleting the template folder.
     */
    public boolean isTemplate = false;
    /**
     * Read from the "mPathJson" extra only in template mode; it stays null otherwise, which makes
     * onCreate skip the aspect-ratio read.
     */
    public String mPathJson = null;
    /**
     * True when every preview item has isImage set. updateSeekBarRange recomputes it, and the
     * merge task's onPostExecute reads it to choose between rendering an MP4 and handing the first
     * image straight on; nothing refreshes it in between, so the last updateSeekBarRange result
     * decides.
     */
    public boolean checkGif = true;

    public static final int defaultFlag;
    static {
        defaultFlag = 0;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status and navigation bars; a swipe brings them back briefly.
        // getWindowInsetsController can return null, hence the guard.
        WindowInsetsControllerCompat insetsController = ViewCompat.getWindowInsetsController(getWindow().getDecorView());
        if (insetsController != null) {
            insetsController.hide(WindowInsetsCompat.Type.systemBars());
            insetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        }
        setContentView(R.layout.activity_edit_selected_photo);
        AdBannerManager.getInstance().loadBanner(this);
        mClassPrefix = getIntent().getStringExtra("class");
        // Both flags are set in every branch, so any value other than "v1" or "template", such as
        // "v2", leaves neither set and export takes the plain merge path.
        if (mClassPrefix.equalsIgnoreCase("v1")) {
            isAutoSelected = true;
            isTemplate = false;
        } else if (mClassPrefix.equalsIgnoreCase("template")) {
            isTemplate = true;
            isAutoSelected = false;
            mPathJson = getIntent().getStringExtra("mPathJson");
        } else {
            isTemplate = false;
            isAutoSelected = false;
        }
        findViewById(R.id.btnBack).setOnClickListener(new ActionClickListener(this, 1));
        // The finish button gets a listener but is hidden right away, so it cannot be tapped
        // unless made visible elsewhere.
        findViewById(R.id.btnFinish).setOnClickListener(new SwitchClickListener(this, 0));
        findViewById(R.id.btnFinish).setVisibility(View.INVISIBLE);

        ((TextView) findViewById(R.id.titleBar)).setText(getString(R.string.photo_preview));
        tvLoadingProgcess = findViewById(R.id.tvLoadingProgcess);
        loadingViewCompressImage = findViewById(R.id.loadingViewCompressImage);
        loadingViewCompressImage.setVisibility(View.GONE);

        mSeekBar = findViewById(R.id.seek_bar_time);

        // Starts the slider at 3; updateSeekBarRange then sets the maximum, which it labels in
        // seconds.
        mSeekBar.setProgress(3.0f);
        updateSeekBarRange();

        btn_edit_photo = findViewById(R.id.btnEditPhoto);
        ViewGroup movie_add_float = findViewById(R.id.movie_add_float);
        btn_add_photo = findViewById(R.id.photo_add_float);
        imageViewPhoto = findViewById(R.id.imageViewPhoto);

        btn_add_photo.setOnClickListener(this);

        // In template mode the controls that change the photo count and per-photo time are
        // removed.
        if (isTemplate) {
            btn_add_photo.setVisibility(View.GONE);
            findViewById(R.id.timeBar).setVisibility(View.GONE);
        }
        btn_edit_photo.setOnClickListener(this);
        movie_add_float.setOnClickListener(this);

        mSeekBar.setOnSeekChangeListener(new SeekBarListener(this));
        // Template only: the project's stored aspect ratio replaces the canvas size before the
        // preview view is sized below. A zero width or height leaves the canvas as it was, and any
        // exception from the read is swallowed with the same result.
        if (mPathJson != null) {
            final JSONObject jsonObject = ProjectJson.readJsonFile(mPathJson);
            try {
                Dimensions appSize = ProjectJson.readAspectRatio(jsonObject);

                int w = appSize.width;
                int h = appSize.height;
                if (w != 0 && h != 0) {
                    SlideshowState.setCanvasSize(w, h);
                    LoggerCore.e("showAspectRatio w: " + w + " h: " + h);
                    LoggerCore.e("showAspectRatio sw: " + SlideshowState.canvasHeight + " sh: " + SlideshowState.canvasWidth);

                    int screenWidth = mInstance.getResources().getDisplayMetrics().widthPixels;
                    int previewHeight;
                    // Landscape templates span the display width and scale the height; portrait
                    // ones take half of ScreenMetrics.screenWidth as the height and scale the
                    // width. For a 720x1280 template with screenWidth 1080: height 1080 / 2 = 540,
                    // width 720 * 540 / 1280 = 303 after integer division.
                    if (w > h) {
                        previewHeight = SlideshowState.canvasWidth * screenWidth / SlideshowState.canvasHeight;
                    } else {
                        previewHeight = ScreenMetrics.screenWidth / 2 * 1;
                        screenWidth = w * previewHeight / h;
                    }
                    // The computed preview width and height are kept in the shared
                    // SlideshowState.startIndex and endIndex fields.
                    SlideshowState.startIndex = screenWidth;
                    SlideshowState.endIndex = previewHeight;
                }
            } catch (Exception ex) {
            }
        }

        // Sizes the large preview to the canvas ratio, with sw read from canvasHeight, sh from
        // canvasWidth, and the view given width screenWidth and height itemWidth. When sw > sh,
        // e.g. 1280 and 720 on a 1080-pixel display, the view is 1080 wide and 720 * 1080 / 1280 =
        // 607 high; otherwise the height is 1080 / 6 * 3 = 540 and the width 540 * sw / sh. A
        // canvas with both sides zero reaches that second formula and throws ArithmeticException.
        int sw = SlideshowState.canvasHeight;
        int sh = SlideshowState.canvasWidth;
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        int itemWidth = ScreenMetrics.screenWidth / 6 * 3;
        if (sw > sh) {
            itemWidth = SlideshowState.canvasWidth * screenWidth / SlideshowState.canvasHeight;
        } else {
            screenWidth = itemWidth * sw / sh;
        }
        LoggerCore.e("showAspectRatio w: " + sw + " h: " + sh);
        LoggerCore.e("showAspectRatio sw: " + SlideshowState.canvasHeight + " sh: " + SlideshowState.canvasWidth);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, itemWidth);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        imageViewPhoto.setLayoutParams(params);

        RecyclerView mPhotoPaths = findViewById(R.id.recyclerPhoto);
        RecyclerHelper mRecyclerViewDragDropManager = new RecyclerHelper();
        mRecyclerViewDragDropManager.initiateOnMove = false;
        mRecyclerViewDragDropManager.initiateOnLongPress = true;
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, giving a single scrolling row of
        // thumbnails.
        mPhotoPaths.setLayoutManager(new LinearLayoutManager(this, 0, false));
        mPhotoListAdapter = new PhotoRecyclerAdapter(2, SlideshowState.previewItems, mInstance, new PhotoSelectListener(this));

        // Stable ids have to be turned on before the adapter is attached; RecyclerView throws if
        // this changes once the adapter has observers, so this call must stay above setAdapter.
        mPhotoListAdapter.setHasStableIds(true);
        // The RecyclerView shows the wrapper from the helper, while this class keeps calling
        // notifyDataSetChanged on mPhotoListAdapter itself.
        mPhotoPaths.setAdapter(mRecyclerViewDragDropManager.wrapAdapter(mPhotoListAdapter));
        mRecyclerViewDragDropManager.attachRecyclerView(mPhotoPaths);

        // In template mode every item is locked, and only index 0 ends with isCurrent set. An
        // empty shared list closes the screen at once, since there is nothing to preview, crop or
        // export.
        if (SlideshowState.previewItems.size() > 0) {
            currentItemSelect = 0;
            for (int i = 0; i < SlideshowState.previewItems.size(); i++) {
                if (isTemplate) {
                    SlideshowState.previewItems.get(i).isLocked = true;
                }
                SlideshowState.previewItems.get(i).isCurrent = false;
                if (i == currentItemSelect) {
                    SlideshowState.previewItems.get(i).isCurrent = true;
                }
            }
            // centerCrop fills the view; the picker's photo and broken-image drawables show while
            // loading and on failure, and dontAnimate drops the fade when the image is swapped.
            final RequestOptions options = new RequestOptions();
            options.centerCrop()
                    .placeholder(R.drawable.__picker_ic_photo_black_48dp)
                    .error(R.drawable.__picker_ic_broken_image_black_48dp);
            Glide.with(mInstance).load(SlideshowState.previewItems.get(0).path).apply(options).dontAnimate().into(imageViewPhoto);
        } else {
            finish();
        }
    }

    /**
     * Rescans the list and returns checkGif. Only when every item is an image and the list is not
     * empty does it cap the slider at 90 divided by the photo count, with a floor of 3: 10 photos
     * give 9, 7 give 12 after integer division, and 40 give 2, raised to 3. With any non-image
     * item the maximum and label stay as they were.
     */
    public final boolean updateSeekBarRange() {
        checkGif = true;
        for (int i = 0; i < SlideshowState.previewItems.size(); i++) {
            if (!SlideshowState.previewItems.get(i).isImage) {
                checkGif = false;
            }
        }

        if (checkGif && SlideshowState.previewItems.size() > 0) {
            int maxValue = 90 / SlideshowState.previewItems.size();
            if (maxValue <= 3) maxValue = 3;
            mSeekBar.setMax(maxValue);

            TextView textEndTIme = findViewById(R.id.textEndTime);
            textEndTIme.setText(maxValue + "s");
        }

        return checkGif;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Just finishes this activity, returning to whichever screen started it.
            case R.id.photo_add_float:
                finish();
                break;
            case R.id.btnEditPhoto:
                if (currentItemSelect < SlideshowState.previewItems.size()) {
                    // Opens the cropper on the current item's uri with aspect ratio canvasHeight
                    // to canvasWidth, the same width/height order used for the preview view; the
                    // result comes back through onActivityResult.
                    CropImage.ActivityBuilder builder = CropImage.activity(SlideshowState.previewItems.get(currentItemSelect).uri);
                    builder.setAspectRatio(SlideshowState.canvasHeight, SlideshowState.canvasWidth);
                    builder.start(this);
                }

                break;
            case R.id.movie_add_float:
                // The overlay is made visible before branching, so both export routes start with
                // it showing.
                loadingViewCompressImage.setVisibility(View.VISIBLE);
                tvLoadingProgcess.setText("Loading Buffer...");
                if (isTemplate) {
                    exportTemplate();
                } else {
                    prepareAndExport();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Auto-selected photos go to PreviewActivity with a bundled track as audio; otherwise a single
     * photo is handed to the editor directly, and two or more are built on a background thread
     * into a project JSON and then rendered or handed on. Each route rebuilds shared
     * SlideshowState fields instead of returning a value.
     */
    public final void prepareAndExport() {
        if (isAutoSelected) {
            int minPhotos = ConstantValues.maxImages;
            if (SlideshowState.previewItems.size() >= 1) {
                try {
                    // The temp audio folder is created if needed and any earlier temp.mp3 is
                    // removed before the raw resource is copied in 1024-byte chunks.
                    File tmpAudio = AppDirs.tempAudioDir;
                    tmpAudio.mkdirs();
                    File output = new File(tmpAudio, "temp.mp3");
                    if (output.exists()) {
                        AppDirs.deleteRecursively(output);
                    }
                    // Copy the bundled default track to a temp file and use it as the slideshow audio
                    InputStream ins = this.getResources().openRawResource(R.raw.love);
                    FileOutputStream outputStream = new FileOutputStream(output);
                    int read;
                    byte bufferInput[] = new byte[1024];
                    while ((read = ins.read(bufferInput)) > 0) {
                        outputStream.write(bufferInput, 0, read);
                    }
                    MediaInfo item = new MediaInfo();
                    item.path = output.getAbsolutePath();
                    MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                    mediaMetadataRetriever.setDataSource(output.getAbsolutePath());
                    // The duration key gives milliseconds; if it is missing, parseLong throws, the
                    // catch prints it, and selectedMediaSource keeps its earlier value because it
                    // is assigned last.
                    String duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    item.duration = Long.parseLong(duration);
                    item.name = "temp";
                    SlideshowState.selectedMediaSource = item;
                } catch (final Exception e) {
                    e.printStackTrace();
                }
                /* clear temp file */
                AppDirs.clearTempDir();
                // Resets the shared flag and path list before the preview opens, so values from an
                // earlier run are not reused.
                SlideshowState.isFinishRequested = false;
                SlideshowState.imagePaths.clear();
                // Each photo's time here is in milliseconds; the preview counts frames, so each
                // photo starts at its default of scaleFactor seconds.
                for (int i = 0; i < SlideshowState.previewItems.size(); i++) {
                    SlideshowState.previewItems.get(i).duration = (int) (SlideshowState.scaleFactor * SlideshowState.transitionDuration);
                }

                // This activity is not finished, so it stays under PreviewActivity and its onStart
                // runs again on return.
                startActivity(new Intent(EditSelectedPhotoActivity.this, PreviewActivity.class));
                return;
            } else {
                Toast.makeText(getApplication(), "Select more than 2 pictures!", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Plain mode (neither auto-selected nor template). An empty list does nothing here.
            if (SlideshowState.previewItems.size() > 0) {
                // With one item the loop runs once with i at 0, so previewItems.get(0) is the same
                // item as get(i). mType 10 marks an image and 11 anything else, the same codes the
                // multi-item route writes into the project.
                if (SlideshowState.previewItems.size() == 1) {
                    SlideshowState.mediaItems.clear();
                    for (int i = 0; i < SlideshowState.previewItems.size(); i++) {
                        int mType = 11;
                        if (SlideshowState.previewItems.get(i).isImage) {
                            mType = 10;
                            Bitmap bmp = BitmapUtils.loadBitmap(SlideshowState.previewItems.get(0).path);
                            // Images are scaled to canvasHeight by canvasWidth and saved as a
                            // timestamped PNG in tempDir; the item's path switches to that file
                            // after compress, so an IOException leaves the original path.
                            Bitmap bmpResize = BitmapUtils.scaleBitmap(bmp, SlideshowState.canvasHeight, SlideshowState.canvasWidth);
                            String pathSave = AppDirs.tempDir + "/png_" + System.currentTimeMillis() + ".png";
                            try (FileOutputStream out = new FileOutputStream(pathSave)) {
                                bmpResize.compress(Bitmap.CompressFormat.PNG, 100, out); // bmp is your Bitmap instance
                                SlideshowState.previewItems.get(i).path = pathSave;
                                // PNG is a lossless format, the compression factor (100) is ignored
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        MediaItem j = new MediaItem(SlideshowState.previewItems.get(i).uri, SlideshowState.previewItems.get(i).path, "Image", 1, 1);
                        j.setDuration(SlideshowState.previewItems.get(i).duration);
                        j.setmType(mType);
                        SlideshowState.mediaItems.add(j);
                        // The built item is also stored in SlideshowState.selectedMusic; then the
                        // interstitial is shown with InterstitialEditorLauncher taking over, and
                        // both picker screens are closed.
                        SlideshowState.selectedMusic = j;
                        AdBannerManager.getInstance().presentInterstitial(mInstance, AdManager.interstitialAd, new InterstitialEditorLauncher(this));
                        PickImageForSlideshowActivity.finishInstance();
                        MediaSelectActivity.finishActivity();
                    }
                } else {
                    loadingViewCompressImage.setVisibility(View.VISIBLE);
                    tvLoadingProgcess.setText("Loading Buffer...");
                    // Two or more items: bitmap scaling and JSON writing run on a background
                    // thread, and the result is handled in onPostExecute on the main thread.
                    new AsyncTask<Void, Void, Integer>() {
                        // Running total of clip durations, summed in doInBackground and passed to
                        // onPostExecute as the result.
                        int duration = 0;

                        @Override
                        protected Integer doInBackground(Void... params) {
                            // The shared list is rebuilt from scratch in preview order, dropping
                            // items from any earlier export.
                            SlideshowState.mediaItems.clear();
                            for (int j = 0; j < SlideshowState.previewItems.size(); j++) {
                                int mType = 11;
                                if (SlideshowState.previewItems.get(j).isImage) {
                                    mType = 10;
                                }
                                MediaItem i = new MediaItem(SlideshowState.previewItems.get(j).uri,
                                        SlideshowState.previewItems.get(j).path, "Image", 1, 1);
                                i.setDuration(SlideshowState.previewItems.get(j).duration);
                                i.setmType(mType);

                                SlideshowState.mediaItems.add(i);
                            }
                            if (SlideshowState.mediaItems.size() > 0) {
                                // A new merger.json project in tempDir receives one clip and one
                                // image entry per item, in list order.
                                final File projectFile2 = new File(AppDirs.tempDir, "merger.json");
                                ProjectJson.createProject(projectFile2);
                                for (int i = 0; i < SlideshowState.mediaItems.size(); i++) {
                                    if (SlideshowState.mediaItems.get(i).getmType() == 10) {
                                        // Unlike the single-item route, only the MediaItem's path
                                        // switches to the scaled PNG; the preview item keeps its
                                        // original path.
                                        Bitmap bmp = BitmapUtils.loadBitmap(SlideshowState.mediaItems.get(i).getPath());
                                        Bitmap bmpResize = BitmapUtils.scaleBitmap(bmp, SlideshowState.canvasHeight, SlideshowState.canvasWidth);
                                        String pathSave = AppDirs.tempDir + "/png_" + System.currentTimeMillis() + ".png";
                                        try (FileOutputStream out = new FileOutputStream(pathSave)) {

                                            bmpResize.compress(Bitmap.CompressFormat.PNG, 100, out); // bmp is your Bitmap instance
                                            SlideshowState.mediaItems.get(i).setPath(pathSave);
                                            // PNG is a lossless format, the compression factor (100) is ignored
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    SlideshowState.mediaItems.get(i).getPath();
                                    MediaClip mediaClip = new MediaClip(SlideshowState.mediaItems.get(i).getPath());
                                    // Each clip covers 0 to its own duration, and durations add up
                                    // in the items' own units: 3000, 3000 and 2000 give a total of
                                    // 8000.
                                    duration += SlideshowState.mediaItems.get(i).getDuration();
                                    mediaClip.setType(SlideshowState.mediaItems.get(i).getmType());
                                    TimeRange timeRange = new TimeRange(0, SlideshowState.mediaItems.get(i).getDuration());
                                    mediaClip.setTimeRange(timeRange);

                                    ProjectJson.addClip(mediaClip);
                                    ProjectJson.addImage(mediaClip);
                                }
                            }
                            return duration;
                        }

                        @Override
                        protected void onPostExecute(Integer integer) {
                            super.onPostExecute(integer);
                            // Runs on the main thread once the project is written; integer is the
                            // summed duration.
                            loadingViewCompressImage.setVisibility(View.VISIBLE);
                            if (SlideshowState.mediaItems.size() > 0) {
                                // When at least one item is invalid, the clips are rendered into a
                                // VIDEO_MERGER_<millis>.mp4 file in jalvoMexDir. ExportListener
                                // receives the output path and the total duration.
                                if (!checkGif) {
                                    int duration = integer;
                                    File dir = AppDirs.jalvoMexDir;
                                    if (!dir.exists()) {
                                        dir.mkdirs();
                                    }
                                    String filePathRender = dir.getAbsolutePath() + "/VIDEO_MERGER_" + System.currentTimeMillis() + ".mp4";
                                    LoggerCore.e("filePathRender: " + filePathRender);

                                    // The preferences hold "soft" codec choices, so they are
                                    // inverted: export_soft_encode true turns MediaCodec encoding
                                    // off, and both default to hardware codecs.
                                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplication());
                                    boolean bEncode = prefs.getBoolean("export_soft_encode", false);
                                    boolean bDecode = prefs.getBoolean("export_soft_decode", false);
                                    // The render gets height canvasWidth and width canvasHeight,
                                    // the same pairing used when scaling the images, and takes its
                                    // clip list from ProjectJson.projectFile.
                                    final VideoExportInfo info = new VideoExportInfo(filePathRender);
                                    info.setHeight(SlideshowState.canvasWidth);
                                    info.setWidth(SlideshowState.canvasHeight);
                                    info.setMediaCodecDecode(!bDecode);
                                    info.setMediaCodecEncode(!bEncode);
                                    info.setFileJsonSource(ProjectJson.projectFile);

                                    LoggerCore.e("export getHeight: " + SlideshowState.canvasWidth);
                                    LoggerCore.e("export getWidth: " + SlideshowState.canvasHeight);
                                    LoggerCore.e("export getHeight1: " + info.getHeight());
                                    LoggerCore.e("export getWidth2: " + info.getWidth() + "\n");
                                    LoggerCore.e("export setFileJsonSource: " + info.getFileJsonSource() + "\n");
                                    ProjectJson.readJsonFile(ProjectJson.projectFile.getAbsolutePath()).toString();

                                    // Returning here skips the image-only handoff below; what
                                    // follows the render is up to the listener.
                                    TrinityCore.createExport(EditSelectedPhotoActivity.this).export(info, new ExportListener(EditSelectedPhotoActivity.this, filePathRender, duration));
                                    return;
                                }
                                // Every item is an image, so nothing is rendered: one MediaItem
                                // with no uri, the first item's scaled path and the summed
                                // duration becomes selectedMusic before the interstitial and
                                // editor launch.
                                MediaItem j = new MediaItem(null, SlideshowState.mediaItems.get(0).getPath(), "Image", 0, 0);
                                j.setmType(10);
                                j.setDuration(integer);
                                SlideshowState.selectedMusic = j;
                                AdBannerManager.getInstance().presentInterstitial(mInstance, AdManager.interstitialAd, new InterstitialEditorLauncher(EditSelectedPhotoActivity.this));
                                PickImageForSlideshowActivity.finishInstance();
                                MediaSelectActivity.finishActivity();
                            } else {
                                // The background pass produced no media, so a message is shown
                                // instead of continuing.
                                NetworkUtils.showMessage(mInstance, "Empty Media!");
                            }
                        }
                    }.execute();
                }
            }
        }
    }

    /**
     * Reverses the shared list, rescales images into the template's project folder off the main
     * thread, then rewrites the template JSON with the new images and sticker entries before
     * launching through TemplateLaunchCallback.
     */
    public final void exportTemplate() {
        ArrayList<SlideItem> tempPreviewItems = new ArrayList<>();
        // Reverses previewItems in place through a temporary list: [A, B, C] becomes [C, B, A].
        for (int i = SlideshowState.previewItems.size() - 1; i >= 0; i--) {
            tempPreviewItems.add(SlideshowState.previewItems.get(i));
        }
        SlideshowState.previewItems.clear();
        for (int i = 0; i < tempPreviewItems.size(); i++) {
            SlideshowState.previewItems.add(tempPreviewItems.get(i));
        }

        final JSONObject jsonObject = ProjectJson.readJsonFile(mPathJson);
        String mFolderName = "";
        try {
            try {
                // With several status_project entries the last "name_project" wins; on any error
                // the name stays empty.
                final JSONArray jsonarray = jsonObject.getJSONArray("status_project");
                for (int i = 0; i < jsonarray.length(); i++) {
                    mFolderName = ((JSONObject) jsonarray.get(i)).getString("name_project");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            final String finalMFolderName = mFolderName;
            // The outer try only covers building and starting the task; exceptions inside the task
            // are caught there.
            new AsyncTask<Void, Void, Void>() {

                @Override
                protected Void doInBackground(Void... params) {
                    // mediaItems is cleared here and rebuilt in onPostExecute. Images are scaled
                    // to canvasHeight by canvasWidth and saved in the project folder, and each
                    // preview item's path moves to its PNG unless the write throws IOException.
                    SlideshowState.mediaItems.clear();
                    for (int i = 0; i < SlideshowState.previewItems.size(); i++) {
                        if (SlideshowState.previewItems.get(i).isImage) {
                            Bitmap bmp = BitmapUtils.loadBitmap(SlideshowState.previewItems.get(i).path);
                            Bitmap bmpResize = BitmapUtils.scaleBitmap(bmp, SlideshowState.canvasHeight, SlideshowState.canvasWidth);
                            String pathSave = AppDirs.projectVideoDir + "/" + finalMFolderName + "/png_" + System.currentTimeMillis() + ".png";
                            try (FileOutputStream out = new FileOutputStream(pathSave)) {
                                bmpResize.compress(Bitmap.CompressFormat.PNG, 100, out); // bmp is your Bitmap instance
                                SlideshowState.previewItems.get(i).path = pathSave;
                                // PNG is a lossless format, the compression factor (100) is ignored
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    try {
                        // The first clip's path becomes the last preview item, which after the
                        // reversal is the one that came first before it: [A, B, C] turns into [C,
                        // B, A], so A is used.
                        JSONArray jsonArrayAssets = jsonObject.getJSONArray("clips");
                        JSONObject j = jsonArrayAssets.getJSONObject(0);
                        j.put("path", SlideshowState.previewItems.get(SlideshowState.previewItems.size() - 1).path);
                        ProjectJson.writeProjectTo(jsonObject.toString(), mPathJson);

                        // Clear the "images" array before re-adding the edited images
                        if (jsonObject != null) {
                            try {
                                int length = jsonObject.getJSONArray("images").length();
                                for (int i = 0; i < length; i++) {
                                    jsonObject.getJSONArray("images").remove(0);
                                }
                                ProjectJson.writeProjectTo(jsonObject.toString(), mPathJson);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        SlideshowState.mediaItems.clear();
                        // Rebuilds mediaItems as images (type 10) and appends each one to the
                        // template file through addImageTo; selectedMusic ends up as the last
                        // item.
                        for (int i = 0; i < SlideshowState.previewItems.size(); i++) {
                            int mType = 10;
                            MediaItem j2 = new MediaItem(SlideshowState.previewItems.get(i).uri, SlideshowState.previewItems.get(i).path, "Image", 1, 1);
                            j2.setDuration(SlideshowState.previewItems.get(i).duration);
                            j2.setmType(mType);
                            SlideshowState.mediaItems.add(j2);
                            SlideshowState.selectedMusic = j2;

                            MediaItem j1 = SlideshowState.mediaItems.get(i);
                            j1.getPath();
                            MediaClip mediaClip = new MediaClip(j1.getPath(), new TimeRange(0, j1.getDuration()));
                            mediaClip.getPath();
                            ProjectJson.addImageTo(mediaClip, mPathJson);
                        }

                        final ImageStickerBuilder imageStickerBuilder = new ImageStickerBuilder();

                        // Stickers come from the in-memory jsonObject and are matched by index,
                        // sticker i to mediaItems.get(i). More stickers than items makes get
                        // throw, and the outer catch then skips the rest, including the ad and the
                        // template launch.
                        final ArrayList<StickerPropertyModel> mStickers = ProjectJson.readTransitionGifs(jsonObject);


                        for (int i = 0; i < mStickers.size(); i++) {
                            StickerPropertyModel s = mStickers.get(i);

                            String pathSticker = s.getmEffect().path;
                            String idPathSticker = s.getmEffect().name;
                            s.getmIdentifyId();
                            String path = SlideshowState.mediaItems.get(i).getPath();

                            imageStickerBuilder.buildImageSticker(SlideshowState.mediaItems.get(i), s.getStartTime(), s.getEndTime(), true, s);
                        }

                        // Reads the template file back after the calls above and writes the same
                        // content to the same path.
                        JSONObject updatedJson = ProjectJson.readJsonFile(mPathJson);
                        try {
                            ProjectJson.writeProjectTo(updatedJson.toString(), mPathJson);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Opening the next screen is left to TemplateLaunchCallback, which
                        // receives the template path.
                        AdBannerManager.getInstance().presentInterstitial(mInstance, AdManager.interstitialAd, new TemplateLaunchCallback(EditSelectedPhotoActivity.this, mPathJson));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 203 && intent != null && resultCode == RESULT_OK) {
            try {
                Uri resultUri = CropImage.getActivityResult(intent).getUri();

                String name = "image_crop_" + System.currentTimeMillis() + ".png";
                File file2 = new File(AppDirs.cropImageDir, name);
                InputStream content;
                content = getContentResolver().openInputStream(resultUri);
                FileUtils.copyInputStreamToFile(content, file2);

                String path = file2.getAbsolutePath();
                if (currentItemSelect < SlideshowState.previewItems.size()) {
                    SlideshowState.previewItems.get(currentItemSelect).uri = resultUri;
                    SlideshowState.previewItems.get(currentItemSelect).path = file2.getAbsolutePath();
                    SlideshowState.previewItems.get(currentItemSelect).name = file2.getName();
                    SlideshowState.previewItems.get(currentItemSelect).folderPath = file2.getParent();
                    mPhotoListAdapter.notifyDataSetChanged();
                    // onStart ran before this result, so the large preview is reloaded from the new path.
                    Glide.with(mInstance).load(path).apply(new RequestOptions().centerCrop().placeholder(R.drawable.__picker_ic_photo_black_48dp).error(R.drawable.__picker_ic_broken_image_black_48dp)).dontAnimate().into(imageViewPhoto);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(mInstance, "Error: " + e, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (mPhotoListAdapter != null && imageViewPhoto != null) {
            if (currentItemSelect < SlideshowState.previewItems.size()) {
                String scrog = SlideshowState.previewItems.get(currentItemSelect).path;
                for (int i = 0; i < SlideshowState.previewItems.size(); i++) {
                    SlideshowState.previewItems.get(i).isCurrent = false;
                    if (i == currentItemSelect) {
                        SlideshowState.previewItems.get(i).isCurrent = true;
                    }
                }
                final RequestOptions options = new RequestOptions();
                options.centerCrop()
                        .placeholder(R.drawable.__picker_ic_photo_black_48dp)
                        .error(R.drawable.__picker_ic_broken_image_black_48dp);
                Glide.with(mInstance).load(SlideshowState.previewItems.get(currentItemSelect).path).apply(options).dontAnimate().into(imageViewPhoto);
                mPhotoListAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Runtime.gc only suggests a collection; the VM may ignore it.
        Runtime.getRuntime().gc();
    }

    @Override
    public final void onBackPressed() {
        // Back goes through confirmExit so a template can be deleted and the right picker
        // reopened.
        confirmExit();
    }

    /**
     * Template mode asks before deleting, with "No" just closing the dialog; other modes go
     * straight back.
     */
    public final void confirmExit() {
        if (isTemplate) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Delete entry");
            builder.setMessage("Are you sure you want to delete template?");
            DeleteEntry listener = new DeleteEntry();
            builder.setPositiveButton(android.R.string.yes, listener);
            builder.setNegativeButton(android.R.string.no, new DismissOnClickListener());
            builder.show();
        } else {
            returnToPicker();
        }
    }

    /**
     * "Yes" deletes the whole folder holding the template JSON, including every file in it. A
     * failed delete is printed and ignored, and the user is still sent back.
     */
    public class DeleteEntry implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface di, int which) {
            File parentDir = new File(mPathJson).getParentFile();
            String pathFolder = parentDir.getAbsolutePath();
            try {
                FileUtils.forceDelete(parentDir);
            } catch (Exception e) {
                e.printStackTrace();
                e.toString();
            }
            di.dismiss();
            returnToPicker();
        }
    }

    /**
     * "v2" goes back to PickImageForSlideshowActivity; every other class value, including "v1" and
     * "template", goes to MediaSelectActivity. Any open instance of the target screen is finished
     * first, and navigation waits for the interstitial to be dismissed or to fail.
     */
    public final void returnToPicker() {
        if (mClassPrefix.equalsIgnoreCase("v2")) {
            Activity pickerInstance = PickImageForSlideshowActivity.instance;
            if (pickerInstance != null) {
                pickerInstance.finish();
            }
            AdBannerManager.getInstance().presentInterstitial(mInstance, AdManager.interstitialAd, new InterstitialCallback() {
                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {

                }

                @Override
                public void onAdFailed() {
                    // Starts loading the next interstitial, then reopens the picker with the same
                    // class extra and closes this screen.
                    AdManager.loadInterstitial(mInstance);
                    startActivity(new Intent(mInstance, PickImageForSlideshowActivity.class).putExtra("class", mClassPrefix));
                    finish();
                }

                @Override
                public void onAdDismissed() {
                    AdManager.loadInterstitial(mInstance);
                    startActivity(new Intent(mInstance, PickImageForSlideshowActivity.class).putExtra("class", mClassPrefix));
                    finish();
                }
            });

        } else {
            Activity selectInstance = MediaSelectActivity.instance;
            if (selectInstance != null) {
                selectInstance.finish();
            }
            // Same handling as the "v2" branch, but reopening MediaSelectActivity.
            AdBannerManager.getInstance().presentInterstitial(mInstance, AdManager.interstitialAd, new InterstitialCallback() {
                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {

                }

                @Override
                public void onAdFailed() {
                    AdManager.loadInterstitial(mInstance);
                    startActivity(new Intent(mInstance, MediaSelectActivity.class).putExtra("class", mClassPrefix));
                    finish();
                }

                @Override
                public void onAdDismissed() {
                    AdManager.loadInterstitial(mInstance);
                    startActivity(new Intent(mInstance, MediaSelectActivity.class).putExtra("class", mClassPrefix));
                    finish();
                }
            });
        }
    }

    @Override
    public final void onPostResume() {
        super.onPostResume();
    }
}
