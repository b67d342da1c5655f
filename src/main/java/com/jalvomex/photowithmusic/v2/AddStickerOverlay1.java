/*
 * Runs the editor's sticker, GIF and label picker panel. The constructor takes views from
 * EditorActivity, sets the panel title and calls setupLayout, which sizes the preview frame,
 * stores that size in SlideshowState.endIndex and startIndex, and wires the done and finish
 * buttons. setStickerType rebuilds stickerList from a ConfigValues list plus one category built
 * from a local folder, then fills a ViewPager with one ProvidedEffectFragment per category and
 * starts one Glide bitmap load per category. The done handler reads every StickerView in
 * stickerViews, so setStickerType, which creates that list, has to run before done is pressed.
 */
package com.jalvomex.photowithmusic.v2;

import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.callbacks.SlideshowState;
import app.editor.BitmapTarget;
import app.editor.OverlayAnimationListener;
import app.editor.fragments.ProvidedEffectFragment;
import app.listeners5.StickerListener;
import app.media.files.AppDirs;
import app.media.model.MediaInfo;
import app.network.CategoryInfo;

import com.application.MyApplication;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.tabs.TabLayout;
import com.trinity.util.LoggerCore;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v2.apidata.ConfigValues;
import com.jalvomex.photowithmusic.v2.stickerdemo.view.StickerView;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles sticker and overlay effects for {@link EditorActivity}.
 * Loads sticker assets from {@link ConfigValues} and from device storage
 * and binds them to fragments managed by a {@link ViewPager}.
 */
public final class AddStickerOverlay1 {

    /**
     * Preview frame that setupLayout makes visible and sizes. hideOverlay sets it GONE.
     */
    public FrameLayout rootFrame;
    public EditorActivity editor;
    public RelativeLayout overlayView;
    public RelativeLayout loadingView;
    public RelativeLayout stickerRoot;
    public StickerListener pageListener;
    /**
     * Categories shown as pager pages. loadStickerFolder swaps in a new list instance, so the list
     * has to be read again after that call.
     */
    public ArrayList<CategoryInfo> stickerList;
    public TYPE_STICKER stickerType;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    /**
     * Set to a new empty list by each setStickerType call. The done handler walks it to place or
     * add each sticker.
     */
    public ArrayList<StickerView> stickerViews;
    public StickerView selectedSticker;

    /**
     * The title is set only for the three sticker, GIF and label types. For any other type the
     * label keeps whatever text it already had.
     */
    public AddStickerOverlay1(EditorActivity editorActivity, RelativeLayout layoutOverlayView, TYPE_STICKER type) {
        this.editor = editorActivity;
        this.overlayView = layoutOverlayView;
        this.stickerType = type;

        this.loadingView = editorActivity.findViewById(R.id.loadingView);
        this.loadingView.setVisibility(View.GONE);
        this.stickerRoot = editorActivity.findViewById(R.id.rootViewSticker);

        TextView txtTitle = editorActivity.findViewById(R.id.tvLabel);
        if (stickerType == TYPE_STICKER.STICKER_STICKER) {
            txtTitle.setText("Add Sticker");
        } else if (stickerType == TYPE_STICKER.STICKER_GIF) {
            txtTitle.setText("Add GIFs");
        } else if (stickerType == TYPE_STICKER.STICKER_LABEL_TEXT) {
            txtTitle.setText("Add Label");
        }
        // Sizes the preview and attaches the button handlers. A later setStickerType call repeats
        // this.
        setupLayout();
    }

