/*
 * Builds the screen where the user layers text labels, stickers, emoji and image overlays onto one
 * slideshow frame, and then saves the result through PhotoEditor. onCreate wires every tool dialog
 * and tab fragment back to this activity as its listener, sizes the editing canvas to the
 * slideshow's aspect ratio, and re-attaches any cells stored in SlideshowState for the current
 * position. The many callback methods then act on two views that the editor binds later, labelText
 * and textFrameLayout, so the text-styling callbacks assume a label has already been bound through
 * onTextViewBound or bindLabelView. Four panel-state counters decide which tool panel is revealed.
 * layerCount caps additions at six items.
 */
package com.jalvomex.photowithmusic.v1.slideshowcreator.labeloverlay;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.callbacks.SlideshowState;

import com.google.android.material.tabs.TabLayout;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.BaseActivity;
import com.jalvomex.photowithmusic.v1.photoeditor.photoeditor.PhotoEditor;
import com.jalvomex.photowithmusic.v1.photoeditor.photoeditor.PhotoEditorListener;
import com.jalvomex.photowithmusic.v1.photoeditor.photoeditor.PhotoEditorView;
import com.jalvomex.photowithmusic.v1.photoeditor.photoeditor.SaveSettings;
import com.jalvomex.photowithmusic.v1.photoeditor.view.RoundFrameLayout;
import com.jalvomex.photowithmusic.v1.photoeditor.view.StrokeTextView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import app.tasks2.ListenerAdapter2;

import labeltools.ColorTool;
import labeltools.FontTool;
import labeltools.FormatTool;
import labeltools.HighlightTool;
import app.stickers.ImagePickerDialog;
import labeltools.ShadowTool;
import labeltools.SpacingTool;
import app.stickers.StickerEmojiDialog;
import app.stickers.StickerEmojiDialogAlt;

import fonts.ColorAdapter;
import fonts.FontPagerAdapter;

import textedit.TextFontFragment;
import textedit.TextFormatFragment;
import textedit.TextHighlightFragment;
import textedit.TextSpacingFragment;
import textedit.TextStrokeFragment;

import app.editor.overlay.ColorTextFragment;
import app.editor.overlay.EmojiFragment;
import app.editor.overlay.OverlaysFragment;
import app.editor.overlay.TextEditorDialog;

import app.reveal.CircularRevealHelper;
import app.ads.AdBannerManager;
import app.media.files.AppDirs;
import ui.dialog.DiscardDialog;

import label.editor.LabelAlphaSeekListener;
import label.editor.LabelDismissListener;
import label.editor.LabelRotationSeekListener;
import label.editor.LabelSaveCallback;
import label.editor.LabelTabSelectListener;

import collage.CollageCell;

import app.listener.BitmapReadyListener;
import app.listener.IndexScaleListener;
import app.listener.LabelColorListener;
import app.listener.LevelListener;
import app.listener.ProgressListener;
import app.listener.RecordControlListener;
import app.listener.SizeSpeedListener;
import app.listener.TextChangeListener;

import screen.ScreenMetrics;
import filters.ColorFilterUtil;
import stickers.StickerFragment;
import tunes.TunesFragment;

/**
 * One activity serves as the listener for every tool dialog, tab fragment and the photo editor, so
 * all editing events come back here and are applied to the currently bound label or to the editor.
 */
public class AddLabelForVideoActivity extends BaseActivity implements View.OnClickListener, PhotoEditorListener, LevelListener, TextChangeListener, LabelColorListener, ProgressListener, IndexScaleListener, SizeSpeedListener, EmojiFragment.EmojiSelectListener, StickerFragment.OnStickerSelectListener, BitmapReadyListener, RecordControlListener, TunesFragment.OnTunesListener, TextEditorDialog.TextEditorListener {
    /**
     * Static, so it is shared across instances. It is loaded from assets in onCreate before the
     * PhotoEditor builder uses it as the default text typeface.
     */
    public static Typeface customTypeface;
    /**
     * Holds the last bitmap passed to setPreviewBitmap.
     */
    public Bitmap previewBitmap;
    public RelativeLayout textToolPanel;
    public RelativeLayout mainToolPanel;
    public RelativeLayout photoToolPanel;
    public RelativeLayout colorPanel;
    public PhotoEditor photoEditor;
    /**
     * Each state counter is reset to 0 by the handlers that open a different panel. The open
     * handlers only reveal their panel while their own counter is 0, so a repeated event does not
     * replay the reveal animation.
     */
    public int mainPanelState = 0; // main tool panel state, 0: invisible 1: visible
    public int photoPanelState = 0; // photo tool panel state, same as above
    public int colorPanelState = 0; // color panel state, same as above
    public int textPanelState = 0; // text tool panel state, same as above
    public ViewPager textToolsPager;
    public TabLayout textTabLayout;
    public ViewPager imageToolsPager;
    public TabLayout imageTabLayout;
    /**
     * textTabIndex is set to 3 in onCreate, the position of the "Text" placeholder tab.
     * imageTabIndex is the image tab that is reselected when the main toolbar is shown again.
     */
    public int textTabIndex = 0;
    public int imageTabIndex = 0;
    /**
     * The four filter values are always combined together in ColorFilterUtil.build. Changing one
     * value rebuilds the filter with the last values of the other three.
     */
    public int filterBrightness = 1;
    public int filterContrast = 1;
    public int filterHue = 0;
    public int filterSaturation = 1;
    public FontTool fontTool;
    public FormatTool formatTool;
    public ColorTool colorTool;
    public HighlightTool highlightTool;
    public ShadowTool shadowTool;
    public SpacingTool spacingTool;
    /**
     * Shown from onCancel. alignTool is shown from onRecordStart and rotateTool from onConfirm,
     * each only when it is not already added.
     */
    public ImagePickerDialog strokeTool;
    public StickerEmojiDialog alignTool;
    public StickerEmojiDialogAlt rotateTool;
    public PhotoEditorView photoEditorView;
    public StrokeTextView labelText;
    /**
     * Only the RGB part of this value is used. It is joined with alphaHex to form the label
     * frame's background colour, so a later alpha change can reuse it.
     */
    public int textColor;
    public RoundFrameLayout textFrameLayout;
    /**
     * Updated by updateItemCount and setItemCount. Text, emoji, overlays and bitmaps are refused
     * with a toast once it reaches 6.
     */
    public int layerCount;

