/*
 * Holds the state of the photo slideshow editor and connects its tools to the GL preview. onCreate
 * reads the photo paths and theme file name from the intent and builds the slide container before
 * the base class sets up. It then creates the GL view, which owns the renderer, and prepares the
 * first frame on a worker thread. isPlaying, currentPosition and lastSlideId are volatile because
 * they are read and written across the threads started here. Each tool callback changes the
 * container or the renderer, then starts a SlideRenderTask to redraw the preview. applyChanges
 * turns every sticker and text into a 720-square image and passes them, with the slides and
 * settings, to ProcessVideoActivity in one bundle.
 */
package com.jalvomex.photowithmusic.v3.ui.slide_show_v2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v3.base.BaseSlideShow;
import com.jalvomex.photowithmusic.v3.custom_view.EditTextSticker;
import com.jalvomex.photowithmusic.v3.custom_view.SeekBarWithText;
import com.jalvomex.photowithmusic.v3.custom_view.StickerView;
import com.jalvomex.photowithmusic.v3.custom_view.VideoControllerView;
import com.jalvomex.photowithmusic.v3.data.StickerForRenderData;
import com.jalvomex.photowithmusic.v3.image_slide_show.ImageSlideGLView;
import com.jalvomex.photowithmusic.v3.image_slide_show.ImageSlideRenderer;
import com.jalvomex.photowithmusic.v3.image_slide_show.drawer.ImageSlideData;
import com.jalvomex.photowithmusic.v3.models.StickerAddedDataModel;
import com.jalvomex.photowithmusic.v3.slide_show_theme.data.ThemeData;
import com.jalvomex.photowithmusic.v3.slide_show_transition.transition.GSTransition;
import com.jalvomex.photowithmusic.v3.ui.pick_media.PickMediaActivity;
import com.jalvomex.photowithmusic.v3.ui.process_video.ProcessVideoActivity;

import java.util.ArrayList;

import app.base.handlers.ActivityLaunchRunnable;
import app.billing.ActionClickListener;
import app.editor.overlay.ClickRouter;
import app.data.ThemeLinkData;
import app.gallery.adapter.ImageSlideAdapter;
import app.gallery.adapter.LookupAdapter;
import app.gallery.adapter.ThemeAdapter;
import app.gallery.adapter.TransitionListAdapter;
import app.listeners2.ClickDispatcher;
import app.listeners3.SwitchClickListener;
import app.listeners4.ActivityTask;
import app.stickers.ClickHandler;
import export.ExportFileHelper;
import kotlin.Unit;
import media.ImageSlideDataContainer;
import models.TextStickerModel;
import slideshow.tasks.SlideRenderTask;
import slideshow.tasks.SlideSeekTask;
import templates.TemplateStore;

/**
 * The photo slideshow editor: the picked photos play in a square GL preview, one slide each, with
 * a transition between them, the theme video over them and the music under them. The tools change
 * theme, transition, slide duration, per-photo colour lookup, music, stickers and texts; save
 * renders the video in ProcessVideoActivity.
 */
public final class ImageSlideShowActivity extends BaseSlideShow {
    public static final Companion Companion = new Companion();
    /** Action of ProcessVideoActivity that encodes a photo slideshow. */
    public static final int ACTION_IMAGE_SLIDE_SHOW = 1001;
    /** Output size of the saved video (square). */
    public static final int VIDEO_QUALITY = 720;

    public static final class Companion {
    }

