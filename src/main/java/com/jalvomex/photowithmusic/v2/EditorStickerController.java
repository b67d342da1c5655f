/*
 * Drives the image-sticker panel of the editor. It sizes the preview frame to the editor's aspect
 * ratio, builds a two-tab picker whose listeners feed chosen images back here, and places at most
 * one scaled image sticker on the sticker layer. The constructor runs setupAspectRatio, which also
 * binds the Done and Finish buttons. setupTabs must run before a sticker is added or Done is
 * tapped, because it creates the stickers list. setupAspectRatio writes the frame size into
 * SlideshowState.endIndex and startIndex, and addImageSticker reads them back as the sticker's
 * width and height.
 */
package com.jalvomex.photowithmusic.v2;

import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.callbacks.SlideshowState;
import app.editor.CropPhotoListener;
import app.editor.PhotoSelectListener;
import app.editor.SaveStickerTask;
import app.editor.StickerAnimationListener;
import app.editor.fragments.GalleryImageFragment;
import app.editor.fragments.VideoFragment2;
import app.media.model.MediaInfo;

import com.google.android.material.tabs.TabLayout;
import com.trinity.util.LoggerCore;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v2.apidata.ConfigValues;
import com.jalvomex.photowithmusic.v2.entity.MediaItem;
import com.jalvomex.photowithmusic.v2.stickerdemo.model.StickerPropertyModel;
import com.jalvomex.photowithmusic.v2.stickerdemo.view.StickerView;

import fonts.FontPagerAdapter;

import java.util.ArrayList;

public final class EditorStickerController {
    public EditorActivity editor;
    /**
     * Listener handed to the gallery fragment on the first tab; it is built around this
     * controller.
     */
    public CropPhotoListener photoFragment;

    /**
     * Listener handed to VideoFragment2 on the second tab, also built around this controller.
     */
    public PhotoSelectListener maskFragment;

    public TabLayout tabLayout;
    public MediaItem mediaVideoMusic;
    public ViewPager viewPager;
    public RelativeLayout loadingLayout;
    public RelativeLayout bottomPanel;
    public RelativeLayout stickerLayer;

    /**
     * Stickers in the order they were added or brought to front. The list is created in setupTabs
     * and emptied by each addImageSticker call.
     */
    public ArrayList<StickerView> stickers;
    /**
     * Sticker currently in edit mode; null until the first addImageSticker call.
     */
    public StickerView activeSticker;

    public FrameLayout rootFrame;
    public ImageView backgroundView;

    /**
     * Looks up the loading and sticker views on the editor, so the activity's content view must
     * already be set. The setupAspectRatio call at the end also binds the button listeners.
     */
    public EditorStickerController(EditorActivity editor, RelativeLayout bottomPanel) {
        this.editor = editor;
        this.bottomPanel = bottomPanel;
        this.loadingLayout = editor.findViewById(R.id.loadingView);
        this.loadingLayout.setVisibility(View.GONE);
        this.stickerLayer = editor.findViewById(R.id.rootViewSticker);
        ((TextView) editor.findViewById(R.id.tvLabel)).setText("Add Image");
        this.setupAspectRatio();
    }

    /**
     * Hides the loading view and the preview frame, and slides the bottom panel out. Runs when
     * Done finds no sticker and when Finish is tapped.
     */
    public final void hidePanels() {
        loadingLayout.setVisibility(View.GONE);
        hidePanel(bottomPanel);
        rootFrame.setVisibility(View.GONE);
        hidePanel(bottomPanel);
    }