    /**
     * Configure layout size and the done/finish button behavior.
     */
    public final void setupLayout() {
        rootFrame = editor.findViewById(R.id.rootViewF);
        rootFrame.setVisibility(View.VISIBLE);

        // The names are crossed: w holds the editor's aspectHeight and h holds aspectWidth. The
        // log lines and setCanvasSize below use the same crossed order.
        int w = editor.aspectHeight;
        int h = editor.aspectWidth;
        int screen_w = editor.getResources().getDisplayMetrics().widthPixels;
        int screen_h = editor.getResources().getDisplayMetrics().heightPixels;
        SlideshowState.setCanvasSize(h, w);
        LoggerCore.e("showAspectRatio w: " + h + " h: " + w);
        LoggerCore.e("showAspectRatio sw: " + SlideshowState.canvasHeight + " sh: " + SlideshowState.canvasWidth);

        int sizeWidth, sizeHight;
        // When the aspect width is larger, the frame fills the screen width and its height is
        // scaled by SlideshowState's canvas ratio. Otherwise it takes the full surface height and
        // scales the width. For example, aspect 9:16 (h=9, w=16) with surfaceHeight 1600 gives
        // width 9*1600/16 = 900. Multiplying before dividing limits integer truncation.
        if (h > w) {
            sizeWidth = screen_w;
            sizeHight = screen_w * SlideshowState.canvasWidth / SlideshowState.canvasHeight;
        } else {
            sizeHight = editor.surfaceHeight;
            sizeWidth = h * sizeHight / w;
        }
        // The computed pixel size is stored in static state: endIndex holds the width and
        // startIndex holds the height. The done handler reads both back.
        SlideshowState.endIndex = sizeWidth;
        SlideshowState.startIndex = sizeHight;

        LoggerCore.e("showAspectRatio sizeWidth: " + sizeWidth + " sizeHight: " + sizeHight);
        // Centers the preview frame at the computed size inside its FrameLayout parent.
        ViewGroup.LayoutParams ll1_params = new FrameLayout.LayoutParams(sizeWidth, sizeHight);
        ((FrameLayout.LayoutParams) ll1_params).gravity = Gravity.CENTER;
        rootFrame.setLayoutParams(ll1_params);
        ViewGroup.LayoutParams ll1_params_temp = new RelativeLayout.LayoutParams(sizeWidth, sizeHight);
        ((RelativeLayout.LayoutParams) ll1_params_temp).addRule(RelativeLayout.CENTER_IN_PARENT, -1);

        ViewGroup.LayoutParams ll1_params1 = new FrameLayout.LayoutParams(sizeWidth, sizeHight);
        ((FrameLayout.LayoutParams) ll1_params1).gravity = Gravity.CENTER;

        // The background image gets its own LayoutParams object with the same centered size as the
        // frame.
        ImageView imgBackground = editor.findViewById(R.id.imgBackground);
        imgBackground.setVisibility(View.VISIBLE);
        imgBackground.setLayoutParams(ll1_params1);
        imgBackground.setBackgroundColor(8947848);


        // Done closes the panel, then handles each sticker view by type. TRANSITION_ONLY_IMAGE and
        // FRAME_OVERLAY stickers get their placement turned into canvas-relative values and pushed
        // to videoEditor and ProjectJson. Every other type gets its effect folder copied and is
        // passed to editor.addGifSticker.
        editor.findViewById(R.id.buttonDone).setOnClickListener(v -> {
            hideOverlay();
            int countViewsticker = stickerViews.size();
            for (int j = 0; j < stickerViews.size(); j++) {
                if (stickerViews.get(j).getDataSticker().getType_sticker() == TYPE_STICKER.TRANSITION_ONLY_IMAGE || stickerViews.get(j).getDataSticker().getType_sticker() == TYPE_STICKER.FRAME_OVERLAY) {
                    TYPE_STICKER type_sticker = stickerViews.get(j).getDataSticker().getType_sticker();
                    float xLocationpercent = stickerViews.get(j).getDataSticker().getxLocation();
                    float yLocationpercent = stickerViews.get(j).getDataSticker().getyLocation();
                    float stickerScale = stickerViews.get(j).getDataSticker().getScaling();
                    float sizeStickerWidth = stickerViews.get(j).getDataSticker().getViewWidth();
                    float sizeStickerHeight = stickerViews.get(j).getDataSticker().getViewHeight();
                    float rotationStickerAngle = stickerViews.get(j).getDataSticker().getDegree();
                    float stickerAlphaAngle = stickerViews.get(j).getDataSticker().getAlpha();
                    int numberEffect = 0;
                    numberEffect = SlideshowState.effectList.size();
                    int sizeWidth_ = SlideshowState.endIndex;
                    int sizeHight_ = SlideshowState.startIndex;
                    int sizeWidth__ = stickerViews.get(j).getDataSticker().getSizeWidth();
                    int sizeHigh__ = stickerViews.get(j).getDataSticker().getSizeHight();
                    // The stored x and y are the sticker's center. Half of the scaled size is
                    // subtracted to get the top-left corner. For example, x=500, view width 200
                    // and scale 1.5 give a scaled width of 300 and a left edge of 350.
                    float sticker_width = stickerScale * sizeStickerWidth;
                    float xLocationpercent_ = xLocationpercent - sticker_width / 2;
                    float yLocationpercent_ = yLocationpercent - stickerScale * sizeStickerHeight / 2;
                    float angleRotate = rotationStickerAngle;
                    // Negative angles are moved into the 0–360 range, so -30 becomes 330. Positive
                    // angles pass through unchanged.
                    if (rotationStickerAngle < 0) {
                        angleRotate = 360 + rotationStickerAngle;
                    }
                    // Position and width relative to the sticker's canvas size
                    float ratio = sticker_width / stickerViews.get(j).getDataSticker().getSizeWidth();
                    // The corner is divided by the sticker's canvas size. Continuing the example
                    // with sizeWidth 1000, x becomes 350/1000 = 0.35 and the width ratio becomes
                    // 300/1000 = 0.3. This is float division, so a size of 0 yields Infinity or
                    // NaN rather than an exception.
                    float real_xLocation = xLocationpercent_ / stickerViews.get(j).getDataSticker().getSizeWidth();
                    float real_yLocation = yLocationpercent_ / stickerViews.get(j).getDataSticker().getSizeHight();

                    // The relative values are written back onto the sticker data first, because
                    // the calls below read them through its getters.
                    stickerViews.get(j).getDataSticker().setStickerWidth(ratio);
                    stickerViews.get(j).getDataSticker().setStickerX(real_xLocation);
                    stickerViews.get(j).getDataSticker().setStickerY(real_yLocation);
                    stickerViews.get(j).getDataSticker().setStickerRotate(angleRotate);
                    stickerViews.get(j).getDataSticker().setStickerAlpha(stickerAlphaAngle);

                    // Sends the updated placement, timing, alpha and transition settings to the
                    // video editor. The sticker is identified by its mIdentifyId.
                    editor.videoEditor.updateGifAll(stickerViews.get(j).getDataSticker().getmIdentifyId(), stickerViews.get(j).getDataSticker().getmEffect().name, stickerViews.get(j).getDataSticker().getmEffect().path, stickerViews.get(j).getDataSticker().getStartTime(), stickerViews.get(j).getDataSticker().getEndTime(), stickerViews.get(j).getDataSticker().getStickerWidth(), stickerViews.get(j).getDataSticker().getStickerX(), stickerViews.get(j).getDataSticker().getStickerY(), stickerViews.get(j).getDataSticker().getStickerRotate(), stickerViews.get(j).getDataSticker().getStickerAlpha(), stickerViews.get(j).getDataSticker().getTypeSlideIn(), stickerViews.get(j).getDataSticker().getTransnumber(), stickerViews.get(j).getDataSticker().getFps(), stickerViews.get(j).getDataSticker().getTimeTransition());

                    // After updating the video editor, the sticker is also saved to the project
                    // JSON through the ProjectJson method matching its type.
                    if (stickerViews.get(j).getDataSticker().getType_sticker() == TYPE_STICKER.FRAME_OVERLAY) {
                        ProjectJson.updateFrameOverlay(stickerViews.get(j).getDataSticker());
                    } else if (stickerViews.get(j).getDataSticker().getType_sticker() == TYPE_STICKER.TRANSITION_ONLY_IMAGE) {
                        ProjectJson.updateGif(stickerViews.get(j).getDataSticker());
                    }
                } else {
                    String stickerURL = stickerViews.get(j).getDataSticker().getStickerURL();
                    String extension = stickerViews.get(j).getDataSticker().getmEffect().extension;
                    String effectName = stickerViews.get(j).getDataSticker().getmEffect().name;

                    // Copy the effect into its own folder so the sticker keeps a private copy
                    File folder = new File(SlideshowState.outputFile + "/stickers/" + System.currentTimeMillis() + "/" + effectName);
                    if (folder.exists() == false) {
                        folder.mkdirs();
                    }
                    File file_src = new File(stickerViews.get(j).getDataSticker().getmEffect().path);
                    AppDirs.copyFolder(file_src, folder);

                    // The thumbnail is expected as <effectName>.png inside the copied folder.
                    String thumbPath = folder.getAbsolutePath() + "/" + effectName + ".png";

                    // The MediaInfo id is the current millisecond time cast to int, which keeps
                    // only its low 32 bits and can be negative. Its path points at the copy, not
                    // the source.
                    MediaInfo mInfo = new MediaInfo((int) System.currentTimeMillis(), effectName, "#333333", folder.getAbsolutePath(), "", thumbPath, thumbPath);
                    stickerViews.get(j).getDataSticker().setmEffect(mInfo);
                    stickerURL = stickerViews.get(j).getDataSticker().getStickerURL();

                    extension = stickerViews.get(j).getDataSticker().getmEffect().extension;

                    // The sticker is handed to the editor only after its effect is pointed at the
                    // copied folder.
                    editor.addGifSticker(stickerViews.get(j).getDataSticker());
                }
            }
        });
        // Finish only closes the panel. It does not update or add any sticker.
        editor.findViewById(R.id.btnFinishPhoto).setOnClickListener(v -> {
            hideOverlay();
        });
    }

