/*
 * Runs the photo editing screen. It loads the first slideshow preview image into a PhotoEditorView
 * and builds two tabbed tool pagers, one for text styling and one for image extras. It also serves
 * as the listener for the tool fragments, dialogs and PhotoEditor it creates. Text styling
 * callbacks act on the StrokeTextView and RoundFrameLayout last bound through bindLabelView or
 * onTextViewBound, so a text item must be bound before they run. Four RelativeLayout panels swap
 * visibility under a set of counters, and the text, emoji, overlay and bitmap add paths stop at
 * six layers. The finish button writes a JPEG through PhotoEditor's save executor.
 */
package com.jalvomex.photowithmusic.v1.photoeditor.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import fonts.ColorAdapter;
import fonts.FontPagerAdapter;
import callbacks.EditorDismissListener;
import callbacks.RotateSeekListener;
import callbacks.SaveCallback;
import callbacks.TabSelectListener;
import callbacks.TransparencySeekListener;
import app.callbacks.SlideshowState;
import common.ViewClickHandler;
import ui.dialog.DiscardDialog;
import app.media.files.AppDirs;
import filters.ColorFilterUtil;
import handlers.ItemClickHandler;
import app.listener.BitmapReadyListener;
import app.listener.IndexScaleListener;
import app.listener.LabelColorListener;
import app.listener.LevelListener;
import app.listener.ProgressListener;
import app.listener.RecordControlListener;
import app.listener.SizeSpeedListener;
import app.listener.TextChangeListener;
import app.editor.overlay.ColorTextFragment;
import app.editor.overlay.EmojiFragment;
import app.editor.overlay.OverlaysFragment;
import app.editor.overlay.TextEditorDialog;
import app.reveal.CircularRevealHelper;
import stickers.StickerFragment;
import textedit.TextFontFragment;
import textedit.TextFormatFragment;
import textedit.TextHighlightFragment;
import textedit.TextSpacingFragment;
import textedit.TextStrokeFragment;
import labeltools.ColorTool;
import labeltools.FontTool;
import labeltools.FormatTool;
import labeltools.HighlightTool;
import app.stickers.ImagePickerDialog;
import labeltools.ShadowTool;
import app.stickers.StickerEmojiDialog;
import app.stickers.StickerEmojiDialogAlt;
import labeltools.SpacingTool;
import tracker.ActivityTracker;
import tunes.TunesFragment;

import com.google.android.material.tabs.TabLayout;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.BaseActivity;
import com.jalvomex.photowithmusic.v1.photoeditor.photoeditor.PhotoEditorListener;
import com.jalvomex.photowithmusic.v1.photoeditor.photoeditor.PhotoEditor;
import com.jalvomex.photowithmusic.v1.photoeditor.photoeditor.PhotoEditorView;
import com.jalvomex.photowithmusic.v1.photoeditor.photoeditor.SaveSettings;
import com.jalvomex.photowithmusic.v1.photoeditor.photoeditor.SaveTask;
import com.jalvomex.photowithmusic.v1.photoeditor.view.RoundFrameLayout;
import com.jalvomex.photowithmusic.v1.photoeditor.view.StrokeTextView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

/**
 * Implements many listener interfaces so the fragments and dialogs built in onCreate can call
 * straight back into it. Each callback either restyles the bound text, changes the editor's
 * contents or filter, swaps panels, or shows one of the tool dialogs.
 */