    /**
     * Filled once in onCreate from the "list-image" extra. The container is built over this same
     * list, and getMediaPaths returns it.
     */
    public final ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Holds the slides, slideDuration, transitionDuration and currentSlideId. It is created before
     * super.onCreate runs, so a base-class call to getTotalDuration during set-up finds it.
     */
    public ImageSlideDataContainer mImageSlideDataContainer;
    public ImageSlideGLView imageSlideGLView;
    public ImageSlideRenderer mImageSlideRenderer;
    public ThemeData currentTheme;
    /**
     * Starts as a default GSTransition. This same object goes to the renderer in onCreate, to
     * transitionAdapter in onDataReady, and into the save bundle.
     */
    public GSTransition selectedTransition = new GSTransition();
    /**
     * seekPreviewTo clears this before starting SlideSeekTask and passes the old value along, so
     * the task knows whether playback was on.
     */
    public volatile boolean isPlaying;
    public volatile int currentPosition;
    /** Slide of the last frame drawn; the renderer is reset when it changes. */
    public volatile long lastSlideId = -1L;
    /**
     * Stays false until onDataReady, and until then playSlideShow returns at once.
     */
    public boolean isReady;
    /**
     * The adapters take Kotlin function types, so each lambda must return Unit.INSTANCE.
     */
    public final ImageSlideAdapter imageAdapter = new ImageSlideAdapter(slideId -> {
        onSlideSelected(slideId);
        return Unit.INSTANCE;
    });
    public final TransitionListAdapter transitionAdapter = new TransitionListAdapter(item -> {
        changeTransition(item.transition);
        return Unit.INSTANCE;
    });
    /**
     * A lookup applies only to the slide selected in imageAdapter, and with none selected nothing
     * changes. The frame at currentPosition is then redrawn on a new thread with the play flag
     * false, where changeTransition passes isPlaying instead.
     */
    public final LookupAdapter filterAdapter = new LookupAdapter(lookupType -> {
        ImageSlideData slide = (ImageSlideData) imageAdapter.selected;
        if (slide != null) {
            slide.setLookupType(lookupType);
            new Thread(new SlideRenderTask(this, currentPosition, false)).start();
        }
        return Unit.INSTANCE;
    });
    public final ThemeAdapter themeAdapter = new ThemeAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ArrayList<String> paths = getIntent().getStringArrayListExtra("list-image");
        // A missing extra leaves the list empty instead of failing.
        if (paths != null) {
            imagePaths.addAll(paths);
        }
        currentTheme = ThemeData.fromFileName(getIntent().getStringExtra(PickMediaActivity.EXTRA_THEME));
        mImageSlideDataContainer = new ImageSlideDataContainer(imagePaths);
        super.onCreate(savedInstanceState);
        // The renderer is read from the GL view so the tools can set the transition and theme
        // playback on it directly.
        imageSlideGLView = new ImageSlideGLView(this, currentTheme);
        mImageSlideRenderer = imageSlideGLView.mImageSlideRenderer;
        mImageSlideRenderer.setTransition(selectedTransition);
        addGlSurfaceView(imageSlideGLView);
        // Marks the opening theme in the theme list. Tapping a theme goes through onThemeSelected,
        // which checks whether its video is available.
        themeAdapter.selectedTheme = currentTheme.getThemeName();
        themeAdapter.onThemeSelected = theme -> {
            onThemeSelected(theme);
            return Unit.INSTANCE;
        };
        // The first frame, at 0 ms, is prepared on a worker thread so that loading the photos does
        // not block onCreate.
        new Thread(new SlideRenderTask(this, 0, false)).start();
        runOnUiThread(new ActivityTask(this, 5));
    }

    @Override
    public void setupToolbar() {
        setToolbarTitle(getToolbarTitle());
        findViewById(R.id.icBack).setOnClickListener(new ClickRouter(this, 11));
    }

    @Override
    public void setupMenuItems() {
        findViewById(R.id.changeThemeTools).setOnClickListener(new ClickDispatcher(this, 14));
        findViewById(R.id.changeTransitionTools).setOnClickListener(new ClickHandler(this, 12));
        findViewById(R.id.changeFilterTools).setOnClickListener(new SwitchClickListener(this, 10));
        findViewById(R.id.changeDurationTools).setOnClickListener(v -> showLayoutChangeDuration());
        // The effect and trim tools are hidden in this editor. Every other tool button gets a
        // listener, and a tap on the preview container goes to ActionClickListener.
        findViewById(R.id.changeEffectTools).setVisibility(View.GONE);
        findViewById(R.id.changeTrimsTools).setVisibility(View.GONE);
        findViewById(R.id.slideGlViewContainer).setOnClickListener(new ActionClickListener(this, 13));
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.slide_show);
    }

    @Override
    public boolean isImageSlideShow() {
        return true;
    }

    /** Whether the preview plays (the sticker and text panels' play button toggles on it). */
    @Override
    public boolean isMusicEnabled() {
        return isPlaying;
    }

    @Override
    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public int getTotalDuration() {
        // Total length comes from the container, so it follows slideDuration changes made by the
        // duration tool.
        return mImageSlideDataContainer.getTotalDuration();
    }

    @Override
    public ArrayList<String> getMediaPaths() {
        return imagePaths;
    }

    /** Photos have no sound of their own. */
    @Override
    public void setPreviewVolume(float value) {
    }

    @Override
    public void pauseVideo() {
        pauseSlideShow();
    }

    @Override
    public void playVideo() {
        playSlideShow();
    }

    @Override
    public void seekPreviewTo(int position) {
        boolean wasPlaying = isPlaying;
        // Playback is flagged off before the seek thread starts, and SlideSeekTask receives the
        // old state.
        isPlaying = false;
        new Thread(new SlideSeekTask(this, position, wasPlaying)).start();
    }

    @Override
    public void onRecordTimelineUp(int position) {
        // Releasing the timeline thumb seeks the same way a direct seek does.
        seekPreviewTo(position);
    }

    /** Save: renders the stickers and texts to images, then ProcessVideoActivity encodes the video. */
    @Override
    public void applyChanges() {
        // Pausing first stops currentPosition and the music while the images are written.
        pauseSlideShow();
        FrameLayout stickerContainer = findViewById(R.id.stickerContainer);
        // Math.max(1, ...) keeps createBitmap from getting a zero size before the container is
        // laid out, since Bitmap.createBitmap throws on zero width or height.
        int width = Math.max(1, stickerContainer.getWidth());
        int height = Math.max(1, stickerContainer.getHeight());
        ArrayList<StickerForRenderData> stickerDataList = new ArrayList<>();
        // Each sticker becomes a transparent bitmap the size of the container, with the sticker
        // drawn through its on-screen matrix so its place and scale are kept. That bitmap is
        // scaled to 720x720 and saved. For example, a 1080x1080 container shrinks by a factor of
        // 2/3. A view that is missing or has no bitmap still yields an empty image with its times.
        for (StickerAddedDataModel item : stickerAdapter.items) {
            View view = findViewById(item.getStickerViewId());
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            if (view instanceof StickerView && ((StickerView) view).stickerBitmap != null) {
                new Canvas(bitmap).drawBitmap(((StickerView) view).stickerBitmap, ((StickerView) view).stickerMatrix, null);
            }
            String path = ExportFileHelper.saveBitmap(Bitmap.createScaledBitmap(bitmap, VIDEO_QUALITY, VIDEO_QUALITY, true));
            stickerDataList.add(new StickerForRenderData(path, item.getStartTimeMilSec(), item.getEndTimeMilSec()));
        }
        // Texts go through the same steps and are appended after the stickers, so the list holds
        // all stickers first, then all texts.
        for (TextStickerModel item : textAdapter.items) {
            View view = findViewById(item.viewId);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            if (view instanceof EditTextSticker && ((EditTextSticker) view).textBitmap != null) {
                new Canvas(bitmap).drawBitmap(((EditTextSticker) view).textBitmap, ((EditTextSticker) view).textMatrix, null);
            }
            String path = ExportFileHelper.saveBitmap(Bitmap.createScaledBitmap(bitmap, VIDEO_QUALITY, VIDEO_QUALITY, true));
            stickerDataList.add(new StickerForRenderData(path, item.startMs, item.endMs));
        }
        Intent intent = new Intent(this, ProcessVideoActivity.class);
        Bundle bundle = new Bundle();
        // putSerializable needs a Serializable list, so the slides are put into a new ArrayList.
        // The list is new, but the slide objects in it are the same ones.
        bundle.putSerializable("imageSlideDataList", new ArrayList<>(mImageSlideDataContainer.mImageSlideDataList));
        bundle.putSerializable("stickerDataList", stickerDataList);
        bundle.putSerializable("themeData", currentTheme);
        bundle.putInt("slideDuration", mImageSlideDataContainer.slideDuration);
        String musicPath = getMAudioManager().getMusicPath();
        // When no music is chosen, the string "none" is sent, never null.
        bundle.putString("musicPath", musicPath == null ? "none" : musicPath);
        bundle.putFloat("musicVolume", getMusicVolume());
        bundle.putInt("videoQuality", VIDEO_QUALITY);
        bundle.putSerializable("gsTransition", selectedTransition);
        intent.putExtra("bundle", bundle);
        intent.putExtra("action", ACTION_IMAGE_SLIDE_SHOW);
        runOnUiThread(new ActivityLaunchRunnable(this, intent, 2));
    }

    /** Toggles playback (a tap on the preview). */
    public static void playSlideShow(ImageSlideShowActivity activity) {
        if (activity.isPlaying) {
            activity.pauseSlideShow();
        } else {
            activity.playSlideShow();
        }
    }

    public void playSlideShow() {
        if (!isReady) {
            return;
        }
        // At the end the show starts again from the beginning.
        if (currentPosition >= getTotalDuration()) {
            currentPosition = 0;
            seekVideoTo(0);
        }
        isPlaying = true;
        startPlayback();
        // The theme video in the renderer plays and pauses together with the slides.
        mImageSlideRenderer.setThemePlaying(true);
    }

    public void pauseSlideShow() {
        isPlaying = false;
        pausePlayback();
        // The renderer may still be null if this runs before onCreate has created the GL view, for
        // example during the onPause below.
        if (mImageSlideRenderer != null) {
            mImageSlideRenderer.setThemePlaying(false);
        }
    }

    /** Before a frame of changed slides is drawn: the photo list shows the slides again. */
    public void beforeFrameApply() {
        imageAdapter.setItems(mImageSlideDataContainer.mImageSlideDataList);
        ((VideoControllerView) findViewById(R.id.videoControllerView)).setMaxDuration(getTotalDuration());
    }

    /** A sought frame is on screen: the music and the controller go to its time. */
    public void onSeekApplied(int position) {
        // The position is stored before the music and the controller are moved, so
        // getCurrentPosition already returns the sought time.
        currentPosition = position;
        seekVideoTo(position);
    }

    public void updateProgress(int position, boolean fromUser) {
        // Does the same as onSeekApplied. fromUser is not used here.
        currentPosition = position;
        seekVideoTo(position);
    }

    /** The last frame was reached: the show stops and goes back to the start. */
    public void onSlideShowEnd() {
        // Runs on the UI thread whichever thread reports the end. Pausing first means
        // seekPreviewTo sees isPlaying false and passes false to the seek task.
        runOnUiThread(() -> {
            pauseSlideShow();
            seekPreviewTo(0);
        });
    }

    /** Nothing is prepared before a tick's frame; the frame itself comes from the container. */
    public void onTickStart() {
    }

    /** After each tick's frame: the controller and the stickers follow the time. */
    public void onTickRendered() {
        // The progress update is posted to the UI thread because it changes views.
        runOnUiThread(new slideshow.tasks.ProgressUpdateTask(this));
    }

    /** The slides are loaded: tools may open and the photo list shows them. */
    public void onDataReady() {
        isReady = true;
        imageAdapter.setItems(mImageSlideDataContainer.mImageSlideDataList);
        // Marks selectedTransition in the list now that the slides are loaded.
        transitionAdapter.selectTransition(selectedTransition);
    }

    public void updateControls() {
        updateDurationDisplay();
        showPreviewControls();
    }

    public void applyTheme(ThemeData theme) {
        // Keeps the theme for saving, marks it in the list, and swaps the theme video in the GL
        // view.
        currentTheme = theme;
        themeAdapter.selectedTheme = theme.getThemeName();
        themeAdapter.refresh();
        imageSlideGLView.changeTheme(theme);
    }

    public void showControls() {
        showPreviewControls();
    }

    /** Back from the toolbar: leaving asks first, since the slideshow is not saved. */
    public void handleBack() {
        // finish runs only when the dialog is confirmed. Otherwise the editor stays open.
        showConfirmDialog(getString(R.string.do_you_want_to_come_back), () -> {
            finish();
            return Unit.INSTANCE;
        });
    }

    /** Empties the tool area before another tool's panel goes in. */
    public void clearToolPanel() {
        ((FrameLayout) findViewById(R.id.toolsAction)).removeAllViews();
    }

    /** Theme tool: the themes, the default one first; a tap on a theme on the device applies it. */
    public void updateToolLayout() {
        View view = View.inflate(this, R.layout.layout_change_theme_tools, null);
        showToolView(view);
        // The list is rebuilt each time the panel opens: it is cleared, then the "None" entry with
        // link "none" goes first, then the stored templates. Opening the panel again therefore
        // adds no duplicates.
        themeAdapter.items.clear();
        themeAdapter.items.add(new ThemeLinkData("0", "none", "none", "None", "none", "1"));
        themeAdapter.items.addAll(TemplateStore.getTemplates());
        RecyclerView list = view.findViewById(R.id.themeListView);
        list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        list.setAdapter(themeAdapter);
        themeAdapter.refresh();
    }

    /** The filter panel is shown: its photo list starts on the selected slide. */
    public void updateToolPanel() {
        // Runs only when nothing is selected and at least one slide exists. With no slides the
        // selection stays null, and a lookup choice then does nothing.
        if (imageAdapter.selected == null && !mImageSlideDataContainer.mImageSlideDataList.isEmpty()) {
            imageAdapter.selected = mImageSlideDataContainer.mImageSlideDataList.get(0);
            imageAdapter.selectedPosition = 0;
            imageAdapter.refresh();
        }
    }

    /** Duration tool: seconds each photo stays, 1 to 10. */
    public void showLayoutChangeDuration() {
        // Opening the duration tool while it is already shown, or while tools are disabled, does
        // nothing.
        if (getCurrentTool() == ToolType.DURATION || !isToolEnabled()) {
            return;
        }
        setCurrentTool(ToolType.DURATION);
        View view = View.inflate(this, R.layout.layout_change_duration_tools, null);
        showToolView(view);
        SeekBarWithText seekBar = view.findViewById(R.id.changeDurationSeekBar);
        seekBar.seekBar.setMax(10);
        // The seek bar works in seconds, so a slideDuration of 3000 ms shows as 3.0.
        seekBar.setProgress(mImageSlideDataContainer.slideDuration / 1000f);
        ((AppCompatTextView) view.findViewById(R.id.totalDurationLabel)).setText(VideoControllerView.format(getTotalDuration()));
        seekBar.setProgressChangeListener(seconds -> {
            // Math.max(1, seconds) turns 0 into 1 second. A thumb at 0 gives 1000 ms, and one at 4
            // gives 4000 ms.
            mImageSlideDataContainer.slideDuration = Math.max(1, seconds) * 1000;
            // After a change the slide id is reset to -1, playback stops, and the show redraws
            // from 0, because every slide's start time moves.
            mImageSlideDataContainer.currentSlideId = -1L;
            ((AppCompatTextView) view.findViewById(R.id.totalDurationLabel)).setText(VideoControllerView.format(getTotalDuration()));
            pauseSlideShow();
            new Thread(new SlideRenderTask(this, 0, false)).start();
            return Unit.INSTANCE;
        });
    }

    public void changeTransition(GSTransition transition) {
        selectedTransition = transition;
        transitionAdapter.selectTransition(transition);
        mImageSlideRenderer.setTransition(transition);
        // The preview is redrawn at the current time and keeps the play state it had.
        new Thread(new SlideRenderTask(this, currentPosition, isPlaying)).start();
    }

    /** A tap on a slide in a photo list: the preview goes to that slide's start. */
    public void onSlideSelected(long slideId) {
        ArrayList<ImageSlideData> slides = mImageSlideDataContainer.mImageSlideDataList;
        for (int i = 0; i < slides.size(); i++) {
            if (slides.get(i).getSlideId() == slideId) {
                // A slide starts at its index times (slideDuration + transitionDuration). With
                // 3000 and 500, the slide at index 2 starts at 7000 ms. An id not in the list
                // changes nothing.
                seekPreviewTo(i * (mImageSlideDataContainer.slideDuration + mImageSlideDataContainer.transitionDuration));
                return;
            }
        }
    }

    public void onThemeSelected(ThemeLinkData theme) {
        // A theme whose link is "none" loads the default "none" theme data. Any other theme loads
        // by its file name.
        ThemeData themeData = ThemeData.fromFileName("none".equals(theme.link) ? "none" : theme.fileName);
        // A theme still to be downloaded keeps the current one.
        if (!"none".equals(theme.link) && "none".equals(themeData.getThemeVideoFilePath())) {
            // Only the hint is shown, and the current theme stays applied.
            showHint(getString(R.string.change_theme));
            return;
        }
        applyTheme(themeData);
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseSlideShow();
        if (imageSlideGLView != null) {
            // A GLSurfaceView must be told about the activity's onPause and onResume, so its
            // render thread is paused and resumed here.
            imageSlideGLView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (imageSlideGLView != null) {
            imageSlideGLView.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        if (mImageSlideRenderer != null) {
            // The renderer is released before super.onDestroy, and the audio manager is reset so
            // no music keeps playing.
            mImageSlideRenderer.release();
        }
        getMAudioManager().reset();
        super.onDestroy();
    }
}