    public RecyclerView colorRecycler;
    public RoundFrameLayout colorPickerButton;

    public int textStyle;

    /**
     * Two hex digits placed in front of the six RGB digits of textColor. For example, "66" with
     * red 0xFF0000 gives "#66FF0000".
     */
    public String alphaHex = "66"; // ex: 66
    /**
     * Alpha from 0 to 255 applied to the label text colour. It is kept so that onProgressChanged
     * can reapply it after setting a new colour, because setTextColor would otherwise reset the
     * alpha.
     */
    public int textAlpha = 255;
    public SeekBar alphaSeekBar;
    public SeekBar rotationSeekBar;
    public ProgressBar loadingProgress;

    /**
     * Set together with selectedView when a photo or overlay is selected in the editor.
     */
    public View anchorView;
    public ImageView selectedView;

    public AddLabelForVideoActivity() {
        Color.parseColor("#000000");
    }

    /**
     * Order matters here: the layout must be set before any findViewById, and the PhotoEditor must
     * be built before saved cells are restored, because restoring calls photoEditor.addItemList.
     */
    @SuppressLint("ClickableViewAccessibility")
    @SuppressWarnings("deprecation")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        long start = SystemClock.currentThreadTimeMillis();

        super.onCreate(savedInstanceState);
        // The fullscreen window flag is set before setContentView so the layout is inflated with
        // the status bar already hidden.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); // full screen
        setContentView(R.layout.activity_add_label_for_video);

        AdBannerManager.getInstance().loadBanner(this);

        long l2 = SystemClock.currentThreadTimeMillis();
        long l3 = SystemClock.currentThreadTimeMillis();

        ImageView undoBtn = findViewById(R.id.btnUndo);
        ImageView backBtn = findViewById(R.id.btnBackPhoto);
        ImageView redoBtn = findViewById(R.id.btnRedo); // redo btn
        ImageView nxtBtn = findViewById(R.id.btnFinishPhoto); // next btn
        ImageView backTextTools = findViewById(R.id.btnBackTextTools);
        ImageView addTextToolbar = findViewById(R.id.btnAddText_toolbar);

        textToolPanel = findViewById(R.id.rl_text_tool);
        mainToolPanel = findViewById(R.id.rl_main_tool);
        photoToolPanel = findViewById(R.id.rl_photo_tool);

        colorPanel = findViewById(R.id.rl_color_photo);

        loadingProgress = findViewById(R.id.progress_circular_loading);
        // The spinner stays hidden until the finish button starts a save.
        loadingProgress.setVisibility(View.GONE);
        photoEditorView = findViewById(R.id.imgPhotoEditor);

        // text tools 6 tabs
        textToolsPager = findViewById(R.id.viewpagerTextTools);
        textTabLayout = findViewById(R.id.tablayoutTextTools);

        // image tools 5 tabs
        imageToolsPager = findViewById(R.id.viewpagerImageTools);
        imageTabLayout = findViewById(R.id.tablayoutImageTools);

        // Each tool dialog is created once and kept for the activity's lifetime. Giving each one
        // this activity as its listener routes its events into the callback methods below.
        fontTool = new FontTool();
        fontTool.listener = this;

        formatTool = new FormatTool();
        formatTool.listener = this;

        colorTool = new ColorTool();
        colorTool.listener = this;

        highlightTool = new HighlightTool();
        highlightTool.listener = this;

        shadowTool = new ShadowTool();
        shadowTool.listener = this;

       spacingTool = new SpacingTool();
        spacingTool.listener = this;

        strokeTool = new ImagePickerDialog();
        strokeTool.listener = this;

        alignTool = new StickerEmojiDialog();
        alignTool.stickerListener = this;

        rotateTool = new StickerEmojiDialogAlt();
        rotateTool.stickerListener = this;

        // set onclick listeners
        backBtn.setOnClickListener(this);
        backTextTools.setOnClickListener(this);
        undoBtn.setOnClickListener(this);
        redoBtn.setOnClickListener(this);
        nxtBtn.setOnClickListener(this);
        photoEditorView.setOnClickListener(this); // clicking on the canvas deselects views and shows the main tools
        addTextToolbar.setOnClickListener(this);