public class EditPhotoActivity extends BaseActivity
        implements View.OnClickListener,
        PhotoEditorListener,
        LevelListener,
        TextChangeListener,
        LabelColorListener,
        ProgressListener,
        IndexScaleListener,
        SizeSpeedListener,
        EmojiFragment.EmojiSelectListener,
        StickerFragment.OnStickerSelectListener,
        BitmapReadyListener,
        RecordControlListener,
        TunesFragment.OnTunesListener,
        TextEditorDialog.TextEditorListener {

    /**
     * Static, so it is shared by all instances and replaced on each onCreate; it is the default
     * typeface handed to the PhotoEditor builder for new text items.
     */
    public static Typeface appTypeface;

    public ViewPager imageToolsPager;
    public ViewPager textToolsPager;
    public RoundFrameLayout textFrame;
    public RoundFrameLayout colorPickerButton;
    /**
     * Last RGB picked for the text background. onLabelChanged reuses it when only the alpha prefix
     * changes, so both halves of the color survive separate edits.
     */
    public int highlightColor;
    public ImageView selectedImageView;
    public PhotoEditorView photoEditorView;
    public FontTool fontToolDialog;
    public FormatTool formatToolDialog;
    public ColorTool colorToolDialog;
    public HighlightTool highlightToolDialog;
    public PhotoEditor photoEditor;
    public ShadowTool shadowToolDialog;
    public SpacingTool stickerToolDialog;
    public StickerEmojiDialog stickerEmojiDialog;
    public StickerEmojiDialogAlt stickerEmojiDialogAlt;
    public ImagePickerDialog imagePickerDialog;
    /**
     * Number of items on the canvas, written only by setItemCount and updateItemCount. Every add
     * path in this class refuses a new item once it reaches 6.
     */
    public int layerCount;
    public RecyclerView colorRecycler;
    public Bitmap sourceBitmap;

    public RelativeLayout colorPhotoPanel;
    public RelativeLayout mainToolPanel;
    public RelativeLayout photoToolPanel;
    public RelativeLayout textToolPanel;

    public SeekBar rotateSeekBar;
    public SeekBar transparencySeekBar;
    /**
     * Style code chosen in onVolumeChanged (1 bold italic, 2 bold, 3 italic, 4 normal).
     * onTextChanged reads it so that switching font keeps the chosen style; the initial 0 is
     * treated as normal there.
     */
    public int textStyle;
    public TabLayout textToolsTabLayout;
    public TabLayout imageTabLayout;
    public StrokeTextView selectedText;
    public ProgressBar loadingProgress;
    public View selectedImageFrame;

    // index of the "Text" tab in the image tools
    public int tabCount = 0;

    /**
     * The four filter inputs are kept as fields so each setter can rebuild the whole color filter
     * from all four; changing one leaves the other three as they were.
     */
    public int filterColor = 0;
    public int filterSaturation = 1;

    /**
     * Panel guard counters: a panel is revealed only while its own counter is 0, after which that
     * counter is raised and the others are zeroed, so repeated triggers don't replay the reveal
     * while the panel is already up.
     */
    public int textPanelState = 0;

    public int stickerPanelState = 0;

    public int imagePanelState = 0;

    public int textSubPanelState = 0;

    /**
     * Image tool tab reselected when returning to the main panel. The photo tap turns 0 into 1,
     * and showMainToolbar turns the Text tab index (tabCount) into 0.
     */
    public int imageTabIndex = 0;

    public int filterExposure = 1;

    // alpha prefix (hex) of the text background color
    public String highlightAlpha = "66";
    /**
     * Alpha 0..255 reapplied after every text color change, so picking a new color keeps the
     * chosen transparency.
     */
    public int textAlpha = 255;
    public int filterBrightness = 1;

    /**
     * When true, saves go to the PhotoEditor folder instead of the .PhotoEditorForVideo one;
     * onCreate sets it from the launching intent.
     */
    public boolean saveToGalleryFolder = false;

    public EditPhotoActivity() {
        Color.parseColor("#000000");
    }

    /**
     * Builds the whole screen in one pass: views, tool dialogs with this activity as listener,
     * seek bars, the PhotoEditor, the image load, and both pagers with their custom tab views.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        SystemClock.currentThreadTimeMillis();
        super.onCreate(bundle);
        // Passing the same value as flags and mask turns that one window flag on and leaves the
        // other flags untouched.
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.activity_edit_photo);
        ActivityTracker.getInstance().add(this);
        SystemClock.currentThreadTimeMillis();
        SystemClock.currentThreadTimeMillis();
        ImageView undoButton = findViewById(R.id.btnUndo);
        ImageView backButton = findViewById(R.id.btnBackPhoto);
        ImageView redoButton = findViewById(R.id.btnRedo);
        ImageView finishButton = findViewById(R.id.btnFinishPhoto);
        ImageView backTextToolsButton = findViewById(R.id.btnBackTextTools);
        ImageView addTextButton = findViewById(R.id.btnAddText_toolbar);
        textToolPanel = findViewById(R.id.rl_text_tool);
        mainToolPanel = findViewById(R.id.rl_main_tool);
        photoToolPanel = findViewById(R.id.rl_photo_tool);
        colorPhotoPanel = findViewById(R.id.rl_color_photo);
        loadingProgress = findViewById(R.id.progress_circular_loading);
        loadingProgress.setVisibility(View.GONE);
        photoEditorView = findViewById(R.id.imgPhotoEditor);
        textToolsPager = findViewById(R.id.viewpagerTextTools);
        textToolsTabLayout = findViewById(R.id.tablayoutTextTools);
        imageToolsPager = findViewById(R.id.viewpagerImageTools);
        imageTabLayout = findViewById(R.id.tablayoutImageTools);
        // Each tool dialog is created once here and reused; the show methods further down check
        // isAdded so a dialog is never added twice.
        fontToolDialog = new FontTool();
        fontToolDialog.listener = this;
        formatToolDialog = new FormatTool();
        formatToolDialog.listener = this;
        colorToolDialog = new ColorTool();
        colorToolDialog.listener = this;
        highlightToolDialog = new HighlightTool();
        highlightToolDialog.listener = this;
        shadowToolDialog = new ShadowTool();
        shadowToolDialog.listener = this;
        stickerToolDialog = new SpacingTool();
        stickerToolDialog.listener = this;
        stickerEmojiDialog = new StickerEmojiDialog();
        stickerEmojiDialog.stickerListener = this;
        stickerEmojiDialogAlt = new StickerEmojiDialogAlt();
        stickerEmojiDialogAlt.stickerListener = this;
        imagePickerDialog = new ImagePickerDialog();
        imagePickerDialog.listener = this;
        backButton.setOnClickListener(this);
        backTextToolsButton.setOnClickListener(this);
        undoButton.setOnClickListener(this);
        redoButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);
        photoEditorView.setOnClickListener(this);
        addTextButton.setOnClickListener(this);
        colorRecycler = findViewById(R.id.recycler_color_photo);
        transparencySeekBar = findViewById(R.id.seekbar_photo_transparency);
        rotateSeekBar = findViewById(R.id.seekbar_rotate);
        colorPickerButton = findViewById(R.id.btn_picker_color_photo);
        colorRecycler.setHasFixedSize(true);
        colorRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        ColorAdapter colorAdapter = new ColorAdapter(this, new ItemClickHandler(this, 7));
        colorRecycler.setAdapter(colorAdapter);
        colorPickerButton.setOnClickListener(new ViewClickHandler(this, 2));
        // Transparency runs 0..255 and starts at 255, matching the range of a color alpha channel.
        transparencySeekBar.setMax(255);
        transparencySeekBar.setProgress(255);
        transparencySeekBar.setOnSeekBarChangeListener(new TransparencySeekListener(this));
        // Rotation runs 0..360 and starts at 0.
        rotateSeekBar.setMax(360);
        rotateSeekBar.setProgress(0);
        rotateSeekBar.setOnSeekBarChangeListener(new RotateSeekListener(this));
        SystemClock.currentThreadTimeMillis();
        SystemClock.currentThreadTimeMillis();
        // Typeface.createFromAsset throws if the asset can't be loaded, and the builder below
        // needs this typeface, so the order matters.
        appTypeface = Typeface.createFromAsset(getAssets(), "fonts/san_regular.ttf");
        PhotoEditor.Builder editorBuilder = new PhotoEditor.Builder(this, photoEditorView);
        editorBuilder.pinchTextScalable = true;
        editorBuilder.defaultTextTypeface = appTypeface;
        photoEditor = new PhotoEditor(editorBuilder);
        // Registering this activity as the editor listener lets the editor call the listener
        // methods below.
        photoEditor.listener = this;
        SystemClock.currentThreadTimeMillis();
        SystemClock.currentThreadTimeMillis();
        saveToGalleryFolder = false;
        // The launching intent must carry a "class" string extra, or equalsIgnoreCase is called on
        // null; the match is case-insensitive, so "V3" also selects the gallery folder.
        if (getIntent().getStringExtra("class").equalsIgnoreCase("v3")) {
            saveToGalleryFolder = true;
        }
        // finish() does not return from onCreate, so with no preview items the pagers and tabs
        // below are still built.
        if (SlideshowState.previewItems.size() <= 0) {
            finish();
        } else {
            String imagePath = SlideshowState.previewItems.get(0).path;
            // Skipping both the disk and the memory cache makes Glide decode the file at this path
            // on every load instead of reusing a cached copy.
            com.bumptech.glide.Glide.with(this).load(SlideshowState.previewItems.get(0).path)
                    .apply(new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).skipMemoryCache(true)).into(photoEditorView.getSource());
        }
        SystemClock.currentThreadTimeMillis();
        SystemClock.currentThreadTimeMillis();
        ViewPager textPager = textToolsPager;
        // Each addFragment call appends a page, so the order of these calls fixes the tab indices
        // used by getTabAt further down.
        FontPagerAdapter textToolsAdapter = new FontPagerAdapter(getSupportFragmentManager());
        TextFontFragment textFontFragment = new TextFontFragment();
        textFontFragment.fontPicker = this;
        textToolsAdapter.addFragment(textFontFragment, "Font");
        TextFormatFragment textFormatFragment = new TextFormatFragment();
        textToolsAdapter.addFragment(textFormatFragment, "Format");
        textFormatFragment.callback = this;
        ColorTextFragment colorTextFragment = new ColorTextFragment();
        textToolsAdapter.addFragment(colorTextFragment, "Color");
        colorTextFragment.colorListener = this;
        TextStrokeFragment textStrokeFragment = new TextStrokeFragment();
        textToolsAdapter.addFragment(textStrokeFragment, "Stroke");
        textStrokeFragment.callback = this;
        TextHighlightFragment textHighlightFragment = new TextHighlightFragment();
        textToolsAdapter.addFragment(textHighlightFragment, "Highlight");
        textHighlightFragment.callback = this;
        TextSpacingFragment textSpacingFragment = new TextSpacingFragment();
        textToolsAdapter.addFragment(textSpacingFragment, "Spacing");
        textSpacingFragment.callback = this;
        textPager.setAdapter(textToolsAdapter);
        // A limit of 6 on each side keeps all six text tool pages alive, so the callbacks set on
        // them stay attached while the user swipes between tabs.
        textPager.setOffscreenPageLimit(6);
        // setupWithViewPager creates one tab per adapter page, which must happen before any
        // getTabAt call.
        textToolsTabLayout.setupWithViewPager(textToolsPager);
        ViewPager imagePager = imageToolsPager;
        FontPagerAdapter imageToolsAdapter = new FontPagerAdapter(getSupportFragmentManager());
        StickerFragment stickerFragment = new StickerFragment();
        imageToolsAdapter.addFragment(stickerFragment, "Sticker");
        stickerFragment.listener = this;
        OverlaysFragment overlaysFragment = new OverlaysFragment();
        imageToolsAdapter.addFragment(overlaysFragment, "Overlays");
        overlaysFragment.overlayListener = this;
        EmojiFragment emojiFragment = new EmojiFragment();
        imageToolsAdapter.addFragment(emojiFragment, "Emoji");
        emojiFragment.selectionListener = this;
        // An empty Fragment stands in the Text slot of the image tools; tabCount records its
        // index.
        imageToolsAdapter.addFragment(new Fragment(), "Text");
        TunesFragment tuneFragment = new TunesFragment();
        imageToolsAdapter.addFragment(tuneFragment, "Tunes");
        tuneFragment.listener = this;
        imagePager.setAdapter(imageToolsAdapter);
        imageTabLayout.setupWithViewPager(imageToolsPager);
        SystemClock.currentThreadTimeMillis();
        SystemClock.currentThreadTimeMillis();
        // Custom views go onto tabs by index in adapter order (0 Font, 1 Format, 2 Color, 3
        // Stroke, 4 Highlight, 5 Spacing); assigning out of call order is harmless because each
        // targets a fixed index.
        RelativeLayout fontTab = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab_v2, null);
        ((TextView) fontTab.findViewById(R.id.titleTab)).setText("Font");
        ((ImageView) fontTab.findViewById(R.id.thumbTab)).setImageResource(R.drawable.ic_text_font);
        textToolsTabLayout.getTabAt(0).setCustomView(fontTab);
        RelativeLayout formatTab = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab_v2, null);
        ((TextView) formatTab.findViewById(R.id.titleTab)).setText("Format");
        ((ImageView) formatTab.findViewById(R.id.thumbTab)).setImageResource(R.drawable.ic_text_format);
        textToolsTabLayout.getTabAt(1).setCustomView(formatTab);
        RelativeLayout colorTab = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab_v2, null);
        ((TextView) colorTab.findViewById(R.id.titleTab)).setText("Color");
        ((ImageView) colorTab.findViewById(R.id.thumbTab)).setImageResource(R.drawable.ic_color);
        textToolsTabLayout.getTabAt(2).setCustomView(colorTab);
        RelativeLayout highlightTab = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab_v2, null);
        ((TextView) highlightTab.findViewById(R.id.titleTab)).setText("Highlight");
        ((ImageView) highlightTab.findViewById(R.id.thumbTab)).setImageResource(R.drawable.ic_text_highlight);
        textToolsTabLayout.getTabAt(4).setCustomView(highlightTab);
        RelativeLayout shadowTab = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab_v2, null);
        ((TextView) shadowTab.findViewById(R.id.titleTab)).setText("Shadow");
        ((ImageView) shadowTab.findViewById(R.id.thumbTab)).setImageResource(R.drawable.ic_text_shadow);
        textToolsTabLayout.getTabAt(3).setCustomView(shadowTab);
        RelativeLayout spacingTab = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab_v2, null);
        ((TextView) spacingTab.findViewById(R.id.titleTab)).setText("Spacing");
        ((ImageView) spacingTab.findViewById(R.id.thumbTab)).setImageResource(R.drawable.ic_text_spacing);
        textToolsTabLayout.getTabAt(5).setCustomView(spacingTab);
        TextView stickerTabView = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        stickerTabView.setText("Sticker");
        stickerTabView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_add_sticker, 0, 0);
        TabLayout.Tab stickerTab = imageTabLayout.getTabAt(0);
        // Fails fast with a NullPointerException if the tab does not exist instead of failing
        // later on setCustomView.
        Objects.requireNonNull(stickerTab);
        stickerTab.setCustomView(stickerTabView);
        TextView overlaysTabView = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        overlaysTabView.setText("Overlays");
        overlaysTabView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_overplay, 0, 0);
        TabLayout.Tab overlaysTab = imageTabLayout.getTabAt(1);
        Objects.requireNonNull(overlaysTab);
        overlaysTab.setCustomView(overlaysTabView);
        TextView emojiTabView = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        emojiTabView.setText("Emoji");
        emojiTabView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_emoji, 0, 0);
        TabLayout.Tab emojiTab = imageTabLayout.getTabAt(2);
        Objects.requireNonNull(emojiTab);
        emojiTab.setCustomView(emojiTabView);
        TextView textTabView = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        textTabView.setText("Text");
        textTabView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_add_text, 0, 0);
        // 3 is the position of the Text page added above; showMainToolbar compares imageTabIndex
        // against it.
        tabCount = 3;
        TabLayout.Tab textTab = imageTabLayout.getTabAt(3);
        Objects.requireNonNull(textTab);
        textTab.setCustomView(textTabView);
        TextView tuneTabView = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tuneTabView.setText("Tune");
        tuneTabView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_tune, 0, 0);
        TabLayout.Tab tuneTab = imageTabLayout.getTabAt(4);
        Objects.requireNonNull(tuneTab);
        tuneTab.setCustomView(tuneTabView);
        // fixed tabs on extra large screens
        if ((getResources().getConfiguration().screenLayout & 0xf) == 4) {
            imageTabLayout.setTabMode(1);
        }
        // Attached after setup, so tab selections made while wiring the pager don't reach this
        // listener.
        imageTabLayout.addOnTabSelectedListener(new TabSelectListener(this));
        SystemClock.currentThreadTimeMillis();
        SystemClock.currentThreadTimeMillis();
    }

    /**
     * Routes taps. A tap on the photo returns to the main panel; the other ids are handled in the
     * switch, and an id matching none of them does nothing.
     */
    @Override
    public void onClick(View view) {

        int id2 = view.getId();

        if (id2 != R.id.imgPhotoEditor) {
            switch (id2) {
                case R.id.btnAddText_toolbar:
                    // Same six-layer cap as the emoji, overlay and bitmap paths; the new text item
                    // starts with the double-tap prompt in white.
                    if (layerCount < 6) {
                        this.photoEditor.addText(getString(R.string.doubletap), getResources().getColor(R.color.white));
                    } else {
                        Toast.makeText(this, R.string.maxtext, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.btnBackPhoto:
                    // Any exception from show() is printed and swallowed, and both paths return
                    // without reaching the break.
                    Dialog discardDialog = new DiscardDialog(this);
                    discardDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    try {
                        discardDialog.show();
                        return;
                    } catch (Exception e3) {
                        e3.printStackTrace();
                        return;
                    }

                case R.id.btnBackTextTools:
                    int currentPanel = this.textPanelState;
                    // Acts only while textPanelState is 0: it shows the main panel, selects the
                    // first image tool tab and sets textPanelState to 1 so another tap does
                    // nothing.
                    if (currentPanel == 0) {
                        CircularRevealHelper.revealView((View) this.mainToolPanel);
                        this.textToolPanel.setVisibility(View.GONE);
                        this.photoToolPanel.setVisibility(View.GONE);
                        TabLayout.Tab firstTab = this.imageTabLayout.getTabAt(0);
                        Objects.requireNonNull(firstTab);
                        firstTab.select();
                        this.textSubPanelState = 0;
                        this.textPanelState = currentPanel + 1;
                        this.stickerPanelState = 0;
                        this.imagePanelState = 0;
                    }
                    break;

                default:
                    if (id2 == R.id.btnFinishPhoto) {
                        loadingProgress.setVisibility(View.VISIBLE);
                        // mkdirs creates any missing parent folders in one call; an existing
                        // folder is left as is.
                        File saveFolder = new File((saveToGalleryFolder ? AppDirs.appDir + "/PhotoEditor" : AppDirs.appDir + "/.PhotoEditorForVideo"));
                        if (!saveFolder.exists()) {
                            saveFolder.mkdirs();
                        }
                        // The name is "MI_" plus a day-month-year_hour-minute-second stamp and
                        // ".jpg", so it has one-second resolution.
                        File file = new File(saveFolder.getPath() + File.separator + "MI_" + new SimpleDateFormat("ddMMyyyy_HHmmss").format(new Date()) + ".jpg");

                        try {
                            file.createNewFile();
                            SaveSettings.Builder settingsBuilder = new SaveSettings.Builder();
                            settingsBuilder.clearViewsEnabled = true;
                            settingsBuilder.transparencyEnabled = true;
                            SaveSettings saveSettings = settingsBuilder.build();
                            PhotoEditor editor = this.photoEditor;
                            String absolutePath = file.getAbsolutePath();
                            SaveCallback saveCallback = new SaveCallback(this);
                            Objects.requireNonNull(editor);
                            // The save runs as a SaveTask on PhotoEditor.saveExecutor, with the
                            // result reported through a SaveCallback that holds this activity.
                            PhotoEditor.saveExecutor.execute(new SaveTask(editor, absolutePath, saveSettings, saveCallback));
                        } catch (IOException e5) {
                            // If createNewFile throws, the save task is never queued.
                            e5.printStackTrace();
                        }
                    } else if (id2 == R.id.btnRedo) {
                        this.photoEditor.redo();
                    } else if (id2 == R.id.btnUndo) {
                        this.photoEditor.undo();
                    }
                    break;
            }
        } else {
            // Only when textPanelState is 0: deselects all items, returns to the main panel and
            // reselects an image tool tab.
            int i6 = this.textPanelState;
            if (i6 == 0) {
                this.photoEditor.deselectAll();
                CircularRevealHelper.revealView((View) this.mainToolPanel);
                this.textToolPanel.setVisibility(View.GONE);
                this.photoToolPanel.setVisibility(View.GONE);
                // A stored index of 0 becomes 1, so with imageTabIndex 0 the Overlays tab (index
                // 1) is selected rather than Sticker.
                if (this.imageTabIndex == 0) {
                    this.imageTabIndex = 1;
                }
                TabLayout.Tab imageTab = this.imageTabLayout.getTabAt(this.imageTabIndex);
                Objects.requireNonNull(imageTab);
                imageTab.select();
                this.textSubPanelState = 0;
                this.textPanelState = i6 + 1;
                this.imagePanelState = 0;
                this.stickerPanelState = 0;
            }
        }
    }

    /**
     * Shows the highlight tool dialog unless it is already added; DialogFragment.show on an added
     * fragment would throw IllegalStateException.
     */
    @Override
    public final void onResume2() {
        if (!this.highlightToolDialog.isAdded()) {
            this.highlightToolDialog.show(getSupportFragmentManager(), this.highlightToolDialog.getTag());
        }
    }

    @Override
    public final void onRecordStart() {
        if (!this.fontToolDialog.isAdded()) {
            this.fontToolDialog.show(getSupportFragmentManager(), this.fontToolDialog.getTag());
        }
    }

    @Override
    public final void onRecordStop() {
        if (!this.formatToolDialog.isAdded()) {
            this.formatToolDialog.show(getSupportFragmentManager(), this.formatToolDialog.getTag());
        }
    }

    @Override
    public final void onReset() {
        if (!this.stickerToolDialog.isAdded()) {
            this.stickerToolDialog.show(getSupportFragmentManager(), this.stickerToolDialog.getTag());
        }
    }

    @Override
    public final void onFinish() {
        if (!this.shadowToolDialog.isAdded()) {
            this.shadowToolDialog.show(getSupportFragmentManager(), this.shadowToolDialog.getTag());
        }
    }

    @Override
    public final void onClose() {
        if (!this.colorToolDialog.isAdded()) {
            this.colorToolDialog.show(getSupportFragmentManager(), this.colorToolDialog.getTag());
        }
    }

    @Override
    public final void onOpen() {
        if (!this.stickerEmojiDialog.isAdded()) {
            this.stickerEmojiDialog.show(getSupportFragmentManager(), this.stickerEmojiDialog.getTag());
        }
    }

    @Override
    public final void onCancel() {
        if (!this.imagePickerDialog.isAdded()) {
            this.imagePickerDialog.show(getSupportFragmentManager(), this.imagePickerDialog.getTag());
        }
    }

    /**
     * Writes the entered text into the bound text view and, if textSubPanelState is 0, reveals the
     * text tool panel and hides the main and photo panels.
     */
    @Override
    public final void onTextSubmitted(String inputText) {
        this.selectedText.setText(inputText);
        int i = this.textSubPanelState;
        if (i == 0) {
            CircularRevealHelper.revealView((View) this.textToolPanel);
            this.mainToolPanel.setVisibility(View.GONE);
            this.photoToolPanel.setVisibility(View.GONE);
            this.textPanelState = 0;
            this.textSubPanelState = i + 1;
            this.imagePanelState = 0;
            this.stickerPanelState = 0;
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    public final void onTextChanged(String path) {
        Typeface face = Typeface.createFromFile(path);
        int i = this.textStyle;
        if (i == 1) {
            this.selectedText.setTypeface(face, Typeface.BOLD_ITALIC);
        } else if (i == 2) {
            this.selectedText.setTypeface(face, Typeface.BOLD);
        } else if (i == 3) {
            this.selectedText.setTypeface(face, Typeface.ITALIC);
        } else if (i != 4) {
            this.selectedText.setTypeface(face, Typeface.NORMAL);
        } else {
            this.selectedText.setTypeface(face, Typeface.NORMAL);
        }
    }

    @Override
    public final void bindLabelView(StrokeTextView strokeTextView, RoundFrameLayout roundFrameLayout) {
        this.selectedText = strokeTextView;
        this.textFrame = roundFrameLayout;
    }

    @Override
    public final void onEditTextChangeListener(View anchorView, String action, int viewId) {
        TextEditorDialog textEditorDialog = new TextEditorDialog(this, action);
        textEditorDialog.setOnDismissListener(new EditorDismissListener(this, 0));
        textEditorDialog.listener = this;
        textEditorDialog.show();
    }

    @Override
    public final void onTextViewBound(StrokeTextView text, RoundFrameLayout roundTextView) {
        this.selectedText = text;
        this.textFrame = roundTextView;
        int i = this.textSubPanelState;
        if (i == 0) {
            CircularRevealHelper.revealView((View) this.textToolPanel);
            this.mainToolPanel.setVisibility(View.GONE);
            this.photoToolPanel.setVisibility(View.GONE);
            this.textPanelState = 0;
            this.textSubPanelState = i + 1;
            this.imagePanelState = 0;
            this.stickerPanelState = 0;
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    public final void onItemSelected(int alignment) {
        if (alignment == 1) {
            this.selectedText.setGravity(Gravity.LEFT);
        } else if (alignment == 2) {
            this.selectedText.setGravity(Gravity.CENTER);
        } else if (alignment == 3) {
            this.selectedText.setGravity(Gravity.RIGHT);
        }
    }

    @Override
    public final void onColorChanged(int colorCode) {
        this.highlightColor = colorCode;
        String color = String.format("%06X", Integer.valueOf(colorCode & ViewCompat.MEASURED_SIZE_MASK));
        this.textFrame.getDelegate().setBackgroundColor(Color.parseColor("#" + this.highlightAlpha + color));
    }

    @Override
    public final void onOpacityChanged(int opacity) {
        this.textFrame.getDelegate().setCornerRadius(opacity);
    }

    @Override
    public final void onLevelChanged(int level) {
        this.textFrame.setPadding(level, level, level, level);
    }

    @Override
    public final void onProgressChanged(int textColor) {
        this.selectedText.getPaint().setShader(null);
        this.selectedText.setTextColor(textColor);
        this.selectedText.setTextColor(this.selectedText.getTextColors().withAlpha(this.textAlpha));
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public final void onVolumeChanged(int index) {
        if (index == 1) {
            this.selectedText.setTypeface(this.selectedText.getTypeface(), Typeface.BOLD_ITALIC);
            this.textStyle = index;
        } else if (index == 2) {
            this.selectedText.setTypeface(this.selectedText.getTypeface(), Typeface.BOLD);
            this.textStyle = index;
        } else if (index == 3) {
            this.selectedText.setTypeface(this.selectedText.getTypeface(), Typeface.ITALIC);
            this.textStyle = index;
        } else if (index == 4) {
            TextView textView = this.selectedText;
            // Typeface.create with NORMAL asks for the plain member of the current family,
            // clearing a bold or italic variant already in use.
            textView.setTypeface(Typeface.create(textView.getTypeface(), Typeface.NORMAL));
            this.textStyle = index;
        } else if (index == 5) {
            this.selectedText.setAllCaps(true);
        } else if (index == 6) {
            this.selectedText.setAllCaps(false);
        }
    }

    @Override
    public final void onConfirm() {
        if (!this.stickerEmojiDialogAlt.isAdded()) {
            this.stickerEmojiDialogAlt.show(getSupportFragmentManager(), this.stickerEmojiDialogAlt.getTag());
        }
    }

    @Override
    public final void onOffsetChanged(int textSize) {
        this.selectedText.setTextSize((float) textSize);
    }

    @Override
    public final void onScaleChanged(float lspace) {
        this.selectedText.setLetterSpacing(lspace);
    }

    @Override
    public final void onIndexChanged(int index) {
        // index is given in dp
        this.selectedText.setLineSpacing((int) (getResources().getDisplayMetrics().densityDpi / 160.0f * index)
                - this.selectedText.getPaint().getFontMetricsInt(null), 1.0f);
    }

    @Override
    public final void onSpeedChanged(int speed) {
        // Passes the value as the stroke width of the bound StrokeTextView.
        this.selectedText.setStrokeWidth(speed);
    }

    @Override
    public final void onSizeChanged(int color) {
        // Passes the value as the stroke color of the bound StrokeTextView.
        this.selectedText.setStrokeColor(color);
    }

    @Override
    public final void onEmojiSelected(String emojiText) {
        if (this.layerCount < 6) {
            this.photoEditor.addEmoji(emojiText);
        } else {
            Toast.makeText(this, (int) R.string.max_item, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void addOverlay(Bitmap sticker) {
        if (this.layerCount < 6) {
            this.photoEditor.addBitmap(sticker);
        } else {
            Toast.makeText(this, (int) R.string.max_item, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onEditCancelled() {
    }

    @Override
    public final void setPreviewBitmap(Bitmap bitmap) {
        this.sourceBitmap = bitmap;
    }

    @Override
    public final void setFilterHue(int color) {
        this.filterColor = color;
        this.photoEditorView.getSource().setColorFilter(ColorFilterUtil.build(this.filterColor, this.filterSaturation, this.filterBrightness, this.filterExposure));
    }

    @Override
    public final void setFilterBrightness(int brightness) {
        this.filterBrightness = brightness;
        this.photoEditorView.getSource().setColorFilter(ColorFilterUtil.build(this.filterColor, this.filterSaturation, this.filterBrightness, this.filterExposure));
    }

    @Override
    public final void setFilterSaturation(int saturation) {
        this.filterSaturation = saturation;
        this.photoEditorView.getSource().setColorFilter(ColorFilterUtil.build(this.filterColor, this.filterSaturation, this.filterBrightness, this.filterExposure));
    }

    @Override
    public final void setFilterContrast(int exposure) {
        this.filterExposure = exposure;
        this.photoEditorView.getSource().setColorFilter(ColorFilterUtil.build(this.filterColor, this.filterSaturation, this.filterBrightness, this.filterExposure));
    }

    @Override
    public final void setItemCount(int index) {
        this.layerCount = index;
    }

    @Override
    public final void updateItemCount(int count) {
        this.layerCount = count;
    }

    @Override
    public final void onBitmapReady(Bitmap bitmap) {
        int outWidth = bitmap.getWidth();
        int outheight = bitmap.getHeight();
        // scale the longer side to 300 px
        if (outWidth > outheight) {
            outheight = (int) (300.0f / outWidth * outheight);
            outWidth = 300;
        } else {
            outWidth = (int) (300.0f / outheight * outWidth);
            outheight = 300;
        }
        // The scaled copy is made only when there is room for another layer.
        if (this.layerCount < 6) {
            this.photoEditor.addScaledBitmap(Bitmap.createScaledBitmap(bitmap, outWidth, outheight, false));
        } else {
            Toast.makeText(this, (int) R.string.max_item, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onLabelChanged(String alpha) {
        String opacity = String.format("%06X", Integer.valueOf(this.highlightColor & ViewCompat.MEASURED_SIZE_MASK));
        this.highlightAlpha = alpha;
        this.textFrame.getDelegate().setBackgroundColor(Color.parseColor("#" + this.highlightAlpha + opacity));
    }

    @Override
    public final void onFrameReleased() {
    }

    @Override
    public final void onSeekDone(int type) {
        this.textAlpha = type;
        TextView textView = this.selectedText;
        textView.setTextColor(textView.getTextColors().withAlpha(this.textAlpha));
    }

    @Override
    public final void onBackPressed() {
        Dialog discardDialog = new DiscardDialog(this);
        discardDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        discardDialog.show();
    }

    @Override
    public final void onPhotoSelected(ImageView imageView, View anchorView) {
        this.selectedImageView = imageView;
        this.selectedImageFrame = anchorView;
        if (this.imagePanelState == 0) {
            CircularRevealHelper.revealView((View) this.photoToolPanel);
            this.mainToolPanel.setVisibility(View.GONE);
            this.textToolPanel.setVisibility(View.GONE);
            this.colorPhotoPanel.setVisibility(View.GONE);
            this.imagePanelState++;
            this.textPanelState = 0;
            this.textSubPanelState = 0;
            this.stickerPanelState = 0;
        }
    }

    @Override
    public final void onOverlaySelected(ImageView imageView, View anchorView) {
        this.selectedImageView = imageView;
        this.selectedImageFrame = anchorView;
        if (this.stickerPanelState == 0) {
            CircularRevealHelper.revealView((View) this.photoToolPanel);
            this.mainToolPanel.setVisibility(View.GONE);
            this.textToolPanel.setVisibility(View.GONE);
            this.colorPhotoPanel.setVisibility(View.VISIBLE);
            this.imagePanelState = 0;
            this.stickerPanelState++;
            this.textPanelState = 0;
            this.textSubPanelState = 0;
        }
    }

    @Override
    public final void showMainToolbar() {
        CircularRevealHelper.revealView((View) this.mainToolPanel);
        this.colorPhotoPanel.setVisibility(View.GONE);
        this.textToolPanel.setVisibility(View.GONE);
        this.photoToolPanel.setVisibility(View.GONE);
        int i = this.imageTabIndex;
        if (i == this.tabCount) {
            this.imageTabIndex = 0;
        }
        TabLayout.Tab imageTab = this.imageTabLayout.getTabAt(this.imageTabIndex);
        Objects.requireNonNull(imageTab);
        imageTab.select();
        this.textSubPanelState = 0;
        this.textPanelState++;
        this.stickerPanelState = 0;
        this.imagePanelState = 0;
    }
}