    /**
     * Recomputes the preview frame size from editor.aspectWidth and aspectHeight and stores it for
     * later stickers. setupTabs calls it again, which rebinds both button listeners.
     */
    public final void setupAspectRatio() {
        this.rootFrame = this.editor.findViewById(R.id.rootViewF);
        this.rootFrame.setVisibility(View.VISIBLE);

        int h = editor.aspectHeight;
        int w = editor.aspectWidth;
        int sw = editor.getResources().getDisplayMetrics().widthPixels;
        int sh = editor.getResources().getDisplayMetrics().heightPixels;

        // The canvas size goes into shared static state, which VideoExportActivity later reads for
        // the export size.
        SlideshowState.setCanvasSize(w, h);
        LoggerCore.e("showAspectRatio w: " + w + " h: " + h);
        LoggerCore.e("showAspectRatio sw: " + SlideshowState.canvasHeight + " sh: " + SlideshowState.canvasWidth);

        int sizeWidth;
        int sizeHight;

        // Landscape ratios fill the screen width. Square and portrait ratios fill the editor's
        // surface height with integer scaling: w=9, h=16 and surfaceHeight 1600 give a width of
        // 9*1600/16 = 900.
        if (w > h) {
            sizeWidth = sw;
            sizeHight = (SlideshowState.canvasWidth * sizeWidth) / SlideshowState.canvasHeight;
        } else {
            sizeHight = editor.surfaceHeight;
            sizeWidth = (w * sizeHight) / h;
        }
        // Frame width is stored in endIndex and frame height in startIndex; addImageSticker sizes
        // each new sticker from these.
        SlideshowState.endIndex = sizeWidth;
        SlideshowState.startIndex = sizeHight;
        LoggerCore.e("showAspectRatio sizeWidth: " + sizeWidth + " sizeHight: " + sizeHight);
        FrameLayout.LayoutParams boxFrameLp = new FrameLayout.LayoutParams(sizeWidth, sizeHight);
        boxFrameLp.gravity = Gravity.CENTER;
        this.rootFrame.setLayoutParams(boxFrameLp);

        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(sizeWidth, sizeHight);
        lp1.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(sizeWidth, sizeHight);
        lp2.gravity = Gravity.CENTER;
        this.backgroundView = this.editor.findViewById(R.id.imgBackground);
        this.backgroundView.setVisibility(View.VISIBLE);
        this.backgroundView.setLayoutParams(lp2);
        this.backgroundView.setBackgroundColor(0x888888);

        editor.findViewById(R.id.buttonDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first sticker is saved. Its edit state is switched off and its drawing
                // cache built before SaveStickerTask receives its bitmap. stickers exists only
                // after setupTabs, so this relies on that call having run.
                EditorStickerController.this.stickers.size();
                if (stickers.size() > 0) {
                    final StickerView sticker = EditorStickerController.this.stickers.get(0);
                    sticker.setInEdit(false);
                    sticker.buildDrawingCache();
                    Bitmap b = sticker.getmBitmap();
                    new SaveStickerTask(EditorStickerController.this, b, sticker).execute(new Void[0]);
                } else {
                    hidePanels();
                }
            }
        });

        editor.findViewById(R.id.btnFinishPhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePanels();
            }
        });
    }


    /**
     * Resets the sticker state, then wires the pager to a two-page adapter. setupWithViewPager
     * makes the tab strip mirror the adapter's pages, which is why getTabAt(0) and getTabAt(1)
     * exist once setAdapter has run.
     */
    public final void setupTabs() {
        new ArrayList<>().clear();
        this.stickers = new ArrayList<>();
        this.stickers.clear();
        this.stickerLayer.removeAllViews();
        ConfigValues.musicTracks.size();

        this.photoFragment = new CropPhotoListener(this);
        this.maskFragment = new PhotoSelectListener(this);
        this.viewPager = editor.findViewById(R.id.viewpager);
        this.tabLayout = editor.findViewById(R.id.tabs);
        this.tabLayout.setupWithViewPager(this.viewPager);
        ViewPager pager = this.viewPager;
        FontPagerAdapter fontPagerAdapter = new FontPagerAdapter(editor.getSupportFragmentManager());
        fontPagerAdapter.addFragment(new GalleryImageFragment(true, photoFragment), "Select photo");
        fontPagerAdapter.addFragment(new VideoFragment2(this.maskFragment), "Select photo");

        pager.setAdapter(fontPagerAdapter);
        // With only two pages, a limit of 2 keeps both fragments alive while switching tabs.
        pager.setOffscreenPageLimit(2);

        RelativeLayout tabLayout1 = (RelativeLayout) LayoutInflater.from(editor).inflate(R.layout.custom_tab_v2, null);
        ((TextView) tabLayout1.findViewById(R.id.titleTab)).setText("Select photo");
        ((ImageView) tabLayout1.findViewById(R.id.thumbTab)).setImageResource(R.drawable.ic_text_font);
        this.tabLayout.getTabAt(0).setCustomView(tabLayout1);

        RelativeLayout tabLayout2 = (RelativeLayout) LayoutInflater.from(editor).inflate(R.layout.custom_tab_v2, null);
        ((TextView) tabLayout2.findViewById(R.id.titleTab)).setText("Mask photo");
        ((ImageView) tabLayout2.findViewById(R.id.thumbTab)).setImageResource(R.drawable.ic_text_format);
        this.tabLayout.getTabAt(1).setCustomView(tabLayout2);

        this.setupAspectRatio();
    }

    /**
     * Slides the panel up from one panel-height below its place to its resting position over 500
     * ms, and fillAfter keeps the end position. If the panel has not been laid out yet, its height
     * is 0 and the slide covers no distance.
     */
    public final void showBottomPanel() {
        this.bottomPanel.setVisibility(View.VISIBLE);
        float fromX = 0.0F;
        float toX = 0.0F;
        float fromY = (float) this.bottomPanel.getHeight();
        float toY = 0.0F;

        Animation animation = new TranslateAnimation(fromX, toX, fromY, toY);
        animation.setDuration(500L);
        animation.setFillAfter(true);
        this.bottomPanel.startAnimation(animation);
        animation.setAnimationListener(new StickerAnimationListener(this));
    }

    /**
     * Shows the editor's player controls and slides the given view down by its own height.
     * fillAfter is off, so the end callback sets bottomPanel to GONE to keep it from reappearing
     * at its start position.
     */
    public final void hidePanel(View bottomView) {
        this.editor.controlPlayerView.setVisibility(View.VISIBLE);

        float fromX = 0.0F;
        float toX = 0.0F;
        float fromY = 0.0F;
        float toY = (float) bottomView.getHeight();

        Animation animation = new TranslateAnimation(fromX, toX, fromY, toY);
        animation.setDuration(500L);
        animation.setFillAfter(false);
        bottomView.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                EditorStickerController.this.bottomPanel.setVisibility(View.GONE);
            }
        });
    }


    public final MediaInfo createStickerData(MediaItem item) {
        // Reuses the item's path for five MediaInfo fields. The id is the millisecond clock cast
        // to int, which keeps only the low 32 bits and can be negative.
        return new MediaInfo((int) System.currentTimeMillis(), item.getPath(), "#33555555",
                item.getPath(), item.getPath(), item.getPath(), item.getPath());
    }

    /**
     * Replaces any existing sticker with one holding a copy of the bitmap, scaled to half the
     * frame width with its aspect ratio kept. A 1080-wide frame and a 2000x1500 bitmap give 540 x
     * (1500*540/2000) = 540x405.
     */
    public final void addImageSticker(Bitmap bitmap, MediaInfo effect) {
        this.stickers.clear();
        this.stickerLayer.removeAllViews();

        final StickerView sticker = new StickerView(this.editor, new StickerPropertyModel());
        sticker.getDataSticker().setSizeWidth(SlideshowState.endIndex);
        sticker.getDataSticker().setSizeHight(SlideshowState.startIndex);
        sticker.getDataSticker().setmEffect(effect);
        sticker.getDataSticker().setType_sticker(AddStickerOverlay1.TYPE_STICKER.STICKER_IMAGE);

        float ratio = 0.5F;
        int ratioWidth = (int) (sticker.getDataSticker().getSizeWidth() * ratio);
        // The multiply and divide run in int arithmetic before the float cast, so the height is
        // already truncated.
        float ratioSizeFloat = (float) (bitmap.getHeight() * ratioWidth / bitmap.getWidth());
        int ratioHeight = (int) ratioSizeFloat;
        Bitmap bitmap1 = Bitmap.createScaledBitmap(bitmap, ratioWidth, ratioHeight, true);

        sticker.setBitmap(bitmap1);
        sticker.setOperationListener(new StickerView.StickerListener() {
            @Override
            public void onStickerActivated(StickerView view) {
                // Moves edit mode from the previous active sticker to the tapped one.
                // addImageSticker always assigns activeSticker before any sticker can be tapped.
                EditorStickerController.this.activeSticker.setInEdit(false);
                EditorStickerController.this.activeSticker = view;
                view.setInEdit(true);
            }

            @Override
            public void onStickerDeleted() {
                // Removes this sticker from both the list and the layer.
                EditorStickerController.this.stickers.remove(sticker);
                EditorStickerController.this.stickerLayer.removeView(sticker);
            }

            @Override
            public void onStickerBroughtToFront(StickerView view) {
                // Reorders the list only, moving the view to its end; the child order inside
                // stickerLayer is not touched here.
                int index = EditorStickerController.this.stickers.indexOf(view);
                if (index != EditorStickerController.this.stickers.size() - 1) {
                    StickerView stickerView = EditorStickerController.this.stickers.remove(index);
                    EditorStickerController.this.stickers.add(EditorStickerController.this.stickers.size(), stickerView);
                }
            }
        });
        // -1 is MATCH_PARENT in both directions, so the sticker view spans the whole sticker
        // layer.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, -1);
        this.stickerLayer.addView(sticker, lp);
        this.stickers.add(sticker);
        // The previous active sticker was already removed from the layer by the clear above; its
        // edit state is still switched off.
        if (this.activeSticker != null) {
            this.activeSticker.setInEdit(false);
        }

        this.activeSticker = sticker;
        this.activeSticker.setInEdit(true);
    }
}