        colorRecycler = findViewById(R.id.recycler_color_photo);
        alphaSeekBar = findViewById(R.id.seekbar_photo_transparency);
        rotationSeekBar = findViewById(R.id.seekbar_rotate);
        colorPickerButton = findViewById(R.id.btn_picker_color_photo);

        colorRecycler.setHasFixedSize(true);
        // The horizontal colour strip reports picks through a ListenerAdapter2 that wraps this
        // activity.
        colorRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        ColorAdapter colorAdapter = new ColorAdapter(this, new ListenerAdapter2(this));
        colorRecycler.setAdapter(colorAdapter);

        // The picker button opens the same colorTool dialog that onClose shows. This path has no
        // isAdded check.
        colorPickerButton.setOnClickListener(v -> {
            colorTool.show(getSupportFragmentManager(), colorTool.getTag());
        });

        // The range 0..255 and the starting value of 255 match the default textAlpha, so the
        // slider starts fully opaque.
        alphaSeekBar.setMax(255);
        alphaSeekBar.setProgress(255);
        alphaSeekBar.setOnSeekBarChangeListener(new LabelAlphaSeekListener(this));


        rotationSeekBar.setMax(360); // whole circle
        rotationSeekBar.setProgress(0); // init angle value
        rotationSeekBar.setOnSeekBarChangeListener(new LabelRotationSeekListener(this));

        long l7 = SystemClock.currentThreadTimeMillis();
        long l8 = SystemClock.currentThreadTimeMillis();
        // setting fonts
        customTypeface = Typeface.createFromAsset(getAssets(),"fonts/san_regular.ttf");

        // declare photo editor
        PhotoEditor.Builder editorBuilder = new PhotoEditor.Builder(this, photoEditorView);
        // Pinch scaling lets text items be resized with two fingers. The editor reports its events
        // back through setListener(this).
        editorBuilder.setPinchTextScalable(true).setDefaultTextTypeface(customTypeface);
        photoEditor = editorBuilder.build();
        photoEditor.setListener(this);


        long l9 = SystemClock.currentThreadTimeMillis();
        long l10 = SystemClock.currentThreadTimeMillis();

        // Text tools panel........................................................
        long l11 = SystemClock.currentThreadTimeMillis();
        long l12 = SystemClock.currentThreadTimeMillis();

        // The six text-tool pages are added in this order: Font, Format, Color, Stroke, Highlight,
        // Spacing. The adapter position of each page is what the tab indices below refer to.
        FontPagerAdapter textToolsAdapter = new FontPagerAdapter(
                getSupportFragmentManager());

        // 6 tabs in text tools
        TextFontFragment textFontFrag = new TextFontFragment();
        textToolsAdapter.addFragment(textFontFrag, "Font");
        textFontFrag.fontPicker = this;

        TextFormatFragment textFormatFrag = new TextFormatFragment();
        textToolsAdapter.addFragment(textFormatFrag, "Format");
        textFormatFrag.callback = this;

        ColorTextFragment colorTextFrag = new ColorTextFragment();
        textToolsAdapter.addFragment(colorTextFrag, "Color");
        colorTextFrag.colorListener = this;

        TextStrokeFragment textStrokeFrag = new TextStrokeFragment();
        textToolsAdapter.addFragment(textStrokeFrag, "Stroke");
        textStrokeFrag.callback = this;


        TextHighlightFragment textHighlightFrag = new TextHighlightFragment();
        textToolsAdapter.addFragment(textHighlightFrag, "Highlight");
        textHighlightFrag.callback = this;


        TextSpacingFragment textSpacingFrag = new TextSpacingFragment();
        textToolsAdapter.addFragment(textSpacingFrag, "Spacing");
        textSpacingFrag.callback = this;

        textToolsPager.setAdapter(textToolsAdapter);
        // A limit of 6 keeps all six text-tool pages alive, so their callbacks stay connected
        // while the user switches tabs.
        textToolsPager.setOffscreenPageLimit(6);
        textTabLayout.setupWithViewPager(textToolsPager);


        //Photo tools panel........................................................
        FontPagerAdapter imgToolsAdapter = new FontPagerAdapter(getSupportFragmentManager());
        // 5 tabs in photo panel
        StickerFragment stickerFragment = new StickerFragment();
        // The five image-tool pages are added at positions 0 to 4. Position 3 is a plain empty
        // Fragment titled "Text"; textTabIndex later points at it.
        imgToolsAdapter.addFragment(stickerFragment, "Sticker");
        stickerFragment.listener = this;

        OverlaysFragment overlaysFragment = new OverlaysFragment();
        imgToolsAdapter.addFragment(overlaysFragment, "Overlays");
        overlaysFragment.overlayListener = this;

        EmojiFragment emojiFragment = new EmojiFragment();
        imgToolsAdapter.addFragment(emojiFragment, "Emoji");
        emojiFragment.selectionListener = this;

        imgToolsAdapter.addFragment(new Fragment(), "Text");
        TunesFragment tunesFragment = new TunesFragment();
        imgToolsAdapter.addFragment(tunesFragment, "Tunes");
        tunesFragment.listener = this;


        imageToolsPager.setAdapter(imgToolsAdapter);
        imageTabLayout.setupWithViewPager(imageToolsPager);


