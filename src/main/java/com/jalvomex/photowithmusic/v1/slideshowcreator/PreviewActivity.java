/*
 * Runs the slideshow preview screen. It builds the editing panels, plays pre-rendered frames in
 * step with background music, re-renders images when a filter, frame or canvas size changes, and
 * saves the project to SQLite before opening the progress screen. onCreate sets the layout and
 * calls initViews, which wires the lists and listeners, starts FilterPreviewTask and starts
 * playback; it then calls applyEffectsAsync. PlaybackController is posted to mainHandler every 30
 * ms, and each tick runs advancePlayback, which shows SlideshowState.imagePaths[playProgress]
 * through Glide and moves the seek bar. Most shared state lives in static SlideshowState,
 * ScreenMetrics and Constant fields, so call order across these methods decides what each step
 * sees.
 */
package com.jalvomex.photowithmusic.v1.slideshowcreator;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import media.picker.ui.ActionClickListener;
import app.preview.adapter.EditMenuAdapter;
import app.preview.adapter.EffectThemeAdapter;
import app.preview.adapter.FilterAdapter;
import app.preview.adapter.FrameThemeAdapter;
import app.preview.adapter.ImageItemsAdapter;
import app.preview.adapter.LabelAdapter;
import app.preview.adapter.TextFrameAdapter;
import app.preview.adapter.ThemeAdapter;
import app.ads.AdBannerManager;
import app.callbacks2.FilterClickListener;
import clicks.DeleteClickListener;
import clicks.ItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.BaseActivity;
import com.jalvomex.photowithmusic.v1.slideshowcreator.data.ObjectThemeForVideo;
import com.jalvomex.photowithmusic.v1.slideshowcreator.service.CreateVideoService;
import com.jalvomex.photowithmusic.v1.slideshowcreator.service.ImageCreatorService;
import com.jalvomex.photowithmusic.v1.slideshowcreator.service.MainProgressCreate;
import com.jalvomex.photowithmusic.v1.videomakerv2.utils.Constant;
import com.jalvomex.photowithmusic.v2.apidata.ConfigValues;
import com.jalvomex.photowithmusic.v2.apidata.ObjectFrame;

import app.preview.listeners.AlphaSeekBarListener;
import app.preview.listeners.EffectChoiceListener;
import app.preview.listeners.FadeInClickListener;
import app.preview.listeners.FadeOutClickListener;
import app.preview.listeners.FrameRatioListener;
import app.preview.listeners.HidePanelOrSizeClickListener;
import app.preview.listeners.HideViewClickListener;
import app.preview.listeners.MultiActionClickListener;
import app.preview.listeners.PanelOrSizeClickListener;
import app.preview.listeners.PreviewImageTarget;
import app.preview.listeners.SecondPanelClickListener;
import app.preview.listeners.SingleThemeListener;
import app.preview.listeners.SongEditClickListener;
import app.preview.listeners.ThemeChoiceListener;
import app.database.AssetDatabaseHelper;
import app.filter.FilterExporter;
import gles.EglHelper;
import app.listeners3.ViewClickListener;
import app.network.ThumbnailItem;
import imaging.BitmapUtils;
import app.model.Keyframe;
import model.SlideItem;
import app.model.TextFrame;
import app.editor.overlay.ClickRouter;
import screen.ScreenMetrics;
import app.callbacks.DialogButtonClickListener;
import app.callbacks.SecondaryActionClickListener;
import app.callbacks.SlideshowState;
import app.sticker.DataDownloader;
import app.media.files.AppDirs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.egl.EGL10;

import org.wysaid.nativePort.CGEImageHandler;
import org.wysaid.nativePort.CGENativeLibrary;

/**
 * Acts as the click listener for the back button, the finish button and the preview tap area, and
 * as the listener for the play-time seek bar. initViews registers it for all four.
 */