    /**
     * Load the list of available stickers depending on the selected type.
     * Assets come from {@link ConfigValues} and from device storage.
     */
    public void setStickerType(TYPE_STICKER stickerType) {
        // Unlike the constructor, this also gives TRANSITION_ONLY_IMAGE a title.
        this.stickerType = stickerType;
        TextView txtTitle = editor.findViewById(R.id.tvLabel);
        if (stickerType == TYPE_STICKER.STICKER_STICKER) {
            txtTitle.setText("Add Sticker");
        } else if (stickerType == TYPE_STICKER.STICKER_GIF) {
            txtTitle.setText("Add GIFs");
        } else if (stickerType == TYPE_STICKER.STICKER_LABEL_TEXT) {
            txtTitle.setText("Add Label");
        } else if (stickerType == TYPE_STICKER.TRANSITION_ONLY_IMAGE) {
            txtTitle.setText("Image Transiton");
        }

        // New lists and an emptied sticker container mean every call starts from a blank state,
        // and earlier sticker views are dropped.
        stickerList = new ArrayList<>();
        stickerList.clear();
        stickerViews = new ArrayList<>();
        stickerViews.clear();
        stickerRoot.removeAllViews();

        int csize = ConfigValues.musicTracks.size();
        // The category source depends on the type: soundEffects for stickers, musicTracks for GIFs
        // and fontList for labels. A null or empty source contributes nothing. For any other type
        // nothing is added here or from a local folder, so the pager gets no pages.
        if (stickerType == TYPE_STICKER.STICKER_STICKER) {
            if (ConfigValues.soundEffects != null && ConfigValues.soundEffects.size() > 0) {
                for (int i = 0; i < ConfigValues.soundEffects.size(); i++) {
                    stickerList.add(ConfigValues.soundEffects.get(i));
                }
            }
            String showFilesFolder = "/stickers/stickers";
            // Puts a category built from /stickers/stickers at the front, if that folder has
            // entries.
            loadStickerFolder(showFilesFolder);
        } else if (stickerType == TYPE_STICKER.STICKER_GIF) {
            if (ConfigValues.musicTracks != null && ConfigValues.musicTracks.size() > 0) {
                for (int i = 0; i < ConfigValues.musicTracks.size(); i++) {
                    stickerList.add(ConfigValues.musicTracks.get(i));
                }
            }
            String showFilesFolder = "/stickers/gifs";
            loadStickerFolder(showFilesFolder);
        } else if (stickerType == TYPE_STICKER.STICKER_LABEL_TEXT) {
            if (ConfigValues.fontList != null && ConfigValues.fontList.size() > 0) {
                for (int i = 0; i < ConfigValues.fontList.size(); i++) {
                    stickerList.add(ConfigValues.fontList.get(i));
                }
            }
            String showFilesFolder = "/stickers/labels";
            loadStickerFolder(showFilesFolder);
        }
        // The listener built here is shared by every fragment created below.
        pageListener = new StickerListener(this, 5);
        viewPager = editor.findViewById(R.id.viewpager);
        tabLayout = (TabLayout) editor.findViewById(R.id.tabs);
        tabLayout.setVisibility(View.VISIBLE);

        int csize1 = stickerList.size();
        // One page per category. Each fragment gets the whole category list and that category's
        // thumbnail. Fragments and titles are added at the same index.
        StickerPagerAdapter pagerAdapter = new StickerPagerAdapter(editor.getSupportFragmentManager());
        for (int i = 0; i < stickerList.size(); i++) {
            ProvidedEffectFragment fragment = new ProvidedEffectFragment(pageListener, stickerList, stickerList.get(i).thumbnail, true);
            String pageTitle = stickerList.get(i).title;
            pagerAdapter.fragments.add(fragment);
            pagerAdapter.titles.add(pageTitle);
        }

        viewPager.setAdapter(pagerAdapter);
        // Notify the pager's observers that the adapter content changed
        pagerAdapter.notifyDataSetChanged();
        // Tabs are built from the adapter, whose getPageTitle returns null, so no tab gets a title
        // from it.
        tabLayout.setupWithViewPager(viewPager);

        for (int i = 0; i < stickerList.size(); i++) {
            // The category id is loaded as the image source. For the local folder category, id
            // holds the tab icon path. Each load gets a BitmapTarget carrying its category index.
            String imgURL = stickerList.get(i).id;
            RequestBuilder<Bitmap> request = Glide.with(editor).asBitmap().load(imgURL);
            request.into(new BitmapTarget(this, i));
        }
        // setupLayout runs again, re-sizing the frame and re-attaching the button handlers.
        setupLayout();
    }