        long l13 = SystemClock.currentThreadTimeMillis();
        long l14 = SystemClock.currentThreadTimeMillis();
        // Text text_tool tab
        RelativeLayout tabRelFont = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab_v2, null);
        ((TextView) tabRelFont.findViewById(R.id.titleTab)).setText("Font");
        ((ImageView) tabRelFont.findViewById(R.id.thumbTab)).setImageResource(R.drawable.ic_text_font);
        // getTabAt only returns tabs after setupWithViewPager has run. Each custom view replaces
        // the default title of the tab at the given position.
        textTabLayout.getTabAt(0).setCustomView(tabRelFont);

        RelativeLayout tabRelFormat = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab_v2, null);
        ((TextView) tabRelFormat.findViewById(R.id.titleTab)).setText("Format");
        ((ImageView) tabRelFormat.findViewById(R.id.thumbTab)).setImageResource(R.drawable.ic_text_format);
        textTabLayout.getTabAt(1).setCustomView(tabRelFormat);

        RelativeLayout tabRelColor = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab_v2, null);
        ((TextView) tabRelColor.findViewById(R.id.titleTab)).setText("Color");
        ((ImageView) tabRelColor.findViewById(R.id.thumbTab)).setImageResource(R.drawable.ic_color);
        textTabLayout.getTabAt(2).setCustomView(tabRelColor);


        RelativeLayout tabRelStroke = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab_v2, null);
        ((TextView) tabRelStroke.findViewById(R.id.titleTab)).setText("Highlight");
        ((ImageView) tabRelStroke.findViewById(R.id.thumbTab)).setImageResource(R.drawable.ic_text_highlight);
        textTabLayout.getTabAt(4).setCustomView(tabRelStroke);


        RelativeLayout tabRelShadow = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab_v2, null);
        ((TextView) tabRelShadow.findViewById(R.id.titleTab)).setText("Shadow");
        ((ImageView) tabRelShadow.findViewById(R.id.thumbTab)).setImageResource(R.drawable.ic_text_shadow);
        textTabLayout.getTabAt(3).setCustomView(tabRelShadow);


        RelativeLayout tabRelSpacing = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab_v2, null);
        ((TextView) tabRelSpacing.findViewById(R.id.titleTab)).setText("Spacing");
        ((ImageView) tabRelSpacing.findViewById(R.id.thumbTab)).setImageResource(R.drawable.ic_text_spacing);
        textTabLayout.getTabAt(5).setCustomView(tabRelSpacing);


        //.................. image_tools tabs......................................................
        TextView tabStckr = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabStckr.setText("Sticker");
        tabStckr.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.ic_add_sticker,0,0);
        imageTabLayout.getTabAt(0).setCustomView(tabStckr);


        TextView tabOverlays = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabOverlays.setText("Overlays");
        tabOverlays.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.ic_overplay,0,0);
        imageTabLayout.getTabAt(1).setCustomView(tabOverlays);


        TextView tabEmoji = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabEmoji.setText("Emoji");
        tabEmoji.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.ic_emoji,0,0);
        imageTabLayout.getTabAt(2).setCustomView(tabEmoji);


        TextView tabText = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabText.setText("Text");
        tabText.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.ic_add_text,0,0);
        // textTabIndex records the position of the "Text" tab so that showMainToolbar can avoid
        // reselecting it.
        textTabIndex = 3;
        imageTabLayout.getTabAt(textTabIndex).setCustomView(tabText);

        TextView tabTune = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabTune.setText("Tune");
        tabTune.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.ic_tune,0,0);
        imageTabLayout.getTabAt(4).setCustomView(tabTune);

        // screenLayout masked with 0xF gives the screen size class, and 4 is Android's extra-large
        // size. Only on those screens are the tabs fixed in width; elsewhere the layout's own tab
        // mode applies.
        if((getResources().getConfiguration().screenLayout & 0xF) == 4)
            imageTabLayout.setTabMode(TabLayout.MODE_FIXED);
        imageTabLayout.addOnTabSelectedListener(new LabelTabSelectListener(this));


        long l15 = SystemClock.currentThreadTimeMillis();
        long l16 = SystemClock.currentThreadTimeMillis();

        FrameLayout rootViewFrame = findViewById(R.id.rootViewF);
        float tranX = rootViewFrame.getTranslationX();
        float tranY = rootViewFrame.getTranslationY();
        float getX = rootViewFrame.getX();
        float getY = rootViewFrame.getY();
        // The usable width is rounded down to a multiple of 10 (for example, 1083 becomes 1080).
        // It becomes the longer side of the on-screen canvas.
        int i = (ScreenMetrics.screenWidth / 10) * 10; // normalize
        RelativeLayout.LayoutParams params;
        // For a 720x1280 portrait canvas with a value of 1080, progressScale is 1280/1080 ≈ 1.185
        // and the view is 607x1080. A 1280x720 landscape canvas gives 1080x607 with the same
        // scale. A square canvas takes the else branch.
        if (SlideshowState.canvasHeight > SlideshowState.canvasWidth) {
            // portrait
            SlideshowState.progressScale = ((float) SlideshowState.canvasHeight) / (i);
            params = new RelativeLayout.LayoutParams(
                    (int) (i * (((float) SlideshowState.canvasWidth) / SlideshowState.canvasHeight)), i);
        } else {
            // landscape
            SlideshowState.progressScale = ((float) SlideshowState.canvasWidth) / i;
            params = new RelativeLayout.LayoutParams(
                    i, (int) (i * (((float) SlideshowState.canvasHeight) / SlideshowState.canvasWidth)));
        }
        // -1 is RelativeLayout.TRUE, so the source view is centred in its parent.
        params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        photoEditorView.getSource().setLayoutParams(params);
        photoEditorView.getSource().setBackgroundColor(25725064);

        // The background image gets exactly the same size as the source view and is centred in its
        // FrameLayout, so the two layers line up.
        FrameLayout.LayoutParams bgLayerParams = new FrameLayout.LayoutParams(
                params.width, params.height);
        bgLayerParams.gravity = Gravity.CENTER;
        ImageView backgroundImg = findViewById(R.id.imgBackground);

        backgroundImg.setVisibility(View.VISIBLE);

        backgroundImg.setLayoutParams(bgLayerParams);
        backgroundImg.setBackgroundColor(-2004318072);


        // restore the items saved for the current position, in their order
        if (SlideshowState.lastPosition == -1 || SlideshowState.effectList.size() <= 0) {
            return;
        }

        else {
            int imgpos = SlideshowState.lastPosition;
            if (SlideshowState.effectList.get(imgpos) == null) {
                return;
            }

            ArrayList<CollageCell> cssListResult = new ArrayList<CollageCell>();
            cssListResult = SlideshowState.effectList.get(imgpos).cells;

            if (SlideshowState.effectList.get(imgpos).cells.size() <= 0) {
                return;
            }
            else {
                // The cells are handed to the editor and then attached to its canvas in list
                // order. A ViewGroup draws its later children on top, so the list order becomes
                // the stacking order. Each cell view must have no parent yet, or addView throws
                // IllegalStateException.
                photoEditor.addItemList(cssListResult);

                for (int j = 0; j < cssListResult.size(); j++) {
                    CollageCell cssResult = cssListResult.get(j);
                    RelativeLayout.LayoutParams layoutParams = cssResult.params;
                    int size = PhotoEditor.addedViews.size();
                    int i2 = cssResult.view.getId();

                    PhotoEditor.canvasLayout.addView(cssResult.view, layoutParams);
                    PhotoEditor.addedViews.add(cssResult.view);
                }

            }


        }

    }

    /**
     * Dispatches on the clicked view's id. Any id that is not listed is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnUndo:
                photoEditor.undo();
                break;
            case R.id.btnRedo:
                photoEditor.redo();
                break;
            case R.id.btnBackPhoto:
                finish();
                // fall through
            case R.id.btnBackTextTools:
                // When the main panel is already showing, nothing happens. Otherwise the main
                // tools are revealed, the other panels hidden, the first image tab selected, and
                // the main panel state set.
                if(mainPanelState != 0)
                    break;
                CircularRevealHelper.revealView(mainToolPanel);
                textToolPanel.setVisibility(View.GONE);
                photoToolPanel.setVisibility(View.GONE);
                imageTabLayout.getTabAt(0).select();

                textPanelState = 0;
                mainPanelState++;
                colorPanelState = 0;
                photoPanelState = 0;

                break;
            case R.id.btnAddText_toolbar:
                // Adds placeholder text in white while fewer than 6 items exist. Otherwise a toast
                // reports the limit.
                if (layerCount < 6)
                    photoEditor.addText(getString(R.string.doubletap), getResources().getColor(R.color.white));
                else Toast.makeText(this, R.string.maxtext, Toast.LENGTH_SHORT).show();
                break;
            case R.id.btnFinishPhoto:
                // The spinner stays visible until the save callback handles the result. The hidden
                // folder under AppDirs.appDir is created on first use.
                loadingProgress.setVisibility(View.VISIBLE);
                File dir = new File(AppDirs.appDir +"/.PhotoEditorForVideo");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // The file name follows the pattern "MI_" plus day, month, year, underscore, then
                // hour, minute, second, with ".jpg" added. Two saves within the same second
                // produce the same name.
                String date = new SimpleDateFormat("ddMMyyyy_HHmmss").format(new Date());
                String nomefile = "MI_" + date + ".jpg";
                String at = dir.getPath() + File.separator + nomefile;
                File fileBitmap = new File(at);
                try {
                    // If creating the file throws, the stack trace is printed and no save starts.
                    // Otherwise saveAsPNGVideoEffect runs with default SaveSettings, and its
                    // outcome goes to LabelSaveCallback.
                    fileBitmap.createNewFile();
                    @SuppressLint("ResourceType") SaveSettings saveSettings = new SaveSettings.Builder()
                            .setTransparencyEnable(true)
                            .setCleanViewS(true)
                            .build();
                    photoEditor.saveAsPNGVideoEffect(new SaveSettings.Builder().build(), new LabelSaveCallback(this));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;

            case R.id.imgPhotoEditor:
                // A tap on the empty canvas acts only while the main panel is hidden. It deselects
                // every item, shows the main tools, and selects the stored image tab, with index 0
                // replaced by 1.
                if (mainPanelState == 0) {
                    photoEditor.deselectAll();
                    CircularRevealHelper.revealView(mainToolPanel);
                    textToolPanel.setVisibility(View.GONE);
                    photoToolPanel.setVisibility(View.GONE);
                    if (imageTabIndex == 0)
                        imageTabIndex = 1;
                    imageTabLayout.getTabAt(imageTabIndex).select();

                    textPanelState = 0;
                    mainPanelState++;
                    colorPanelState = 0;
                    photoPanelState = 0;

                }
                break;
        }

    }

    /**
     * Opens the text editor dialog with the tapped item's current text. This activity is its
     * listener, and dismissal is handled by LabelDismissListener. The colour code is not used.
     */
    @Override
    public final void onEditTextChangeListener(View rootView, String text, int colorCode) {
        TextEditorDialog textEditorDialog = new TextEditorDialog(this, text);
        textEditorDialog.setOnDismissListener(new LabelDismissListener(this));
        textEditorDialog.listener = this;
        textEditorDialog.show();
    }


    @Override
    public final void onEditCancelled() {
    }


    /**
     * Remembers the selected image and its anchor. The photo tool panel is revealed only if it is
     * not already open, and every other panel state is cleared.
     */
    @Override
    public final void onPhotoSelected(ImageView view, View anchor) {
        selectedView = view;
        anchorView = anchor;


        if (photoPanelState == 0) {
            CircularRevealHelper.revealView(photoToolPanel);
            mainToolPanel.setVisibility(View.GONE);
            textToolPanel.setVisibility(View.GONE);
            colorPanel.setVisibility(View.GONE);

            photoPanelState++;
            mainPanelState = 0;
            textPanelState = 0;
            colorPanelState = 0;

        }
    }

    /**
     * Loads the typeface from the given file path and reapplies the stored textStyle: 1 is
     * bold-italic, 2 bold, 3 italic, and any other value normal. This way a font change keeps the
     * style picked earlier through onVolumeChanged.
     */
    @SuppressLint("WrongConstant")
    @Override
    public final void onTextChanged(String fontName) {
        Typeface typeface = Typeface.createFromFile(fontName);
        if (textStyle == 1) {
            labelText.setTypeface(typeface, Typeface.BOLD_ITALIC);
        } else if (textStyle == 2) { // Bold
            labelText.setTypeface(typeface, Typeface.BOLD);
        } else if (textStyle == 3) { // Italic
            labelText.setTypeface(typeface, Typeface.ITALIC);
        } else { // flat or nothing
            switch(textStyle) {
                case 4:
                    labelText.setTypeface(typeface, Typeface.NORMAL);
                    break;
                default:
                    labelText.setTypeface(typeface, Typeface.NORMAL);
            }
        }
    }


    /**
     * Codes 1 to 4 change the style and store it in textStyle for onTextChanged to reuse. Codes 5
     * and 6 only switch all-caps and leave textStyle unchanged. Any other code does nothing.
     */
    @SuppressLint("WrongConstant")
    @Override
    public final void onVolumeChanged(int style) {
        switch (style) {
            case 1:
                labelText.setTypeface(labelText.getTypeface(), Typeface.BOLD_ITALIC);
                textStyle = style;
                break;
            case 2:
                labelText.setTypeface(labelText.getTypeface(), Typeface.BOLD);
                textStyle = style;
                break;
            case 3:
                labelText.setTypeface(labelText.getTypeface(), Typeface.ITALIC);
                textStyle = style;
                break;
            case 4:
                // Here the typeface is rebuilt with Typeface.create instead of the style overload
                // used in the cases above.
                labelText.setTypeface(Typeface.create(labelText.getTypeface(), Typeface.NORMAL)); // flat style
                textStyle = style;
                break;
            case 5:
                labelText.setAllCaps(true);
                break;
            case 6:
                labelText.setAllCaps(false);
                break;

        }

    }

    /**
     * Values other than 1, 2 and 3 leave the label's gravity unchanged.
     */
    @SuppressLint("WrongConstant")
    @Override
    public final void onItemSelected(int alignStyle) {
        // alignStyle: 1: left, 2: center 3: right
        if (alignStyle == 1) {
            labelText.setGravity(Gravity.LEFT);
        } else if (alignStyle == 2) {
            labelText.setGravity(Gravity.CENTER);

        } else if (alignStyle == 3) {
            labelText.setGravity(Gravity.RIGHT);

        }
    }

    /**
     * The isAdded check stops a DialogFragment from being shown while it is already added, which
     * would throw an IllegalStateException. The same guard is used by every tool-showing callback
     * below.
     */
    @Override
    public final void onFinish() { // show the font tool
        if (!fontTool.isAdded()) {
            fontTool.show(getSupportFragmentManager(), fontTool.getTag());
        }

    }

    @Override
    public final void onReset() { // show the spacing tool
        if (!spacingTool.isAdded()) {
            spacingTool.show(getSupportFragmentManager(), spacingTool.getTag());
        }

    }

    /**
     * TextView letter spacing is measured in ems. For example, 0.1 adds a tenth of the text size
     * between characters.
     */
    @Override
    public final void onScaleChanged(float scale) {
        labelText.setLetterSpacing(scale);
    }

    @Override
    public final void onConfirm() { // show the rotate tool
        if (!rotateTool.isAdded()) {
            rotateTool.show(getSupportFragmentManager(), rotateTool.getTag());
        }
    }

    @Override
    public final void onLevelChanged(int i) {
        // Applies the same pixel padding on all four sides of the label's frame.
        textFrameLayout.setPadding(i, i, i, i);

    }

    @Override
    public final void onOpacityChanged(int i) {
        // The value sets the corner radius of the frame's background, not its opacity.
        textFrameLayout.getDelegate().setCornerRadius(i);
    }

    /**
     * labelAL must be two hex digits so the string forms an eight-digit ARGB colour. For example,
     * textColor 0xFF336699 with "80" gives "#80336699", a half-transparent frame in that colour.
     */
    @Override
    public final void onLabelChanged(String labelAL) {
        // textcolor has to compatible with textAlpha, alphaHex
        String hexColor = String.format("%06X", (0xFFFFFF & textColor));
        alphaHex = labelAL;
        textFrameLayout.getDelegate().setBackgroundColor(Color.parseColor("#" + alphaHex + hexColor));
    }

    @Override
    public final void onSizeChanged(int i) {
        // The int is used as the stroke colour of the label outline.
        labelText.setStrokeColor(i);
    }

    /**
     * Replaces only the RGB part of the frame colour and keeps the current alphaHex. textColor is
     * stored so a later onLabelChanged can reuse it. For example, i = 0xFFFF0000 with alphaHex
     * "66" gives "#66FF0000".
     */
    @Override
    public final void onColorChanged(int i) {
        textColor = i;
        String hexColor = String.format("%06X", (0xFFFFFF & i));
        textFrameLayout.getDelegate().setBackgroundColor(Color.parseColor("#" + alphaHex + hexColor));
    }

    @Override
    public final void onProgressChanged(int i) {
        // Removing the paint shader lets the plain colour show. After setting the colour, the
        // stored textAlpha is reapplied; for example, 128 gives the new colour at half opacity.
        labelText.getPaint().setShader(null);
        labelText.setTextColor(i);
        labelText.setTextColor(labelText.getTextColors().withAlpha(textAlpha));
    }


    @Override
    public final void onCancel() { // show the stroke tool
        if (!strokeTool.isAdded()) {
            strokeTool.show(getSupportFragmentManager(), strokeTool.getTag());
        }
    }

    @Override
    public final void onIndexChanged(int i) {
        // Converts i from dp to pixels (densityDpi/160, so 3x at 480 dpi) and subtracts the font's
        // recommended line spacing. The extra spacing then makes each line about i dp tall. For
        // example, i = 20 at 480 dpi gives 60 px, minus a 50 px font line, so 10 px is added.
        labelText.setLineSpacing((int) ((getResources().getDisplayMetrics().densityDpi / 160.0f) * i) - labelText.getPaint().getFontMetricsInt(null), 1.0f); // 1.0f for lineSpacingMultiplier
    }

    // show the main tools and close textToolPanel, colorPanel and photoToolPanel
    @Override
    public final void showMainToolbar() {
        // Unlike the other open paths, this one has no state guard, so mainPanelState is
        // incremented on every call.
        CircularRevealHelper.revealView(mainToolPanel);

        colorPanel.setVisibility(View.GONE);

        textToolPanel.setVisibility(View.GONE);

        photoToolPanel.setVisibility(View.GONE);


        // The "Text" tab is a placeholder, so if it was the stored tab, the first tab is selected
        // instead.
        if (imageTabIndex == textTabIndex)
            imageTabIndex = 0;
        imageTabLayout.getTabAt(imageTabIndex).select();

        textPanelState = 0;
        mainPanelState++;
        photoPanelState = 0;
        colorPanelState = 0;

    }

    @Override
    public final void onClose() {
        // Shows the colour tool dialog if it is not already added. onOpen does the same for the
        // format tool, and onResume2 for the highlight tool.
        if (!colorTool.isAdded()) {
            colorTool.show(getSupportFragmentManager(), colorTool.getTag());
        }

    }

    @Override
    public final void onOpen() {
        if (!formatTool.isAdded()) {
            formatTool.show(getSupportFragmentManager(), formatTool.getTag());
        }

    }

    @Override
    public final void onResume2() {
        if (!highlightTool.isAdded()) {
            highlightTool.show(getSupportFragmentManager(), highlightTool.getTag());
        }

    }

    @Override
    public final void onSpeedChanged(int i) {
        // Sets the width of the label's outline stroke.
        labelText.setStrokeWidth(i);
    }

    @Override
    public final void onOffsetChanged(int i) {
        // TextView.setTextSize with a single argument uses sp units, so the size follows the
        // user's font scale.
        labelText.setTextSize(i);
    }

    @Override
    public final void setFilterBrightness(int i) {
        // Each filter setter stores one component and rebuilds the whole colour filter of the
        // source view from all four current values.
        filterBrightness = i;
        photoEditorView.getSource().setColorFilter(ColorFilterUtil.build(filterHue, filterSaturation, filterBrightness, filterContrast));

    }

    @Override
    public final void setFilterContrast(int i) {
        filterContrast = i;
        photoEditorView.getSource().setColorFilter(ColorFilterUtil.build(filterHue, filterSaturation, filterBrightness, filterContrast));
    }

    @Override
    public final void updateItemCount(int i) {
        // This and setItemCount both just record the editor's current item count used by the
        // six-item limit.
        layerCount = i;
    }

    @Override
    public final void onSeekDone(int i) {
        // Stores the alpha so onProgressChanged can reapply it, then applies it to the label's
        // current colours.
        textAlpha = i;
        labelText.setTextColor(labelText.getTextColors().withAlpha(i));
    }

    // nothing to do
    @Override
    public final void onFrameReleased() {

    }

    @Override
    public final void setPreviewBitmap(Bitmap bitmap) {
        previewBitmap = bitmap;
    }

    @Override
    public final void setFilterHue(int i) {
        filterHue = i;
        photoEditorView.getSource().setColorFilter(ColorFilterUtil.build(filterHue, filterSaturation, filterBrightness, filterContrast));
    }

    @Override
    public final void setFilterSaturation(int i) {
        filterSaturation = i;
        photoEditorView.getSource().setColorFilter(ColorFilterUtil.build(filterHue, filterSaturation, filterBrightness, filterContrast));
    }

    @Override
    public final void onRecordStart() {
        // Shows the align tool dialog when recording starts; onRecordStop shows the shadow tool.
        // Each is shown only if it is not already added.
        if (!alignTool.isAdded()) {
            alignTool.show(getSupportFragmentManager(), alignTool.getTag());
        }

    }

    @Override
    public final void onRecordStop() {
        if (!shadowTool.isAdded()) {
            shadowTool.show(getSupportFragmentManager(), shadowTool.getTag());
        }

    }

    @Override
    public final void onBitmapReady(Bitmap bitmap) {
        // Fits the bitmap inside a 300x300 box while keeping its aspect ratio. For example,
        // 1200x800 becomes 300x200 and 600x900 becomes 200x300. A square bitmap takes the else
        // branch and becomes 300x300.
        int selectedWidth = 300, selectedHeight = 300;
        int bitmapWidth = bitmap.getWidth(), bitmapHeight = bitmap.getHeight();
        int layerMaxSize = 300;
        if (bitmapWidth > bitmapHeight) {
            selectedWidth = layerMaxSize;
            selectedHeight = (int) (layerMaxSize / (float) bitmapWidth * bitmapHeight);
        } else {
            selectedWidth = (int) (layerMaxSize / (float) bitmapHeight * bitmapWidth);
            selectedHeight = layerMaxSize;
        }
        // The scaled copy is made only while fewer than 6 items exist. Passing false as the filter
        // flag means no bilinear filtering is applied when scaling.
        if (layerCount < 6) {
            Bitmap cropped = Bitmap.createScaledBitmap(bitmap, selectedWidth, selectedHeight, false);
            photoEditor.addScaledBitmap(cropped);
        } else
            Toast.makeText(this, R.string.max_item, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onTextSubmitted(String text) {
        // Puts the submitted text on the bound label, then reveals the text tool panel if it is
        // not already open.
        labelText.setText(text);
        if (textPanelState == 0) {
            CircularRevealHelper.revealView(textToolPanel);
            mainToolPanel.setVisibility(View.GONE);
            photoToolPanel.setVisibility(View.GONE);

            mainPanelState = 0;
            textPanelState++;
            colorPanelState = 0;
            photoPanelState = 0;

        }
    }

    @Override
    public final void setItemCount(int i) {
        layerCount = i;
    }

    @Override
    public final void onTextViewBound(StrokeTextView codeText, RoundFrameLayout codeFrame) {
        // Binds the label text and frame that every styling callback uses, then opens the text
        // tool panel if needed. bindLabelView binds the same pair without changing any panel.
        labelText = codeText;
        textFrameLayout = codeFrame;

        if (textPanelState == 0) {
            CircularRevealHelper.revealView(textToolPanel);
            mainToolPanel.setVisibility(View.GONE);
            photoToolPanel.setVisibility(View.GONE);

            mainPanelState = 0;
            textPanelState++;
            colorPanelState = 0;
            photoPanelState = 0;

        }

    }

    @Override
    public final void bindLabelView(StrokeTextView strokeText, RoundFrameLayout roundFrame) {
        labelText = strokeText;
        textFrameLayout = roundFrame;
    }

    @Override
    public final void onOverlaySelected(ImageView view, View anchor) {
        selectedView = view;
        anchorView = anchor;

        // This path checks the colour panel state. It reveals the photo tool panel, makes the
        // colour strip visible inside it, and marks the colour panel as the open one.
        if (colorPanelState == 0) {
            CircularRevealHelper.revealView(photoToolPanel);

            mainToolPanel.setVisibility(View.GONE);
            textToolPanel.setVisibility(View.GONE);

            colorPanel.setVisibility(View.VISIBLE);

            photoPanelState = 0;
            colorPanelState++;
            mainPanelState = 0;
            textPanelState = 0;

        }
    }

    @Override
    public final void addOverlay(Bitmap resource) {
        if (layerCount < 6) {
            // Unlike onBitmapReady, the overlay bitmap is added at its own size, without scaling
            // to 300 pixels.
            photoEditor.addBitmap(resource);
        } else
            Toast.makeText(this, R.string.max_item, Toast.LENGTH_SHORT).show();

    }

    @Override
    public final void onEmojiSelected(String emoji) {
        if (layerCount < 6) {
            // The emoji string goes to the editor unchanged. It is added only while fewer than 6
            // items exist.
            photoEditor.addEmoji(emoji);
        } else
            Toast.makeText(this, R.string.max_item, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onBackPressed() {
        // Back is intercepted and super is not called, so it opens the discard dialog instead of
        // closing the screen. ColorDrawable(0) makes the dialog window background fully
        // transparent.
        final DiscardDialog dialog = new DiscardDialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.show();

    }

}