public class PreviewActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Used as index 0, as the reset value for progress and as the mode argument passed to several
     * listener constructors. Passing a different number to those constructors selects other
     * behaviour in the listener classes.
     */
    public static final int ZERO_VALUE = 0;

    /**
     * Horizontal list with one rendered thumbnail per filter. Its adapter is set only in
     * FilterPreviewTask.onPostExecute, after filterBitmaps has been filled.
     */
    public RecyclerView filterPreviewRecycler;
    /**
     * Made visible in initViews and in FilterPreviewTask.onPreExecute, and hidden once the filter
     * thumbnails are ready.
     */
    public LinearLayout filterLoader;
    public int[] themeIndices = {1, 2, 3, 4, 5};
    // UI components
    public View loaderView;
    /**
     * Overlay shown while applyEffectsAsync or loadSourceBitmaps work in the background. The text
     * view below it shows a counter such as "2/5".
     */
    public View effectLoaderView;
    public TextView effectLoaderText;
    /**
     * Play/pause indicator. pauseWithFade fades it in and resumeWithFade fades it out over 500 ms.
     */
    public View playPauseView;
    /**
     * Overlay image set by setFilterImage. frameOverlay is set by setFrameImage and starts
     * invisible.
     */
    public ImageView filterOverlay;
    public ImageView frameOverlay;
    public ImageView previewImage;
    /**
     * Volume from 0 to 100, mirrored by the volume seek bar in setupMusicControls. It is also
     * stored in Constant.volumeMusicBackground as a fraction from 0 to 1.
     */
    public int musicVolume = 100;
    /**
     * Rebuilt by prepareMusic on every start or stop of playback, and released in onDestroy. It is
     * null while no music source is selected.
     */
    public MediaPlayer mediaPlayer;
    // Theme and adapters
    public ThemeAdapter themeAdapter;
    public EditMenuAdapter editMenuAdapter;
    public FrameThemeAdapter frameAdapter;
    public ImageItemsAdapter imageItemsAdapter;
    public FilterAdapter filterAdapter;
    public LabelAdapter labelAdapter;
    public TextFrameAdapter textFrameAdapter;
    public EffectThemeAdapter effectAdapter;
    /**
     * Glide manager used for every frame load. It is replaced with a fresh Glide.with(this) when a
     * load throws and after applyEffectsAsync clears the caches.
     */
    public RequestManager requestManager;
    // Handler for UI updates and preloading
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The preloader re-posts itself on preloadHandler every 30 ms until isStopped is set.
     * onDestroy sets that flag and removes it.
     */
    public ImagePreloader imagePreloader = new ImagePreloader();
    public Handler preloadHandler = new Handler(Looper.getMainLooper());
    /**
     * Index of the next frame in SlideshowState.imagePaths. It is also the seek bar's unit, so the
     * seek bar maximum equals SlideshowState.computeTotalDuration(). Time labels divide it by
     * SlideshowState.transitionDuration to get seconds.
     */
    public int playProgress = 0;
    /**
     * Next index into SlideshowState.selectedPaths for ImagePreloader. It is clamped to its end
     * value once that is reached.
     */
    public int preloadIndex = 0;
    // SeekBar custom components
    public SeekBar playTimeSeekBar;
    public TextView endTimeText;
    public TextView timeText;
    /**
     * True between onStartTrackingTouch and onStopTrackingTouch. While it is set, advancePlayback
     * leaves the thumb alone and onProgressChanged treats progress changes as seeks.
     */
    public boolean isUserSeeking = false;
    // playback loop
    public PlaybackController playbackController = new PlaybackController();
    /**
     * Selection highlights for the nine aspect-ratio buttons. showBorder indexes them in the order
     * square, 2, 3, 4, 5, 45, 23, 32, 54.
     */
    public FrameLayout borderSquare, border2, border3, border4, border5, border45, border23, border32, border54;
    // Panel
    public RelativeLayout filterControlRoot, filterVideoLayout, textOnVideoView, labelListView, singleThemeView, frameControlRoot, musicRoot, volumeControlView, fadeControlView, effectControlRoot, imageListRoot, themeRoot, durationRoot, videoSizeRoot;
    public RecyclerView buttonControlRecycler, themeRecycler, effectRecycler, imageListRecycler, frameRecycler, filterRecycler, labelRecycler, textOnVideoRecycler;
    public Switch fadeInSwitch, fadeOutSwitch;
    public CardView applySingleThemeButton;
    // UI
    public ImageView singleThemePreview;
    public CardView playerCard;
    public CardView singleThemePlayerCard;
    /**
     * Filled on FilterPreviewTask's background thread with one bitmap per filter, in the same
     * order as FilterExporter.FILTERS. It is then handed to the filter adapter on the UI thread.
     */
    public ArrayList<Bitmap> filterBitmaps = new ArrayList<>();
    /**
     * "Empty" means no filter is pending. onCreate copies a non-empty SlideshowState.musicTitle
     * into this field, and applyEffectsAsync compares the two to decide whether to re-render.
     */
    public String pendingFilterName = "Empty";
    /**
     * Activity reference passed as a Context from anonymous classes and listeners, where this
     * would refer to the inner object.
     */
    public PreviewActivity selfRef = this;


    /**
     * Initializes all views and sets up listeners.
     *
     */
    public final void initViews() {
        loaderView = (findViewById(R.id.flLoader));
        effectLoaderView = findViewById(R.id.flLoaderEffect);
        effectLoaderText = findViewById(R.id.tvflLoaderEffect);
        effectLoaderView.setVisibility(View.GONE);

        playerCard = findViewById(R.id.rootPlayerView);
        singleThemePlayerCard = findViewById(R.id.rootPlayerViewSingleSelectTheme);

        previewImage = findViewById(R.id.previewImageView1);
        frameOverlay = findViewById(R.id.ivFrame);
        frameOverlay.setVisibility(View.INVISIBLE);
        this.filterOverlay = findViewById(R.id.ivFilter);
        this.playTimeSeekBar = findViewById(R.id.sbPlayTime);
        this.endTimeText = findViewById(R.id.tvEndTime);
        this.timeText = findViewById(R.id.tvTime);
        this.playPauseView = findViewById(R.id.ivPlayPause);
        // The toolbar height is one sixteenth of ScreenMetrics.screenWidth. If that is still 0 on
        // the first run the height is 0; onStart then fills in the metric and calls initViews
        // again. Example: 2260 / 16 gives a 141 px toolbar.
        RelativeLayout toolbar = findViewById(R.id.toolbar);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                ScreenMetrics.screenWidth / 16
        );
        // -1 is the value of RelativeLayout.TRUE, so the rule pins the toolbar to the top.
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        toolbar.setLayoutParams(params);

        this.buttonControlRecycler = findViewById(R.id.rvButtonControl);
        this.themeRecycler = findViewById(R.id.rvThemes2D);
        this.effectRecycler = findViewById(R.id.rvEffects);
        this.imageListRecycler = findViewById(R.id.rvListImages);
        this.filterRecycler = findViewById(R.id.rvFilters);

        // --- Filter Control View Setup ---
        this.filterControlRoot = findViewById(R.id.rootViewFilterControl);

        this.filterVideoLayout = findViewById(R.id.filterVideoLayout);
        this.filterVideoLayout.setVisibility(View.GONE);

        this.textOnVideoView = findViewById(R.id.viewTextOnvideo);
        this.textOnVideoView.setVisibility(View.GONE);

        this.labelListView = findViewById(R.id.viewListLabels);
        this.labelListView.setVisibility(View.GONE);

        this.singleThemeView = findViewById(R.id.viewSelectSingleTheme);
        this.singleThemeView.setVisibility(View.GONE);


        // + ----- Frame Control View Setup ----- +
        this.frameControlRoot = findViewById(R.id.rootViewFrameControl);

        // View Music Root
        this.musicRoot = findViewById(R.id.rootViewMusic);
        // View Volume and Fade sound
        this.volumeControlView = findViewById(R.id.viewVolumeSoundControl);
        this.volumeControlView.setVisibility(View.GONE);
        this.fadeControlView = findViewById(R.id.viewFadeSoundControl);
        this.fadeControlView.setVisibility(View.GONE);

        // View controll Effects
        this.effectControlRoot = findViewById(R.id.rootViewEffectControl);
        this.imageListRoot = findViewById(R.id.rlRootViewListImage);
        // View theme
        this.themeRoot = findViewById(R.id.rootViewTheme);
        this.themeRoot.setVisibility(View.GONE);
        // + ----- View durration+videosize ----- +
        this.durationRoot = findViewById(R.id.rvDuration);
        this.videoSizeRoot = findViewById(R.id.rvVideoSize);

        // + ------- List Frame ---------
        this.frameRecycler = findViewById(R.id.rvFrame);

        this.labelRecycler = findViewById(R.id.rv_list_labels);

        this.textOnVideoRecycler = findViewById(R.id.rvTextonvideo);


        this.applySingleThemeButton = findViewById(R.id.btnApplySingleThemeSelected);

        this.singleThemePreview = findViewById(R.id.previewImageForSingleTheme);

        // The tap area toggles pause and resume through onClick. The seek bar reports to this
        // activity's onProgressChanged and tracking callbacks.
        findViewById(R.id.video_clicker).setOnClickListener(this);
        playTimeSeekBar.setOnSeekBarChangeListener(this);

        // Lets CGE filter configs that reference image names load them from the app's assets
        // through loadImageCallback.
        org.wysaid.nativePort.CGENativeLibrary.setLoadImageCallback(this.loadImageCallback, null);
        this.filterLoader = findViewById(R.id.flLoaderFilterVideo);
        this.filterLoader.setVisibility(View.VISIBLE);
        // Guard that finishes the screen before any code reads element 0 of an empty list. Without
        // it, get(0) just below would throw.
        if (SlideshowState.previewItems.isEmpty()) {
            finish();
            return;
        }
        // The first slide, decoded once, is the source image for all the filter thumbnails
        // rendered by FilterPreviewTask.
        Bitmap bitmap = BitmapUtils.loadBitmap(SlideshowState.previewItems.get(ZERO_VALUE).path);

        this.filterPreviewRecycler = findViewById(R.id.rvFilterView);

        this.filterPreviewRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.filterPreviewRecycler.setHasFixedSize(true);

        // AsyncTask.execute queues onto AsyncTask's serial executor by default. The
        // applyEffectsAsync task started at the end of onCreate therefore runs only after these
        // thumbnails are rendered.
        new FilterPreviewTask().execute(bitmap);

        ((ImageView) findViewById(R.id.btnBack)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.btnFinish)).setOnClickListener(this);

        // Needs playerCard and singleThemePlayerCard, which were looked up above, and the current
        // SlideshowState canvas size.
        resizePreview();

        LayoutInflater inflater = LayoutInflater.from(this);
        this.requestManager = Glide.with(this);

        // The seek bar counts frames. Example: a total of 2700 with transitionDuration 30 gives 90
        // seconds, shown as 01:30. Integer casts drop fractions.
        playTimeSeekBar.setMax((int) SlideshowState.computeTotalDuration());
        int totalDuration = (int) (SlideshowState.computeTotalDuration() / SlideshowState.transitionDuration);
        int minutes = totalDuration / 60;
        int seconds = totalDuration % 60;
        this.endTimeText.setText(String.format("%02d:%02d", minutes, seconds));
        if (SlideshowState.previewItems.size() > 0) {
            // Both preview views show the first slide until advancePlayback starts replacing
            // previewImage with rendered frames.
            RequestBuilder requestBuilder = this.requestManager.load(SlideshowState.previewItems.get(ZERO_VALUE).path);
            requestBuilder.into(previewImage);
            RequestBuilder requestBuilder1 = this.requestManager.load(SlideshowState.previewItems.get(ZERO_VALUE).path);
            requestBuilder1.into(singleThemePreview);
            // Any failure while building the panels is only shown in a toast. Playback still
            // starts below, so some panels may be left unwired.
            try {

                // The frame list starts with the LANDSCAPE set and the effect list with EFFECT1.
                // Radio-group listeners attached later rebuild them with other types.
                setupFrames(ObjectFrame.TypeFrame.LANDSCAPE);
                setupEffects(ConfigValues.TypeEffect.EFFECT1);

                // inti List filter
                this.filterAdapter = new FilterAdapter(this);
                // Span count 1 with orientation 0, which is LinearLayoutManager.HORIZONTAL, lays
                // the filters out as a single horizontal row. The same pattern is used for the
                // other horizontal lists in this class.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1, 0, false);
                this.filterRecycler.setLayoutManager(gridLayoutManager);
                RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
                this.filterRecycler.setItemAnimator(itemAnimator);
                this.filterRecycler.setAdapter(this.filterAdapter);

                SeekBar alphaSeekBar = findViewById(R.id.seekbar_filter);
                // Filter overlay alpha runs from 0 to 255 and starts fully opaque.
                // AlphaSeekBarListener applies each change.
                alphaSeekBar.setMax(255);
                alphaSeekBar.setProgress(255);
                alphaSeekBar.setOnSeekBarChangeListener(new AlphaSeekBarListener(this));

                this.editMenuAdapter = new EditMenuAdapter(this);
                GridLayoutManager gridLayoutManager3 = new GridLayoutManager(this, 1, 0, false);
                this.buttonControlRecycler.setLayoutManager(gridLayoutManager3);
                RecyclerView.ItemAnimator itemAnimator3 = new DefaultItemAnimator();
                this.buttonControlRecycler.setItemAnimator(itemAnimator3);
                this.buttonControlRecycler.setAdapter(this.editMenuAdapter);

                this.singleThemeView.setVisibility(View.GONE);
                // Mode 1 of HideViewClickListener is used for the single-theme overlay.
                // setupMusicControls uses mode 0 for the volume panel.
                singleThemeView.setOnClickListener(new HideViewClickListener(this, 1));


                ObjectThemeForVideo.TypeTheme typeTheme = ObjectThemeForVideo.TypeTheme.THEME_2D;

                // Both list builders assign themeAdapter, so order matters. The single-theme list
                // is built first and the main theme list built next replaces the field.
                // showPanel(VIEW_THEME) below rebuilds the main list again.
                setupSingleThemeList(typeTheme);
                RadioGroup SelectSingleTheme = findViewById(R.id.rdgSelsectSingleTheme);
                SelectSingleTheme.setOnCheckedChangeListener(new SingleThemeListener(this));

                setupThemeList(typeTheme);


                RadioGroup themeGroup = findViewById(R.id.rdgTheme);
                themeGroup.setOnCheckedChangeListener(new ThemeChoiceListener(this));
                setupMusicControls();
                setupDuration();

                RadioGroup frameGroup = (RadioGroup) findViewById(R.id.rdgFrame);
                frameGroup.setOnCheckedChangeListener(new FrameRatioListener(this));

                RadioGroup effectGroup = (RadioGroup) findViewById(R.id.rdgEffect);
                effectGroup.setOnCheckedChangeListener(new EffectChoiceListener(this));

                setupBorderButtons();

                // Opens the theme panel first and hides every other panel that showPanel manages.
                showPanel(VIEW_THEME);


            } catch (Exception e6) {
                Toast.makeText(getApplication(), getString(R.string.toast_error) + e6, Toast.LENGTH_SHORT).show();
                e6.printStackTrace();
            }
            // Runs even when panel setup failed. It prepares the music and schedules the first
            // playback tick.
            startPlayback();
        } else {
            finish();
        }
    }

    /**
     * Panel IDs understood by showPanel. Any value outside 1 to 12 falls to the default case,
     * which shows the theme panel without rebuilding its list.
     */
    private static final int VIEW_THEME = 1;
    private static final int VIEW_NONE = 2;
    private static final int VIEW_DURATION = 3;
    private static final int VIEW_FRAME = 4;
    private static final int VIEW_SIZE = 5;
    private static final int VIEW_FILTER_CONTROL = 6;
    private static final int VIEW_LIST_EFFECT = 7;
    private static final int VIEW_MUSIC_ROOT = 8;
    private static final int VIEW_LIST_RATIO_IMAGE_ROOT = 9;

    private static final int VIEW_LIST_LABELS = 10;
    private static final int VIEW_FILTER_VIDEO = 11;
    private static final int VIEW_TEXT_ON_VIDEO = 12;

    /**
     * Shows exactly one of the eleven managed panels and hides the rest; VIEW_NONE hides all
     * eleven. The theme, label, text-on-video and image-list cases build a new adapter on every
     * call, and the duration case refreshes its label before showing.
     */
    public final void showPanel(int view) {
        switch (view) {
            case VIEW_THEME:
                // Rebuilds the 2D theme list each time the panel opens, which also replaces
                // themeAdapter.
                this.setupThemeList(ObjectThemeForVideo.TypeTheme.THEME_2D);
                this.themeRoot.setVisibility(View.VISIBLE);
                this.filterVideoLayout.setVisibility(View.GONE);
                this.textOnVideoView.setVisibility(View.GONE);
                this.frameControlRoot.setVisibility(View.GONE);
                this.filterControlRoot.setVisibility(View.GONE);
                this.labelListView.setVisibility(View.GONE);
                this.durationRoot.setVisibility(View.GONE);
                this.videoSizeRoot.setVisibility(View.GONE);
                this.musicRoot.setVisibility(View.GONE);
                this.effectControlRoot.setVisibility(View.GONE);
                this.imageListRoot.setVisibility(View.GONE);
                break;
            case VIEW_LIST_LABELS: {
                labelAdapter = new LabelAdapter(this);
                // Orientation 1, which is VERTICAL, so labels are stacked in a single column,
                // unlike the horizontal lists elsewhere.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1, 1, false);
                this.labelRecycler.setLayoutManager(gridLayoutManager);
                RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
                this.labelRecycler.setItemAnimator(itemAnimator);
                this.labelRecycler.setAdapter(this.labelAdapter);
                this.themeRoot.setVisibility(View.GONE);
                this.filterVideoLayout.setVisibility(View.GONE);
                this.textOnVideoView.setVisibility(View.GONE);
                this.frameControlRoot.setVisibility(View.GONE);
                this.labelListView.setVisibility(View.VISIBLE);
                this.imageListRoot.setVisibility(View.GONE);
                this.durationRoot.setVisibility(View.GONE);
                this.videoSizeRoot.setVisibility(View.GONE);
                this.musicRoot.setVisibility(View.GONE);
                this.filterControlRoot.setVisibility(View.GONE);
                this.effectControlRoot.setVisibility(View.GONE);
                break;
            }
            case VIEW_TEXT_ON_VIDEO: {
                // The adapter receives the total length in frames, the same unit as the seek bar.
                // loadTextFrames is called after the adapter is attached so the loaded rows reach
                // the recycler.
                this.textFrameAdapter = new TextFrameAdapter(this, (int) SlideshowState.computeTotalDuration());
                GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1, 1, false);
                this.textOnVideoRecycler.setLayoutManager(gridLayoutManager);
                RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
                this.textOnVideoRecycler.setItemAnimator(itemAnimator);
                this.textOnVideoRecycler.setAdapter(this.textFrameAdapter);
                this.textFrameAdapter.loadTextFrames();//load data
                this.themeRoot.setVisibility(View.GONE);
                this.textOnVideoView.setVisibility(View.VISIBLE);
                this.filterVideoLayout.setVisibility(View.GONE);
                this.frameControlRoot.setVisibility(View.GONE);
                this.labelListView.setVisibility(View.GONE);
                this.imageListRoot.setVisibility(View.GONE);
                this.durationRoot.setVisibility(View.GONE);
                this.videoSizeRoot.setVisibility(View.GONE);
                this.musicRoot.setVisibility(View.GONE);
                this.filterControlRoot.setVisibility(View.GONE);
                this.effectControlRoot.setVisibility(View.GONE);
                break;
            }
            case VIEW_FRAME:
                this.themeRoot.setVisibility(View.GONE);
                this.filterVideoLayout.setVisibility(View.GONE);
                this.textOnVideoView.setVisibility(View.GONE);
                this.frameControlRoot.setVisibility(View.VISIBLE);
                this.durationRoot.setVisibility(View.GONE);
                this.videoSizeRoot.setVisibility(View.GONE);
                this.musicRoot.setVisibility(View.GONE);
                this.filterControlRoot.setVisibility(View.GONE);
                this.labelListView.setVisibility(View.GONE);
                this.effectControlRoot.setVisibility(View.GONE);
                this.imageListRoot.setVisibility(View.GONE);
                break;
            case VIEW_NONE:
                this.themeRoot.setVisibility(View.GONE);
                this.filterVideoLayout.setVisibility(View.GONE);
                this.textOnVideoView.setVisibility(View.GONE);
                this.frameControlRoot.setVisibility(View.GONE);
                this.filterControlRoot.setVisibility(View.GONE);
                this.labelListView.setVisibility(View.GONE);
                this.durationRoot.setVisibility(View.GONE);
                this.videoSizeRoot.setVisibility(View.GONE);
                this.musicRoot.setVisibility(View.GONE);
                this.effectControlRoot.setVisibility(View.GONE);
                this.imageListRoot.setVisibility(View.GONE);
                break;
            case VIEW_DURATION:
                // Re-reads SlideshowState.scaleFactor so the label matches the current value
                // whenever the panel opens.
                setupDuration();
                this.themeRoot.setVisibility(View.GONE);
                this.filterVideoLayout.setVisibility(View.GONE);
                this.textOnVideoView.setVisibility(View.GONE);
                this.frameControlRoot.setVisibility(View.GONE);
                this.filterControlRoot.setVisibility(View.GONE);
                this.labelListView.setVisibility(View.GONE);
                this.durationRoot.setVisibility(View.VISIBLE);
                this.videoSizeRoot.setVisibility(View.GONE);
                this.musicRoot.setVisibility(View.GONE);
                this.effectControlRoot.setVisibility(View.GONE);
                this.imageListRoot.setVisibility(View.GONE);
                break;
            case VIEW_SIZE:

                this.themeRoot.setVisibility(View.GONE);
                this.filterVideoLayout.setVisibility(View.GONE);
                this.textOnVideoView.setVisibility(View.GONE);
                this.frameControlRoot.setVisibility(View.GONE);
                this.durationRoot.setVisibility(View.GONE);
                this.videoSizeRoot.setVisibility(View.VISIBLE);
                this.musicRoot.setVisibility(View.GONE);
                this.filterControlRoot.setVisibility(View.GONE);
                this.labelListView.setVisibility(View.GONE);
                this.effectControlRoot.setVisibility(View.GONE);
                this.imageListRoot.setVisibility(View.GONE);
                break;
            case VIEW_FILTER_CONTROL:
                this.themeRoot.setVisibility(View.GONE);
                this.filterVideoLayout.setVisibility(View.GONE);
                this.textOnVideoView.setVisibility(View.GONE);
                this.frameControlRoot.setVisibility(View.GONE);
                this.durationRoot.setVisibility(View.GONE);
                this.videoSizeRoot.setVisibility(View.GONE);
                this.musicRoot.setVisibility(View.GONE);
                this.labelListView.setVisibility(View.GONE);
                this.filterControlRoot.setVisibility(View.VISIBLE);
                this.effectControlRoot.setVisibility(View.GONE);
                this.imageListRoot.setVisibility(View.GONE);
                break;
            case VIEW_LIST_EFFECT:
                this.themeRoot.setVisibility(View.GONE);
                this.filterVideoLayout.setVisibility(View.GONE);
                this.textOnVideoView.setVisibility(View.GONE);
                this.frameControlRoot.setVisibility(View.GONE);
                this.durationRoot.setVisibility(View.GONE);
                this.videoSizeRoot.setVisibility(View.GONE);
                this.musicRoot.setVisibility(View.GONE);
                this.labelListView.setVisibility(View.GONE);
                this.filterControlRoot.setVisibility(View.GONE);
                this.effectControlRoot.setVisibility(View.VISIBLE);
                this.imageListRoot.setVisibility(View.GONE);

                break;

            case VIEW_MUSIC_ROOT:
                this.themeRoot.setVisibility(View.GONE);
                this.filterVideoLayout.setVisibility(View.GONE);
                this.textOnVideoView.setVisibility(View.GONE);
                this.frameControlRoot.setVisibility(View.GONE);
                this.labelListView.setVisibility(View.GONE);
                this.durationRoot.setVisibility(View.GONE);
                this.videoSizeRoot.setVisibility(View.GONE);
                this.musicRoot.setVisibility(View.VISIBLE);
                this.filterControlRoot.setVisibility(View.GONE);
                this.effectControlRoot.setVisibility(View.GONE);
                this.imageListRoot.setVisibility(View.GONE);
                break;
            case VIEW_LIST_RATIO_IMAGE_ROOT:
                // A new adapter on every open, so the list is built from whatever state the
                // adapter reads at that moment.
                imageItemsAdapter = new ImageItemsAdapter(this);
                GridLayoutManager gridLayoutManager2 = new GridLayoutManager(this, 1, 0, false);
                this.imageListRecycler.setLayoutManager(gridLayoutManager2);
                RecyclerView.ItemAnimator itemAnimator2 = new DefaultItemAnimator();
                this.imageListRecycler.setItemAnimator(itemAnimator2);
                this.imageListRecycler.setAdapter(this.imageItemsAdapter);
                this.themeRoot.setVisibility(View.GONE);
                this.filterVideoLayout.setVisibility(View.GONE);
                this.textOnVideoView.setVisibility(View.GONE);
                this.frameControlRoot.setVisibility(View.GONE);
                this.labelListView.setVisibility(View.GONE);
                this.imageListRoot.setVisibility(View.VISIBLE);
                this.durationRoot.setVisibility(View.GONE);
                this.videoSizeRoot.setVisibility(View.GONE);
                this.musicRoot.setVisibility(View.GONE);
                this.filterControlRoot.setVisibility(View.GONE);
                this.effectControlRoot.setVisibility(View.GONE);
                break;

            case VIEW_FILTER_VIDEO:
                this.filterVideoLayout.setVisibility(View.VISIBLE);
                this.themeRoot.setVisibility(View.GONE);
                this.textOnVideoView.setVisibility(View.GONE);
                this.frameControlRoot.setVisibility(View.GONE);
                this.labelListView.setVisibility(View.GONE);
                this.durationRoot.setVisibility(View.GONE);
                this.videoSizeRoot.setVisibility(View.GONE);
                this.musicRoot.setVisibility(View.GONE);
                this.filterControlRoot.setVisibility(View.GONE);
                this.effectControlRoot.setVisibility(View.GONE);
                this.imageListRoot.setVisibility(View.GONE);

                break;

            default:
                // Fallback for unknown IDs. It shows the theme panel like VIEW_THEME but keeps the
                // existing theme adapter.
                this.themeRoot.setVisibility(View.VISIBLE);
                this.textOnVideoView.setVisibility(View.GONE);
                this.filterVideoLayout.setVisibility(View.GONE);
                this.frameControlRoot.setVisibility(View.GONE);
                this.labelListView.setVisibility(View.GONE);
                this.durationRoot.setVisibility(View.GONE);
                this.videoSizeRoot.setVisibility(View.GONE);
                this.musicRoot.setVisibility(View.GONE);
                this.filterControlRoot.setVisibility(View.GONE);
                this.imageListRoot.setVisibility(View.GONE);
                this.effectControlRoot.setVisibility(View.GONE);

                break;
        }
    }

    /**
     * Setup Theme recyclerview.
     */
    public final void setupThemeList(ObjectThemeForVideo.TypeTheme themeType) {
        // The main list passes true as the third argument and setupSingleThemeList passes false to
        // the same constructor. Whichever builder runs last leaves its adapter in themeAdapter.
        ThemeAdapter adapter = new ThemeAdapter(this, themeType, true);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1, 0, false);

        this.themeRecycler.setLayoutManager(layoutManager);
        this.themeRecycler.setItemAnimator(new DefaultItemAnimator());
        this.themeRecycler.setAdapter(adapter);
        this.themeAdapter = adapter;
    }

    public final void setupSingleThemeList(ObjectThemeForVideo.TypeTheme themeType) {
        // This recycler is looked up on every call instead of being kept in a field. It is the
        // list inside the single-theme overlay.
        RecyclerView recycler = findViewById(R.id.rvSelectSingleThemes);

        this.themeAdapter = new ThemeAdapter(this, themeType, false);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1, 0, false);

        recycler.setLayoutManager(layoutManager);
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.setAdapter(this.themeAdapter);
    }

    /**
     * Setup aspect ratio buttons and their borders
     */
    public final void setupBorderButtons() {
        // These lookups must run before showBorder, which reads all nine fields and would fail on
        // a null.
        borderSquare = (FrameLayout) findViewById(R.id.border_1);
        border45 = (FrameLayout) findViewById(R.id.border_45);
        border54 = (FrameLayout) findViewById(R.id.border_54);
        border23 = (FrameLayout) findViewById(R.id.border_23);
        border32 = (FrameLayout) findViewById(R.id.border_32);
        border2 = (FrameLayout) findViewById(R.id.border_2);
        border3 = (FrameLayout) findViewById(R.id.border_3);
        border4 = (FrameLayout) findViewById(R.id.border_4);
        border5 = (FrameLayout) findViewById(R.id.border_5);
        // Starts with the square option highlighted, which is index 0.
        showBorder(ZERO_VALUE);
        // Setup click listeners for each button
        ((CardView) findViewById(R.id.btn_square)).setOnClickListener(new DeleteClickListener(this, 3));
        ((CardView) findViewById(R.id.btn_45)).setOnClickListener(new DialogButtonClickListener(this, 4));
        ((CardView) findViewById(R.id.btn23)).setOnClickListener(new SecondaryActionClickListener(this, 4));
        ((CardView) findViewById(R.id.btn32)).setOnClickListener(new SongEditClickListener(this, 1));
        ((CardView) findViewById(R.id.btn54)).setOnClickListener(new PanelOrSizeClickListener(this, 1));
        ((CardView) findViewById(R.id.btn34)).setOnClickListener(new HidePanelOrSizeClickListener(this, 1));
        ((CardView) findViewById(R.id.btn43)).setOnClickListener(new SecondPanelClickListener(this, 1));
        ((CardView) findViewById(R.id.btn169)).setOnClickListener(new FadeInClickListener(this, 1));
        ((CardView) findViewById(R.id.btn916)).setOnClickListener(new FadeOutClickListener(this, 1));
    }

    /**
     * Makes only borders[position] visible. Any position outside 0 to 8 hides all nine. Example: 5
     * highlights border45.
     */
    public final void showBorder(int position) {
        FrameLayout[] borders = new FrameLayout[]{this.borderSquare, this.border2, this.border3, this.border4, this.border5, this.border45, this.border23, this.border32, this.border54};
        for (int i = ZERO_VALUE; i < 9; i++) {
            if (i == position) {
                borders[i].setVisibility(View.VISIBLE);
            } else {
                borders[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * Setup Duration/speed config.
     */
    public final void setupDuration() {
        // Shows SlideshowState.scaleFactor followed by "s", for example "3s". The listener below
        // gets this TextView so it can update the label after a change.
        TextView tvDuration = findViewById(R.id.tvDurationShow);
        tvDuration.setText(SlideshowState.scaleFactor + "s");
        findViewById(R.id.btnChangeDuration).setOnClickListener(new MultiActionClickListener(this, tvDuration, ZERO_VALUE));
    }

    /**
     * Shows the next preview frame and updates the seek bar and time labels.
     */
    public final synchronized void advancePlayback() {
        try {
            // Past the end: the index is clamped and stopPlayback pauses, rewinds to 0 and
            // rebuilds the music player. The user must tap to play again.
            if (playProgress >= playTimeSeekBar.getMax()) {
                playProgress = playTimeSeekBar.getMax();
                playbackController.stopPlayback();
            } else {
                // The first tick that has work to do removes the loader and starts the music.
                // Audio therefore starts together with the frames, not when prepareMusic ran.
                if (loaderView.getVisibility() == View.VISIBLE) {
                    loaderView.setVisibility(View.GONE);
                    if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                        mediaPlayer.start();
                    }
                }
                // Secondary progress marks how many frames are available in
                // SlideshowState.imagePaths. It bounds both playback here and user seeking in
                // onProgressChanged.
                playTimeSeekBar.setSecondaryProgress(SlideshowState.imagePaths.size());
                // When the thumb is beyond the available frames nothing is loaded and playProgress
                // does not move, so playback waits for more frames while the handler keeps
                // ticking.
                if (playTimeSeekBar.getProgress() <= playTimeSeekBar.getSecondaryProgress()) {
                    // A new time-based signature on every call means the request never matches an
                    // earlier cache entry for the same path. The on-screen frame is therefore
                    // always read again from the file.
                    RequestBuilder builder = ((RequestBuilder) requestManager.load(SlideshowState.imagePaths.get(playProgress))
                            .signature(new com.bumptech.glide.signature.ObjectKey(System.currentTimeMillis()))).apply(new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL));
                    // Only a successful load replaces the shown image. A failed load keeps the
                    // previous frame on screen.
                    builder.into(new com.bumptech.glide.request.target.SimpleTarget<Drawable>() {
                        @Override
                        public final void onResourceReady(Drawable o, com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                            Drawable drawable = (Drawable) o;
                            PreviewActivity.this.previewImage.setImageDrawable(drawable);
                        }

                        @Override
                        public final void onLoadFailed(Drawable drawable) {
                        }
                    });
                    // Pre-increment, so progress is the index of the next frame. setProgress calls
                    // onProgressChanged, which writes the same value back into playProgress.
                    int progress = ++playProgress;
                    // The thumb is not moved while the user drags it, so playback does not pull it
                    // out from under the finger.
                    if (!isUserSeeking) {
                        playTimeSeekBar.setProgress(progress);
                    }
                    // Elapsed seconds from frames. Example: playProgress 95 with
                    // transitionDuration 30 gives 3, shown as 00:03.
                    int elapsed = (int) (playProgress / SlideshowState.transitionDuration);
                    timeText.setText(String.format("%02d:%02d", elapsed / 60, elapsed % 60));
                    // The end label is recomputed on every frame because the total can change
                    // after a theme or duration change.
                    int total = (int) (SlideshowState.computeTotalDuration() / SlideshowState.transitionDuration);
                    endTimeText.setText(String.format("%02d:%02d", total / 60, total % 60));
                }
            }
        } catch (Exception e) {
            // Any exception in this step is absorbed by replacing the Glide manager. The next tick
            // simply tries again.
            requestManager = Glide.with(this);
        }
    }

    /**
     * Handles SeekBar start/stop tracking
     */
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        isUserSeeking = true;
    }

    /**
     * Called when user stops manually changing SeekBar
     */
    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        isUserSeeking = false;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        try {
            this.playProgress = i;
            if (isUserSeeking) {
                // Limit seeking to secondary progress (preloaded area)
                int allowedProgress = Math.min(i, seekBar.getSecondaryProgress());
                seekBar.setProgress(allowedProgress);

                // Update visuals
                advancePlayback();

                // Sync MediaPlayer playback position
                if (mediaPlayer != null) {
                    try {
                        // Converts frames to milliseconds. Example: playProgress 90 with
                        // transitionDuration 30 gives 3000 ms. The modulo by the track length
                        // matches the looping player, so 130000 on a 120000 ms track seeks to
                        // 10000.
                        int audioPosMs = (int) ((playProgress / SlideshowState.transitionDuration) * 1000.0f);
                        int totalDuration = mediaPlayer.getDuration();
                        mediaPlayer.seekTo(audioPosMs % totalDuration);
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            // Any other failure during a seek, including from the arithmetic above, is shown only
            // as a toast.
            Toast.makeText(getApplication(), getString(R.string.toast_error) + e, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Handles click events for UI buttons and controls.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.btnBack) {
            onBackPressed();
        } else if (viewId != R.id.btnFinish) {
            if (viewId == R.id.video_clicker) {
                try {
                    // isPaused is the only play state checked here, so the tap always does the
                    // opposite of the last pause or resume call.
                    if (playbackController.isPaused) {
                        playbackController.resumeWithFade();
                    } else {
                        playbackController.pauseWithFade();
                    }
                } catch (Exception e7) {
                    Toast.makeText(getApplication(), getString(R.string.toast_error) + e7, Toast.LENGTH_SHORT).show();
                }
            }
        } else if (SlideshowState.selectedMediaSource != null) {
            // This timestamp is the project key: it is written to every row below and into the
            // copied audio file's name.
            long currentTimeMillis = System.currentTimeMillis();

            // Copies temp.mp3 to temp_<timestamp>.mp3 in 1 KB blocks so the saved project keeps
            // its own audio file. A failed copy or database setup is only printed and saving
            // continues.
            File source = new File(AppDirs.tempAudioDir, "temp.mp3");
            File destia = new File(AppDirs.tempAudioDir, "temp_" + currentTimeMillis + ".mp3");
            String audioPath = destia.getAbsolutePath();

            ArrayList<TextFrame> tempItems = SlideshowState.seekItems;
            ArrayList<SlideItem> previewItems = SlideshowState.previewItems;
            AssetDatabaseHelper appInit = new AssetDatabaseHelper(getApplication());
            try {
                appInit.ensureDatabase();
                try (InputStream in = new FileInputStream(source);
                     OutputStream out = new FileOutputStream(destia)) {

                    byte[] buf = new byte[1024];
                    int len;
                    while ((len = in.read(buf)) > 0) {
                        out.write(buf, 0, len);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // One row in tbnumberproject links the project key to the copied audio path.
            SQLiteDatabase database = appInit.getWritableDatabase();
            try {
                ContentValues ct = new ContentValues();
                ct.put("numberproject", currentTimeMillis);
                ct.put("urlmp3", audioPath);
                database.insert("tbnumberproject", null, ct);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            database.close();

            // One tbimages row per preview item, in slide order. The order of rows is the only
            // ordering kept, because no index column is written.
            SQLiteDatabase sqLiteDatabase = appInit.getWritableDatabase();
            for (int i = 0; i < previewItems.size(); i++) {
                try {
                    ContentValues ct = new ContentValues();
                    ct.put("numberproject", currentTimeMillis);
                    ct.put("path", previewItems.get(i).path);
                    sqLiteDatabase.insert("tbimages", null, ct);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            sqLiteDatabase.close();

            // Each text item becomes one tbproject row with its index in "positon". Its per-item
            // lists go to child tables keyed by the project key plus "position" = i. Example: two
            // items, the first with three alpha colours, give three tbarrColorAlpha rows with
            // position 0.
            SQLiteDatabase db = appInit.getWritableDatabase();
            for (int i = 0; i < tempItems.size(); i++) {

                ContentValues cv = new ContentValues();
                cv.put("numberproject", currentTimeMillis);
                cv.put("positon", i);
                cv.put("typetheme", tempItems.get(i).animation);
                cv.put("textcontent", tempItems.get(i).text);
                cv.put("textFont", tempItems.get(i).fontPath);
                cv.put("textColor", tempItems.get(i).color);
                cv.put("textColorShadow", tempItems.get(i).shadowColor);
                cv.put("textSize", tempItems.get(i).textSize);
                cv.put("textDx", tempItems.get(i).x);
                cv.put("textDy", tempItems.get(i).y);
                cv.put("dxShadow", tempItems.get(i).shadowDx);
                cv.put("dyShadow", tempItems.get(i).shadowDy);
                cv.put("radiusShadow", tempItems.get(i).shadowRadius);

                cv.put("startFrame", tempItems.get(i).startFrame);
                cv.put("endFrame", tempItems.get(i).endFrame);

                // Alpha colours, shadow alpha colours, text sizes and positions are each written
                // as one child row per list element, in list order. Each insert failure is printed
                // and skipped.
                ArrayList<Integer> listAlpha = tempItems.get(i).colors;
                for (int j = 0; j < listAlpha.size(); j++) {
                    try {
                        ContentValues ct = new ContentValues();
                        ct.put("numberproject", currentTimeMillis);
                        ct.put("position", i);
                        ct.put("arrColorAlpha", listAlpha.get(j));
                        db.insert("tbarrColorAlpha", null, ct);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                ArrayList<Integer> listAlphaShadow = tempItems.get(i).shadowColors;
                for (int j = 0; j < listAlphaShadow.size(); j++) {
                    try {
                        ContentValues ct = new ContentValues();
                        ct.put("numberproject", currentTimeMillis);
                        ct.put("position", i);
                        ct.put("arrColorShadowAlpha", listAlphaShadow.get(j));
                        db.insert("tbarrColorShadowAlpha", null, ct);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                ArrayList<Integer> listSize = tempItems.get(i).textSizes;
                for (int j = 0; j < listSize.size(); j++) {
                    try {
                        ContentValues ct = new ContentValues();
                        ct.put("numberproject", currentTimeMillis);
                        ct.put("position", i);
                        ct.put("arrTextSize", listSize.get(j));
                        db.insert("tbarrTextSize", null, ct);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                ArrayList<Keyframe> listDxDy = tempItems.get(i).positions;
                for (int j = 0; j < listDxDy.size(); j++) {
                    try {
                        ContentValues ct = new ContentValues();
                        ct.put("numberproject", currentTimeMillis);
                        ct.put("position", i);
                        ct.put("dx", listDxDy.get(j).x);
                        ct.put("dy", listDxDy.get(j).y);
                        db.insert("tbarrDxDy", null, ct);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                // The parent tbproject row is inserted after its child rows, using the same
                // transaction-free connection.
                db.insert("tbproject", null, cv);
            }
            db.close();

            // Stops the playback ticks before leaving, so none run against this activity once
            // MainProgressCreate opens.
            mainHandler.removeCallbacks(playbackController);
            // Resets CreateVideoService.isProcessing and sets isFinishRequested before the
            // progress screen starts, since that screen and its services read these static flags.
            CreateVideoService.isProcessing = false;
            SlideshowState.isFinishRequested = true;
            pauseMusic();
            Intent intent = new Intent(this, MainProgressCreate.class);
            // CLEAR_TOP reuses an existing MainProgressCreate in the task and removes any screens
            // above it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            Toast.makeText(getApplication(), "toast_error_no_image_selected", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Stores the position, pauses playback and opens the screen for request code 104.
     */
    public final void applyMusicOffset(final int fadeDuration) {
        // The argument is stored as SlideshowState.lastPosition, and playback and music are paused
        // before the next screen opens. 104 is the request code that onActivityResult handles by
        // opening the label list and re-rendering.
        SlideshowState.lastPosition = fadeDuration;
        loaderView.setVisibility(View.GONE);
        SlideshowState.isFinishRequested = true;
        playbackController.pauseWithFade();
        pauseMusic();
        new DataDownloader(selfRef).show2(104, "label");
    }

    /**
     * Setup Music control panel (Volume/Fade..)
     */
    public final void setupMusicControls() {
        // Music controls reuse the listener classes from the ratio buttons with mode 0. Mode 2 of
        // ClickRouter and ViewClickListener is used for the fade panel and fade button.
        findViewById(R.id.btn_changeMusic).setOnClickListener(new SongEditClickListener(this, ZERO_VALUE));
        findViewById(R.id.btn_Volume_music).setOnClickListener(new PanelOrSizeClickListener(this, ZERO_VALUE));
        findViewById(R.id.btnCloseVolumeSoundControl).setOnClickListener(new HidePanelOrSizeClickListener(this, ZERO_VALUE));
        findViewById(R.id.btnCloseFadeSoundControl).setOnClickListener(new SecondPanelClickListener(this, ZERO_VALUE));
        this.fadeInSwitch = (Switch) findViewById(R.id.switchFadeIn);
        this.fadeInSwitch.setOnClickListener(new FadeInClickListener(this, ZERO_VALUE));
        this.fadeOutSwitch = (Switch) findViewById(R.id.switchFadeOut);
        this.fadeOutSwitch.setOnClickListener(new FadeOutClickListener(this, ZERO_VALUE));
        this.fadeControlView.setOnClickListener(new ClickRouter(this, 2));
        this.volumeControlView.setOnClickListener(new HideViewClickListener(this, ZERO_VALUE));
        findViewById(R.id.btn_fade_music).setOnClickListener(new ViewClickListener(this, 2));
        final TextView tvSeekbarVolume = (TextView) findViewById(R.id.tvSeekbarVolume);
        final TextView tvValueShow = (TextView) findViewById(R.id.tvValueShow);
        final SeekBar seekbarValue = (SeekBar) findViewById(R.id.seekbarValue);
        // Volume runs from 0 to 100. setProgress runs before the listener is attached, so setting
        // the initial value does not write Constant.volumeMusicBackground.
        seekbarValue.setMax(100);
        seekbarValue.setProgress(this.musicVolume);
        seekbarValue.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Example: progress 75 stores 0.75 and sets both channels of the current player to
                // 0.75. A player created later by prepareMusic does not receive this value here.
                Constant.volumeMusicBackground = progress / 100.0f;
                musicVolume = progress;
                tvValueShow.setText(musicVolume + "");
                tvSeekbarVolume.setText(musicVolume + "");
                if (mediaPlayer != null) {
                    float f = Constant.volumeMusicBackground;
                    mediaPlayer.setVolume(f, f);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }


    /**
     * Setup Effect RecyclerView
     */
    public final void setupEffects(ConfigValues.TypeEffect typeEffect) {
        int index = SlideshowState.startIndex;
        this.effectAdapter = new EffectThemeAdapter(this, typeEffect);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1, 0, false);

        this.effectRecycler.setLayoutManager(layoutManager);
        this.effectRecycler.setItemAnimator(new DefaultItemAnimator());
        this.effectRecycler.setAdapter(this.effectAdapter);
    }

    /**
     * Setup Frame RecyclerView
     */
    public final void setupFrames(ObjectFrame.TypeFrame typeFrame) {
        // Rebuilds the frame list for the given frame type. FrameRatioListener can switch between
        // sets.
        this.frameAdapter = new FrameThemeAdapter(this, typeFrame);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1, 0, false);

        this.frameRecycler.setLayoutManager(layoutManager);
        this.frameRecycler.setItemAnimator(new DefaultItemAnimator());
        this.frameRecycler.setAdapter(this.frameAdapter);
    }


    /**
     * Dialog Discard
     *
     * @see Dialog
     */
    public final void showDiscardDialog() {
        try {
            // The transparent window background lets the layout's own shape show instead of the
            // default dialog box.
            Dialog discardDialog = new Dialog(this);
            discardDialog.setContentView(R.layout.dialog_discard);
            discardDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            discardDialog.setCancelable(true);
            // Keep closes the dialog through ItemClickListener mode 3. Discard is handled by
            // ActionClickListener, which gets both this activity and the dialog.
            discardDialog.findViewById(R.id.tv_keep).setOnClickListener(new ItemClickListener(discardDialog, 3));
            discardDialog.findViewById(R.id.tv_discard).setOnClickListener(new ActionClickListener(this, discardDialog, 1));
            discardDialog.show();
        } catch (Exception e) {
            Toast.makeText(getApplication(), getString(R.string.toast_error) + e, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Pauses music playback.
     */
    public final void pauseMusic() {
        // The isPlaying check means pause is called only on a running player. A null or stopped
        // player is left alone.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /**
     * Calculates the correct preview size based on aspect ratio and screen width.
     * Updates preview layout dimensions accordingly.
     */
    public final void resizePreview() {
        // Fits the canvas ratio into the screen width, rounded down to a multiple of 10, and
        // stores the canvas-to-preview scale in SlideshowState.progressScale.
        int screenWidth = ScreenMetrics.displayWidth;
        int width = (screenWidth / 10) * 10;
        int cw = SlideshowState.canvasWidth;
        int ch = SlideshowState.canvasHeight;

        int newHeight;
        // Landscape keeps the full width. Example: canvas 1920x1080 on a 1083 px screen gives
        // width 1080, height 607 and scale about 1.78.
        if (cw > ch) {
            SlideshowState.progressScale = cw / (float) width;
            newHeight = (int) (((float) ch / cw) * width);
        } else {
            SlideshowState.progressScale = ch / (float) width;
            newHeight = width;
            width = (int) (((float) cw / ch) * width);

        }

        // The player card's parent must be a LinearLayout and the single-theme card's parent a
        // RelativeLayout for these parameter types to apply.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, newHeight);
        params.gravity = Gravity.CENTER;
        playerCard.setLayoutParams(params);

        RelativeLayout.LayoutParams paramsSingleTheme = new RelativeLayout.LayoutParams(width, newHeight);
        paramsSingleTheme.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        singleThemePlayerCard.setLayoutParams(paramsSingleTheme);

    }

    /**
     * Creates MediaPlayer instance with selected music.
     */
    public final void prepareMusic() {
        // Without a selected music source the existing player, if any, is kept and nothing is
        // created.
        if (SlideshowState.selectedMediaSource != null) {
            // The old player is released first so that only one player is ever held.
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            // Failures are only printed. Callers are not told, and playback continues with
            // whatever mediaPlayer now holds.
            try {
                mediaPlayer = MediaPlayer.create(this, Uri.parse(SlideshowState.selectedMediaSource.path));
                mediaPlayer.setLooping(true);
                if (mediaPlayer != null) {
                    mediaPlayer.prepare();
                }
            } catch (Exception e) {
                e.toString();
                e.printStackTrace();
            }
        }
    }


    /**
     * Applies the pending filter to all images, then restarts the preview.
     */
    public final void applyEffectsAsync() {
        // Shows the effect overlay right away. The counter text is blank until the first item
        // starts rendering.
        this.effectLoaderView.setVisibility(View.VISIBLE);
        this.effectLoaderText.setText("");
        new AsyncTask<Void, Integer, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onProgressUpdate(Integer[] progress) {
                // The counter is 0-based. With five slides it shows 0/5 through 4/5.
                PreviewActivity.this.effectLoaderText.setText(PreviewActivity.this.getString(R.string.apply_effect) + String.valueOf(progress[ZERO_VALUE]) + "/" + SlideshowState.previewItems.size());
            }

            @Override
            protected Void doInBackground(Void[] params) {
                // "Empty" in pendingFilterName means no filter was chosen, so nothing is rendered.
                // Otherwise every preview item is re-rendered in two cases: the chosen name
                // differs from the one in SlideshowState.musicTitle, or fillItems does not
                // hold one entry per preview item.
                if (!PreviewActivity.this.pendingFilterName.equalsIgnoreCase("Empty")) {
                    if (!SlideshowState.musicTitle.equalsIgnoreCase(PreviewActivity.this.pendingFilterName)) {
                        SlideshowState.musicTitle = PreviewActivity.this.pendingFilterName;
                        SlideshowState.fillItems.clear();
                        for (int i = 0; i < SlideshowState.previewItems.size(); i++) {
                            // Progress is published before each item, so the label names the item
                            // currently being rendered.
                            publishProgress(i);
                            FilterExporter.saveFilteredImage(SlideshowState.previewItems.get(i), SlideshowState.musicTitle);
                        }
                    } else if (SlideshowState.fillItems.size() != SlideshowState.previewItems.size()) {
                        SlideshowState.fillItems.clear();
                        for (int i = 0; i < SlideshowState.previewItems.size(); i++) {
                            publishProgress(i);
                            FilterExporter.saveFilteredImage(SlideshowState.previewItems.get(i), SlideshowState.musicTitle);
                        }
                    }
                }
                return null;
            }

            @Override
            public void onPostExecute(Void result) {
                super.onPostExecute(result);
                // Once rendering is finished the preview restarts from frame 0 with a fresh seek
                // bar length, empty frame list, cleared caches and a new Glide manager.
                PreviewActivity.this.effectLoaderView.setVisibility(View.GONE);
                PreviewActivity.this.resizePreview();
                PreviewActivity.this.playProgress = ZERO_VALUE;
                SlideshowState.imagePaths.clear();
                PreviewActivity activity = PreviewActivity.this;
                try {
                    activity.playTimeSeekBar.setMax((int) SlideshowState.computeTotalDuration());
                    SlideshowState.isFinishRequested = true;
                    SlideshowState.imagePaths.clear();
                    // Removing the callbacks and then stopping ends the current tick chain.
                    // startPlayback below then posts a single new chain.
                    activity.mainHandler.removeCallbacks(activity.playbackController);
                    activity.playbackController.stopPlayback();
                    // Glide's memory cache is cleared here on the UI thread. The disk cache is
                    // cleared by GlideClearThread, because Glide requires that to run off the main
                    // thread.
                    Glide.get(activity).clearMemory();
                    activity.new GlideClearThread().start();
                    AppDirs.clearTempDir();
                    activity.requestManager = Glide.with(activity);
                    activity.loaderView.setVisibility(View.VISIBLE);
                    // Playback starts while imagePaths is empty. Until frames appear, each tick
                    // finds no frame and playProgress stays at 0.
                    activity.startPlayback();
                } catch (Exception e) {
                    Toast.makeText(activity.getApplication(), activity.getString(R.string.toast_error) + e, Toast.LENGTH_SHORT).show();
                }
                // The creation flags and ImageCreatorService.finished are cleared before the
                // service is started again with this activity as context.
                SlideshowState.isFinishRequested = true;
                SlideshowState.isAdShown = false;
                SlideshowState.isExporting = false;
                ImageCreatorService.finished = false;
                Intent intent = new Intent(PreviewActivity.this.selfRef, ImageCreatorService.class);
                // Queues ImageCreatorService only after the flags above are reset.
                ImageCreatorService.enqueue(PreviewActivity.this.selfRef, intent);
            }
        }.execute(new Void[ZERO_VALUE]);
    }

    public final void setFrameImage(final String pathMarker) {
        // Clears or loads the frame overlay and records the path in SlideshowState.musicName. It
        // then reruns applyEffectsAsync, so each frame change restarts the preview.
        try {

            if (pathMarker == "") {
                this.frameOverlay.setImageDrawable(null);
            } else {
                Glide.with(selfRef).asBitmap().load(pathMarker).into(this.frameOverlay);
            }

            SlideshowState.musicName = pathMarker;
            applyEffectsAsync();
        } catch (Exception e) {

            Toast.makeText(getApplication(), "Error:" + e, Toast.LENGTH_SHORT).show();

        }

    }

    public final void setFilterImage(final String pathFilter) {
        // Same pattern for the filter overlay: the path goes into SlideshowState.effectName,
        // followed by a full re-render and restart.
        try {

            if (pathFilter == "") {
                this.filterOverlay.setImageDrawable(null);
            } else {
                Glide.with(selfRef).asBitmap().load(pathFilter).into(this.filterOverlay);
            }
            SlideshowState.effectName = pathFilter;
            applyEffectsAsync();

        } catch (Exception e) {

            Toast.makeText(getApplication(), "Error:" + e, Toast.LENGTH_SHORT).show();

        }
    }

    // load preview new size for animation when change preview size
    public final void loadSourceBitmaps(final ArrayList<ThumbnailItem> assets) {
        Throwable e;
        try {
            this.effectLoaderView.setVisibility(View.VISIBLE);
            assets.size();
            if (SlideshowState.isCancelled) {
                if (assets.size() > 0) {
                    new AsyncTask<Void, Integer, Void>() {
                        @Override
                        protected void onPreExecute() {
                            super.onPreExecute();
                        }

                        @Override
                        public void onProgressUpdate(Integer[] progress) {
                            PreviewActivity.this.effectLoaderText.setText(PreviewActivity.this.getString(R.string.apply_effect) + String.valueOf(progress[PreviewActivity.ZERO_VALUE]) + "/" + assets.size());
                        }

                        @Override
                        public Void doInBackground(Void[] params) {
                            for (int i = ZERO_VALUE; i < assets.size(); i++) {
                                // Assets with an empty subtitle are skipped without publishing
                                // progress, so the counter can jump, for example from 0 to 2.
                                if (!assets.get(i).subtitle.equalsIgnoreCase("")) {
                                    publishProgress(i);
                                    File file = new File(assets.get(i).subtitle);
                                    if (file.exists()) {
                                        // Scaling uses the canvas size stored just before by
                                        // setPreviewSize, so thumbnails follow the new ratio.
                                        assets.get(i).thumbnail = BitmapUtils.scaleBitmap(BitmapUtils.loadBitmap(file.getAbsolutePath()), SlideshowState.canvasWidth, SlideshowState.canvasHeight);
                                    }
                                }
                            }
                            return null;
                        }

                        @Override
                        public void onPostExecute(Void result) {
                            super.onPostExecute(result);
                            // The flag is cleared before re-rendering, so a later call without
                            // setPreviewSize does nothing but hide the overlay.
                            SlideshowState.isCancelled = false;
                            PreviewActivity.this.effectLoaderView.setVisibility(View.GONE);
                            PreviewActivity.this.applyEffectsAsync();
                        }
                    }.execute(new Void[ZERO_VALUE]);
                    return;
                }
                // An empty list needs no reloading. The flag is cleared and the re-render starts
                // at once.
                SlideshowState.isCancelled = false;
                this.effectLoaderView.setVisibility(View.GONE);
                applyEffectsAsync();
            } else {
                // Flag not set: there is nothing to rescale, so only the overlay opened above is
                // hidden.
                this.effectLoaderView.setVisibility(View.GONE);
            }
        } catch (Exception e2) {
            e = e2;
            this.effectLoaderView.setVisibility(View.GONE);
            Toast.makeText(getApplication(), "Error:" + e, Toast.LENGTH_SHORT).show();
        }
    }

    // when change rattio.
    public final void setPreviewSize(int width, int height) {
        // Every path out of this method reaches applyEffectsAsync, whose onPostExecute calls
        // resizePreview. The player card therefore takes the new ratio only after rendering.
        // Example: 1080x1350 gives a 4:5 preview.
        SlideshowState.canvasHeight = height;
        SlideshowState.canvasWidth = width;

        if (SlideshowState.textList.size() > 0) {
            // isCancelled is what makes loadSourceBitmaps rescale SlideshowState.textList. Without
            // it that method would only hide its overlay.
            SlideshowState.isCancelled = true;
            loadSourceBitmaps(SlideshowState.textList);
        } else {

            applyEffectsAsync();
        }

    }

    public final void startPlayback() {
        try {
            // A new player is prepared first, so resumeWithFade can start the music and schedule
            // the first tick 30 ms later.
            prepareMusic();
            playbackController.resumeWithFade();
        } catch (Exception e) {
            Toast.makeText(getApplication(), getString(R.string.toast_error) + e, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs on Activity Result
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request codes 101, 102 and 105 re-render. 104 first opens the label list and then
        // re-renders. Every other code is ignored. The result code and intent data are not read.
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode != 101) {
            if (requestCode != 102) {
                switch (requestCode) {
                    case 104:
                        showPanel(VIEW_LIST_LABELS);

                        applyEffectsAsync();
                        return;
                    case 105:
                        applyEffectsAsync();
                        return;
                    default:
                        return;
                }

            }
        }
        applyEffectsAsync();
    }

    @Override
    public final void onBackPressed() {
        try {
            // A single back press hides every one of these five overlays that is visible. The
            // discard dialog opens only when none of them is showing, so other panels do not block
            // it.
            if (volumeControlView.getVisibility() == View.VISIBLE || fadeControlView.getVisibility() == View.VISIBLE || singleThemeView.getVisibility() == View.VISIBLE ||
                    loaderView.getVisibility() == View.VISIBLE || labelListView.getVisibility() == View.VISIBLE) {
                if (volumeControlView.getVisibility() == View.VISIBLE) {
                    volumeControlView.setVisibility(View.GONE);
                }

                if (fadeControlView.getVisibility() == View.VISIBLE) {
                    fadeControlView.setVisibility(View.GONE);
                }
                if (singleThemeView.getVisibility() == View.VISIBLE) {
                    singleThemeView.setVisibility(View.GONE);
                }
                if (loaderView.getVisibility() == View.VISIBLE) {
                    loaderView.setVisibility(View.GONE);

                }
                if (labelListView.getVisibility() == View.VISIBLE) {
                    labelListView.setVisibility(View.GONE);
                }

            } else {
                showDiscardDialog();
            }
        } catch (Exception e) {
            Toast.makeText(getApplication(), getString(R.string.toast_error) + e, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // The window feature and flags must be set before super.onCreate and setContentView,
        // because the window's features are fixed once content is set.
        this.requestWindowFeature(1);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        // Starts with an empty frame list and a cleared finish flag, so nothing from an earlier
        // run is played.
        SlideshowState.imagePaths.clear();
        SlideshowState.isFinishRequested = false;

        // Moves a non-empty SlideshowState.musicTitle into pendingFilterName and sets the stored
        // value to "Empty". Example: "X" becomes pending and the stored value becomes "Empty", so
        // applyEffectsAsync sees different names and re-renders every slide with "X". An empty
        // title leaves pending at "Empty", and nothing is rendered.
        if (!SlideshowState.musicTitle.equalsIgnoreCase("")) {
            pendingFilterName = SlideshowState.musicTitle;
            SlideshowState.musicTitle = "Empty";
        }
        setContentView(R.layout.slideshow_creator_activity_preview);
        // Keeps the screen on while the preview plays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initViews();
        AdBannerManager.getInstance().loadBanner(selfRef);
        // Queued behind FilterPreviewTask on AsyncTask's serial executor, so filter thumbnails are
        // rendered before the slides.
        applyEffectsAsync();

    }

    /**
     * Runnable that drives playback through mainHandler. Each run moves one frame and re-posts
     * itself after 30 ms unless isPaused is set, about 33 frames a second.
     */
    public final class PlaybackController implements Runnable {
        public boolean isPaused = false;


        public PlaybackController() {
            new ArrayList();
        }

        public final void pauseWithFade() {
            try {
                // Setting the flag stops the next run from re-posting. A tick that is already
                // queued still shows one more frame.
                isPaused = true;

                pauseMusic();
                // Fades the play indicator in over 500 ms. fillAfter keeps it fully opaque after
                // the animation ends.
                AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
                animation.setDuration(500);
                animation.setFillAfter(true);
                playPauseView.startAnimation(animation);
                animation.setAnimationListener(new ShowAnimationListener());
            } catch (Exception e) {

                Toast.makeText(getApplication(), getString(R.string.toast_error) + e, Toast.LENGTH_SHORT).show();
            }

        }

        public final void resumeWithFade() {
            try {
                // Clears the flag before posting, so the new tick re-posts itself.
                isPaused = false;
                if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                }

                // Each call posts another tick. Calling resume while the chain is already running
                // adds a second chain alongside the first.
                mainHandler.postDelayed(playbackController, Math.round(30.0F));
                // Fades the indicator out. HideAnimationListener then makes it invisible so it no
                // longer sits over the preview.
                AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                animation.setDuration(500);
                animation.setFillAfter(true);
                animation.setAnimationListener(new HideAnimationListener());
                playPauseView.startAnimation(animation);
            } catch (Exception e) {

                Toast.makeText(getApplication(), getString(R.string.toast_error) + e, Toast.LENGTH_SHORT).show();
            }

        }

        public final class ShowAnimationListener implements Animation.AnimationListener {

            @Override
            public void onAnimationStart(Animation animation) {
                // Makes the indicator visible before the fade-in starts, since it may have been
                // set invisible by the hide listener.
                playPauseView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        }

        public final class HideAnimationListener implements Animation.AnimationListener {

            @Override
            public void onAnimationStart(Animation animation) {
                playPauseView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Marks the fully faded indicator invisible at the end of the fade-out.
                playPauseView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        }

        public final void stopPlayback() {
            try {
                // Pauses and rewinds to frame 0. The stopped player is replaced by prepareMusic,
                // because a stopped MediaPlayer must be prepared again before it can start.
                pauseWithFade();
                playProgress = ZERO_VALUE;
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                }
                prepareMusic();
                // setProgress(0) also passes through onProgressChanged, which keeps playProgress
                // at 0.
                playTimeSeekBar.setProgress(playProgress);
            } catch (Exception e) {

                Toast.makeText(getApplication(), getString(R.string.toast_error) + e, Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public final void run() {
            try {
                // The frame step runs before the pause check, so a tick that was queued before a
                // pause still shows its frame.
                advancePlayback();
                if (isPaused) {
                    return;
                }
                mainHandler.postDelayed(playbackController, Math.round(30.0F));
            } catch (Exception e) {

                Toast.makeText(getApplication(), getString(R.string.toast_error) + e, Toast.LENGTH_SHORT).show();
            }

        }
    }

    public CGENativeLibrary.LoadImageCallback loadImageCallback = new CGENativeLibrary.LoadImageCallback() {
        @Override
        public Bitmap loadImage(String name, Object arg) {
            try (InputStream in = getAssets().open(name)) {
                return BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        public void loadImageOK(Bitmap bmp, Object arg) {
            // The bitmap returned by loadImage comes back here and is recycled.
            bmp.recycle();
        }
    };


    /**
     * ImagePreloader
     */
    public final class ImagePreloader implements Runnable {
        public boolean isStopped = false;

        @Override
        public final void run() {
            // Takes the same activity lock as advancePlayback, so preloading and frame steps
            // alternate instead of overlapping.
            synchronized (PreviewActivity.this) {
                try {
                    // Last index to preload, from the slide count. Example: 5 items with
                    // transitionDuration 30 give 120.
                    int maxTime = (int) ((SlideshowState.tempItems.size() - 1) * SlideshowState.transitionDuration);
                    if (preloadIndex >= maxTime) {
                        preloadIndex = maxTime;
                        // Reaching the end sets isStopped and removes pending posts, so the check
                        // after the lock does not re-post.
                        PreviewActivity.this.imagePreloader.isStopped = true;
                        PreviewActivity.this.preloadHandler.removeCallbacks(PreviewActivity.this.imagePreloader);
                    } else {
                        String path = SlideshowState.selectedPaths.get(preloadIndex);
                        // The time-based signature forces a fresh load for every path.
                        // PreviewImageTarget receives the result.
                        RequestBuilder builder = ((RequestBuilder) requestManager.load(SlideshowState.selectedPaths.get(preloadIndex)).signature(new com.bumptech.glide.signature.ObjectKey(System.currentTimeMillis()))).apply(new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL));
                        builder.into(new PreviewImageTarget(PreviewActivity.this));
                        preloadIndex++;
                    }
                } catch (Exception e) {
                    // On failure the Glide manager is replaced and preloadIndex is not advanced,
                    // so the next run retries the same path.
                    requestManager = Glide.with(PreviewActivity.this);
                }
            }
            if (!isStopped) {
                preloadHandler.postDelayed(imagePreloader, Math.round(30.0F));
            }
        }
    }


    /**
     * Reads screen metrics and initializes views if they were not set yet.
     */
    @Override
    public final void onStart() {
        super.onStart();
        // Runs only when initViews has already run and the screen metric is still 0, which happens
        // on the first start. Later starts skip it.
        if (loaderView != null && ScreenMetrics.screenWidth == ZERO_VALUE) {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            ScreenMetrics.displayWidth = metrics.widthPixels;
            int screenHeight = metrics.heightPixels;
            int statusBarHeightRes = getResources().getIdentifier("status_bar_height", "dimen", "android");
            int statusBarHeight = statusBarHeightRes > 0 ? getResources().getDimensionPixelSize(statusBarHeightRes) : 0;
            // Stores the display height minus the status bar height in ScreenMetrics.screenWidth.
            // Example: 2340 - 80 = 2260. The status bar resource is looked up by name and counts
            // as 0 when it is missing.
            ScreenMetrics.screenWidth = screenHeight - statusBarHeight;
            SlideshowState.imagePaths.clear();
            SlideshowState.isFinishRequested = false;
            // Rebuilds the views so the toolbar and preview use the real metrics. This also starts
            // another thumbnail render and another playback start.
            initViews();
            AdBannerManager.getInstance().loadBanner(selfRef);

        }

    }

    /**
     * Pauses the preview when the Activity is paused.
     */
    @Override
    public final void onPause() {
        super.onPause();
        // Pausing stops the tick chain and the music. resumeWithFade, triggered by a tap, restarts
        // both.
        playbackController.pauseWithFade();
        pauseMusic();
    }

    /**
     * Release resources when exit Activity
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Stops ticks first. stopPlayback calls prepareMusic and creates a new player, which is
        // why the release below must come after it.
        if (mainHandler != null && playbackController != null) {
            mainHandler.removeCallbacks(playbackController);
            playbackController.stopPlayback();
        }
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Sets isStopped before removing the callbacks, so a preloader run that is already
        // executing does not re-post.
        if (preloadHandler != null && imagePreloader != null) {
            imagePreloader.isStopped = true;
            preloadHandler.removeCallbacks(this.imagePreloader);
        }
    }

    /**
     * Renders a preview bitmap for each filter.
     */
    public final class FilterPreviewTask extends AsyncTask<Bitmap, Void, Void> {
        public final PreviewActivity activity = PreviewActivity.this;

        public FilterPreviewTask() {

        }

        @Override
        protected void onPreExecute() {
            filterLoader.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Bitmap... bitmaps) {
            // Clears thumbnails left from an earlier run, such as the second initViews from
            // onStart, before new ones are added.
            filterBitmaps.clear();
            Bitmap inputBitmap = bitmaps[0];

            List<Bitmap> results = new ArrayList<>();

            // Makes the shared EglHelper context current on this background thread, because CGE
            // needs a current GL context. A failure only reads the EGL error and processing
            // continues.
            EglHelper NativeImageProcessor = EglHelper.getInstance();
            EGL10 egl = NativeImageProcessor.egl;

            if (!egl.eglMakeCurrent(NativeImageProcessor.display, NativeImageProcessor.surface, NativeImageProcessor.surface, NativeImageProcessor.context)) {
                NativeImageProcessor.egl.eglGetError();
            }

            CGEImageHandler imageHandler = new CGEImageHandler();
            imageHandler.initWithBitmap(inputBitmap);

            FilterExporter.FilterItem[] filterList = FilterExporter.FILTERS;

            // Renders the first 30 entries of FilterExporter.FILTERS, so that array must hold at
            // least 30. Thumbnail i matches FILTERS[i].
            for (int i = ZERO_VALUE; i < 30; i++) {
                imageHandler.setFilterWithConfig(filterList[i].config);
                imageHandler.processFilters();

                Bitmap processedFrame = imageHandler.getResultBitmap();
                results.add(processedFrame);
            }
            // The CGE handler and EGL helper are released after all results have been read.
            imageHandler.release();


            NativeImageProcessor.release();

            // The list is filled here on the background thread, and the adapter reads it only
            // after onPostExecute runs on the UI thread.
            filterBitmaps.addAll(results);

            return null;
        }

        @Override
        protected void onPostExecute(Void v) {

            filterLoader.setVisibility(View.GONE);

            // The adapter gets the thumbnails, the full filter list, the application context and a
            // click listener built from this task.
            filterPreviewRecycler.setAdapter(new app.filter.FilterAdapter(filterBitmaps, new FilterClickListener(this), getApplicationContext(), Arrays.asList(FilterExporter.FILTERS)));

            filterLoader.setVisibility(View.GONE);


        }
    }

    /**
     * Clears Glide's disk cache on its own thread, as Glide requires for that call.
     * applyEffectsAsync starts it after clearing the memory cache.
     */
    public final class GlideClearThread extends Thread {

        @Override
        public final void run() {
            Glide.get(PreviewActivity.this).clearDiskCache();
        }
    }

}