    /**
     * Pager adapter that keeps track of titles and fragments.
     */
    public final class StickerPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * The two lists are filled in step by the caller before the adapter is attached.
         */
        public final ArrayList<Fragment> fragments = new ArrayList<>();
        public final ArrayList<String> titles = new ArrayList<>();

        public StickerPagerAdapter(@NonNull FragmentManager fm) {
            // Behavior 0 is FragmentStatePagerAdapter's legacy setUserVisibleHint mode.
            super(fm, 0);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt fragment, so the adapter serves only the pages added before
            // setAdapter.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            int temp = fragments.size();
            return fragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Always null. The titles list is never used for labels.
            return null;
        }

    }

    /**
     * Types of supported stickers/overlays.
     */
    public enum TYPE_STICKER {
        /**
         * Of these values, this class tests only STICKER_STICKER, STICKER_GIF, STICKER_LABEL_TEXT,
         * TRANSITION_ONLY_IMAGE and FRAME_OVERLAY.
         */
        STICKER_STICKER, STICKER_IMAGE, STICKER_GIF, STICKER_TEXT, STICKER_PAINT, STICKER_FACE,
        STICKER_LABEL_TEXT, FRAME_OVERLAY, FILTER_OVERLAY, TRANSITION, TRANSITION_ONLY_IMAGE, FILTER_EFFECT
    }

    /**
     * Load a local sticker folder and prepend it as a category to {@link #stickerList}.
     */
    public void loadStickerFolder(String showFilesFolder) {
        // Any exception, such as a JSON error or a null directory listing, is caught and printed.
        // stickerList stays unchanged because it is only replaced at the end.
        try {
            File direct = new File(MyApplication.instance.getBaseDir() + showFilesFolder);
            if (direct.exists()) {
                File[] files_folder = direct.listFiles();
                // An empty folder adds no category.
                if (files_folder.length > 0) {
                    File file = null;
                    File[] files = null;
                    int sticker_identify_id = (int) System.currentTimeMillis();
                    JSONArray stickerItems = new JSONArray();
                    // Both levels are walked from the last listed entry to the first. Each
                    // subdirectory of a category directory becomes one item, and plain files are
                    // skipped.
                    for (int i = files_folder.length - 1; i >= 0; i--) {
                        file = files_folder[i];
                        if (file.isDirectory()) {
                            String categoryName = file.getName();
                            String file_folder_path = file.getAbsolutePath();
                            files = file.listFiles();
                            for (int j = files.length - 1; j >= 0; j--) {
                                file = files[j];
                                if (file.isDirectory()) {
                                    String file_path = file.getAbsolutePath();
                                    String fileName = file.getName();
                                    String subFolderName = file.getAbsolutePath();
                                    String filePathZip = subFolderName + ".zip";
                                    // The item thumbnail is expected as <item>/<item>.png, and
                                    // downloadUrl is the item path with .zip appended.
                                    String subPlatformName = file.getAbsolutePath() + "/" + fileName + ".png";
                                    JSONObject j_style_item = new JSONObject();
                                    // Every field goes through ConfigValues.encodeReversedBase64.
                                    // All items from one call share the same id, taken from the
                                    // current time.
                                    j_style_item.put("id", ConfigValues.encodeReversedBase64("" + sticker_identify_id));
                                    j_style_item.put("type_sticker", ConfigValues.encodeReversedBase64(categoryName));
                                    j_style_item.put("thumbnail", ConfigValues.encodeReversedBase64(subPlatformName));
                                    j_style_item.put("name", ConfigValues.encodeReversedBase64(fileName));
                                    j_style_item.put("color", ConfigValues.encodeReversedBase64("#556655"));
                                    j_style_item.put("effect", ConfigValues.encodeReversedBase64(subFolderName));
                                    j_style_item.put("effectName", ConfigValues.encodeReversedBase64(fileName));
                                    j_style_item.put("downloadUrl", ConfigValues.encodeReversedBase64(filePathZip));
                                    stickerItems.put(j_style_item);
                                }
                            }
                        }
                    }
                    String sticker_label = stickerItems.toString();
                    String file_thumb = MyApplication.instance.getBaseDir() + "/thumb/icon_tab_local.png";
                    CategoryInfo sticker_type_info = new CategoryInfo();
                    // The category title is the folder suffix, so "/stickers/gifs" becomes "gifs".
                    // The thumbnail is "-1" and id holds the local tab icon path.
                    sticker_type_info.title = showFilesFolder.replace("/stickers/", "");
                    sticker_type_info.id = file_thumb;
                    sticker_type_info.thumbnail = "-1";
                    sticker_type_info.items = stickerItems;

                    // The local category goes first, followed by the previous entries in order.
                    // The new list then replaces stickerList.
                    ArrayList<CategoryInfo> sticker_type = new ArrayList<>();
                    sticker_type.add(sticker_type_info);
                    for (int i = 0; i < stickerList.size(); i++) {
                        sticker_type.add(stickerList.get(i));
                    }
                    stickerList.clear();
                    stickerList = sticker_type;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Slide the sticker overlay into view.
     */
    public void showOverlay() {
        // Slides the panel up from one panel height below to its place over 500 ms. fillAfter
        // keeps it at the final position.
        overlayView.setVisibility(View.VISIBLE);
        TranslateAnimation anim = new TranslateAnimation(0, 0, overlayView.getHeight(), 0);
        anim.setDuration(500);
        anim.setFillAfter(true);
        overlayView.startAnimation(anim);
        anim.setAnimationListener(new OverlayAnimationListener(this));
    }

    /**
     * Slide the given view out and hide the sticker overlay afterwards.
     */
    public void slideOutView(View view) {
        // Shows the player controls at once, then slides the view down by its own height over 500
        // ms. When the animation ends, overlayView is hidden whichever view was animated.
        editor.controlPlayerView.setVisibility(View.VISIBLE);
        TranslateAnimation anim = new TranslateAnimation(0, 0, 0, view.getHeight());
        anim.setDuration(500);
        anim.setFillAfter(false);
        view.startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                overlayView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Hides the loading view and the preview frame immediately. The panel slides out and becomes
     * GONE when its animation ends. Both the done and finish buttons use this.
     */
    public void hideOverlay() {
        loadingView.setVisibility(View.GONE);
        slideOutView(overlayView);
        rootFrame.setVisibility(View.GONE);
        slideOutView(overlayView);
    }

}
