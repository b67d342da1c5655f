/*
 * Hosts the slideshow video editor. onCreate either loads a saved project JSON, whose path comes
 * in the intent extra urlResourceJson, into the Trinity editor engine and replays its saved layers
 * after a one-second wait, or builds a new project folder from the selected media off the main
 * thread. The preview SurfaceView is sized from the aspect ratio and the screen width. A timeline
 * bar (OverlayDorroRiaBar) follows playback and holds overlays for filters, effects, GIFs,
 * transitions and audio, and a tab strip opens a chooser page or an overlay editor through
 * openPage. pausePlayback and resumePlayback keep the engine, the separate music MediaPlayer and
 * the timeline's play thread in step. Much state is shared through static holders such as
 * SlideshowState and ProjectJson, so they must be filled before the methods that read them run.
 */
package com.jalvomex.photowithmusic.v2;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.handlers.ActionClickListener;
import app.ads.AdBannerManager;
import app.brush.ColorAdapter;
import app.brush.MagicBrushAdapter;
import app.listeners.ClipListener;
import app.editor.effect.ChooserPanelAnimator;
import app.editor.effect.TimedSource;
import app.listeners3.ViewClickListener;
import androidx.core.content.ContextCompat;
import brush.control.BrushController;
import app.editor.BackgroundSelectListener;
import app.editor.DecreaseCountClickListener;
import app.editor.DialogDismissClickListener;
import app.editor.DismissClickListener;
import app.editor.EditorAspectListener;
import app.editor.EditorFrameListener;
import app.editor.EditorSoundListener;
import app.editor.EditorTabsHelper;
import app.editor.ExitDialogListener;
import app.editor.ExportStartClickListener;
import app.editor.HideViewListener;
import app.editor.IncreaseCountClickListener;
import app.editor.LanguageDialogListener;
import app.editor.StickerEventListener;
import app.editor.DorroRiaBinder;
import app.media.files.AppDirs;
import app.media.files.NetworkUtils;
import com.bumptech.glide.request.RequestOptions;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import clicks.ItemClickListener;
import app.media.model.FileInfo;
import app.media.model.MediaInfo;
import app.media.model.MusicTrack;
import overlay.OverlayEditor;
import app.paint.BrushSizeSeekListener;
import app.paint.EraserSizeSeekListener;
import app.paint.PaintEditorPanel;
import pool.WorkerPool;
import projectlist.Dimensions;
import projectlist.ItemInfo;
import app.editor.overlay.ClickRouter;
import screen.ScreenMetrics;
import app.callbacks.SlideshowState;
import tasks.PanelRunnable;
import graphics.DrawingHelpers;
import app.dorroria.overlay.DragState;
import app.util.DensityUtils;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.tencent.mars.xlog.Log;
import com.theartofdev.edmodo.cropper.CropImage;
import com.trinity.core.TrinityCore;
import com.trinity.editor.MediaClip;
import com.trinity.editor.TimeRange;
import com.trinity.editor.TrinityVideoEditor;
import com.trinity.editor.VideoEditor;
import com.trinity.util.LoggerCore;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.BaseActivity;
import com.jalvomex.photowithmusic.v1.mp3cutter.ConstantSound;
import com.jalvomex.photowithmusic.v2.editor.AspectRatioChooser;
import com.jalvomex.photowithmusic.v2.editor.BackgroundChooser;
import com.jalvomex.photowithmusic.v2.editor.Chooser;
import com.jalvomex.photowithmusic.v2.editor.EditorPage;
import com.jalvomex.photowithmusic.v2.editor.EffectChooser;
import com.jalvomex.photowithmusic.v2.editor.FilterOverlayChooser;
import com.jalvomex.photowithmusic.v2.editor.FrameChooser;
import com.jalvomex.photowithmusic.v2.editor.LutFilterChooser;
import com.jalvomex.photowithmusic.v2.editor.MusicMixChooser;
import com.jalvomex.photowithmusic.v2.editor.TransitionChooser;
import com.jalvomex.photowithmusic.v2.entity.MediaItem;
import com.jalvomex.photowithmusic.v2.paints.photoeditor.PhotoEditorView;
import com.jalvomex.photowithmusic.v2.paints.tools.ToolType;
import com.jalvomex.photowithmusic.v2.stickerdemo.model.StickerPropertyModel;
import com.jalvomex.photowithmusic.v2.stickerdemo.view.StickerView;
import com.jalvomex.photowithmusic.v2.dorroria.bar.OverlayDorroRiaBar;
import com.jalvomex.photowithmusic.v2.dorroria.bar.DorroRiaBar;
import com.jalvomex.photowithmusic.v2.dorroria.bar.DorroRiaOverlay;
import com.jalvomex.photowithmusic.v2.view.TabLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Objects;

import org.apache.commons.io.FileUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the PanelHost that chooserPanel calls back into, and as the tab listener that onCreate
 * wraps and registers on the tab strip.
 */
public class EditorActivity extends BaseActivity implements ChooserPanelAnimator.PanelHost, TabLayout.TabSelectedListener<TabLayout.Tab> {

    /**
     * Alias of this, used where anonymous classes and the static export prompt need the activity
     * as a Context.
     */
    public EditorActivity self = this;
    /**
     * Clips in the order they were inserted into videoEditor; setupDorroRia builds the timeline
     * thumbnails from this list, and the effect chooser receives it too.
     */
    public ArrayList<MediaItem> mediaItems = new ArrayList<>();
    /**
     * Sum of the inserted clips' durations in the engine's time unit. Asset filters and the
     * background transition row span 0 to this value, and applyAudioTrack passes it as the audio
     * overlay's start argument.
     */
    public long totalDuration = 0;
    /**
     * Set once the project JSON has been read without error; the restore timer clears it again so
     * the saved layers are replayed only once per load.
     */
    public boolean projectLoaded = false;

    public SurfaceView surfaceView;
    public static final int DEFAULT_FLAG = 0;

    /**
     * Preview aspect ratio, 9:16 until onCreate takes the video size and then, when a project
     * loads, the ratio saved in its JSON.
     */
    public int aspectWidth = 9, aspectHeight = 16;
    /**
     * Height in pixels last given to rootSurface by updatePreviewSize or by leaving full screen.
     */
    public int surfaceHeight = 0;
    public TrinityVideoEditor videoEditor;
    public boolean fullScreen = false;
    /**
     * Mute setting pushed to the engine and written into every mute_sound_video entry of the
     * project JSON; loading takes it from the last such entry.
     */
    public int muteSound = 0;
    /**
     * Whether playback was last requested; applyAudioTrack starts the music player only while this
     * is true.
     */
    public boolean playing = false;
    /**
     * Engine id of the filter last added by path in applyFilter, -1 while none is active; the next
     * by-path call deletes it first.
     */
    public int filterId = -1;

    /**
     * Music player that runs beside the engine; applyAudioTrack releases and replaces it for each
     * new track.
     */
    public MediaPlayer audioPlayer;
    public MusicTrack musicItem;
    /**
     * Last position seen by the timeline's readPosition, advanced only on small steps.
     */
    public long lastPosition = 0;
    /**
     * First saved background entry of a loaded project, replayed through applyBackground when the
     * restore timer finishes.
     */
    public ItemInfo quoteSettings;

    public FrameLayout surfaceContainer,pasterView;
    public TabLayout tabLayout;
    public LinearLayout rootSurface;
    public ImageView playPauseButton;
    public TextView totalTimeText, seekScrollText;
    public RelativeLayout loadingView, toolbarView, controlPlayerView,controlEffectView;
    /**
     * Timeline bar whose play thread, lock and overlays are driven by the playback methods and the
     * add*Overlay methods.
     */
    public OverlayDorroRiaBar dorroRiaBar;
    /**
     * Animates the bottom chooser panel and holds the chooser currently shown in it.
     */
    public ChooserPanelAnimator chooserPanel;
    /**
     * Editors and choosers kept here are built on first use and reused on later visits to their
     * page.
     */
    public EditorStickerController insertImageOverlay;
    public FilterOverlayChooser filterOverlayChooser;
    public TextEditorPanel textOverlay;
    public CoordinatorLayout editorCoordinator;
    public FrameChooser frameChooser;
    public LutFilterChooser lutFilterChooser;
    public EffectChooser effectChooser;
    public TransitionChooser transitionChooser;
    public AddStickerOverlay1 stickerOverlay;
    public PaintEditorPanel paintEditor;
    public EditorTabsHelper subtitleQuotesController;
    /**
     * Receives touches on pasterView through the GestureDetector built in onCreate.
     */
    public EditorGestureListener gestureListener = new EditorGestureListener();


    public ImageView zoomInButton,zoomOutButton;
    /**
     * Overlay editor currently open over the preview; a confirmed tap on the preview dismisses it.
     */
    public OverlayEditor activeOverlayEditor;
    /**
     * Saved layers read from the project JSON in onCreate and replayed by the restore timer;
     * transitionModels comes from the saved GIF list and is sorted by date.
     */
    public ArrayList<StickerPropertyModel> effectModels;
    public ArrayList<StickerPropertyModel> filterModels;
    public ArrayList<StickerPropertyModel> gifModels;
    public ArrayList<StickerPropertyModel> transitionModels;
    public ArrayList<StickerPropertyModel> filterOverlayModels;
    /**
     * Engine id returned by the last addFilterOverlay call during restore, -1 before any.
     */
    public int filterOverlayId = -1;
    /**
     * -1 means no frame overlay has been added yet.
     */
    public int frameOverlayId = -1;

    /**
     * Bottom sheet container that collapseBottomSheet drives.
     */
    public FrameLayout frameContainer;
    public RelativeLayout actionLabelRoot;
    /**
     * The visibility of these roots tells onBackPressed and the export button which editing view
     * is open.
     */
    public RelativeLayout addStickerOverlayRoot;
    public RelativeLayout quotesOverlayRoot;
    public LinearLayout paintsControlLayout;
    public int selectedIndex = -1;

    public EditorActivity() {
        new WorkerPool(4);
    }

    /**
     * Gives rootSurface half the screen width as its height and sizes surfaceView to the aspect
     * ratio inside it. For portrait or square ratios the height is fixed and the width follows: a
     * 1080 px wide screen gives a 540 px height, and 9:16 then gives a width of 9 * 540 / 16 = 303
     * after integer division. For landscape the height is derived from the display width through
     * SlideshowState's canvas size, which setCanvasSize fills just before. It reads
     * ScreenMetrics.screenWidth, which onStart refreshes.
     */
    public final void updatePreviewSize() {
        int surfaceHeight = ScreenMetrics.screenWidth / 2;
        this.surfaceHeight = surfaceHeight;
        LinearLayout.LayoutParams surfaceParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, surfaceHeight);
        surfaceParams.gravity = Gravity.CENTER;
        rootSurface.setLayoutParams(surfaceParams);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        int sw = dm.widthPixels;
        int sh = dm.heightPixels;
        int w = this.aspectWidth;
        int h = this.aspectHeight;
        SlideshowState.setCanvasSize(w, h);
        ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
        // w > h means a landscape ratio such as 16:9, which keeps the full display width and
        // derives the height from it.
        if (w > h) {
            sh = SlideshowState.canvasWidth * sw / SlideshowState.canvasHeight;
        } else {
            sh = surfaceHeight;
            sw = w * sh / h;
        }
        params.width = sw;
        params.height = sh;
        surfaceView.setLayoutParams(params);
    }


    /**
     * Handles gestures on pasterView: a confirmed single tap closes an open overlay editor and
     * sends the chooser panel to its FONT page. Every callback returns false, so no gesture is
     * reported as consumed.
     */
    public final class EditorGestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Scroll offsets, reset on each touch down that starts while no overlay editor is open.
         */
        public float scrllx = 0, scrlly = 0;

        EditorGestureListener() {
        }

        @Override
        public boolean onDown(MotionEvent event) {
            // While an overlay editor is open the offsets are left as they were and the touch is
            // not claimed.
            if (activeOverlayEditor != null && !activeOverlayEditor.isDismissed() &&
                    activeOverlayEditor != null) {
                event.getX();
                event.getY();
                return false;
            }
            scrllx = scrlly = 0;
            return false;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {

            if (chooserPanel.activeChooser != null) {
                for (int i = 0; i < pasterView.getChildCount(); i++) {
                    View child = pasterView.getChildAt(i);
                    OverlayEditor bEditor = (OverlayEditor) (child != null ? child.getTag() : null);
                }
            }

            // The open overlay editor is dismissed before the panel page changes, so a tap on the
            // bare preview ends editing.
            if (activeOverlayEditor != null && !activeOverlayEditor.isDismissed()) {
                if (activeOverlayEditor != null) {
                    activeOverlayEditor.dismiss();
                }
            }
            chooserPanel.onPageSelected(EditorPage.FONT);

            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent event) {
            return false;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent event) {
            return false;
        }

        @Override
        public boolean onContextClick(MotionEvent event) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent event) {
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float x, float y) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent event) {
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float x, float y) {
            return false;
        }
    }

    /**
     * Fills the shared downloadDialog as the export prompt: the first content view is shown and
     * the second hidden, the title and subtitle get the export texts, OK starts
     * ExportStartClickListener and Cancel dismisses. onBackPressed fills the same dialog as an
     * exit prompt, so each caller sets every text and both listeners again before show.
     */
    public static void showExportDialog(EditorActivity currentPlayerActivity) {
        LinearLayout root1 = downloadDialog.findViewById(R.id.viewContentDialog1);
        LinearLayout root2 = downloadDialog.findViewById(R.id.viewContentDialog2);
        root1.setVisibility(View.VISIBLE);
        root2.setVisibility(View.GONE);

        TextView contentTextView = downloadDialog.findViewById(R.id.title);
        TextView title2 = downloadDialog.findViewById(R.id.title2);
        TextView tvOk = downloadDialog.findViewById(R.id.tv_ok);
        tvOk.setTextColor(ContextCompat.getColor(currentPlayerActivity.self, R.color.red_e73a3d));
        TextView tvCancel = downloadDialog.findViewById(R.id.tv_cancel);
        tvOk.setText(currentPlayerActivity.getString(R.string.str_export));
        contentTextView.setText(currentPlayerActivity.getString(R.string.export_video));
        title2.setText(currentPlayerActivity.getString(R.string._1080_full_hd));
        tvOk.setOnClickListener(new ExportStartClickListener(currentPlayerActivity, downloadDialog));
        tvCancel.setOnClickListener(new DialogDismissClickListener(downloadDialog));
        downloadDialog.show();
    }

    /**
     * The timeline's seek callbacks call this, and both branches end in pausePlayback, so a seek
     * leaves the video paused.
     */
    public final void togglePlayback() {
        if (VideoEditor.isPlayIng) {
            pausePlayback();
        } else {
            pausePlayback();
        }
    }

    /**
     * Stops the music player, the engine and the timeline together and shows the play icon.
     * playing is cleared first, so a later applyAudioTrack will not start music on its own; the
     * music player is paused only when it is actually playing.
     */
    public final void pausePlayback() {
        LoggerCore.e("callPauseVideo");
        playing = false;
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.pause();
        }
        videoEditor.pause();
        playPauseButton.setImageResource(R.mipmap.ic_play);
        dorroRiaBar.pause();
    }

    /**
     * Resumes the engine, starts music when a player exists and is not already playing, shows the
     * pause icon and wakes the timeline's play thread if it has one.
     */
    public final void resumePlayback() {
        LoggerCore.e("callResumeVideo");
        playing = true;
        videoEditor.resume();
        if (playing && audioPlayer != null && !audioPlayer.isPlaying())
            audioPlayer.start();
        playPauseButton.setImageResource(R.mipmap.ic_pause);
        DorroRiaBar.PlayThread thread = dorroRiaBar.playThread;
        if (thread != null) {
            // wake the thumb line play thread
            synchronized (dorroRiaBar.lock) {
                // notify must run while holding dorroRiaBar.lock or Java throws
                // IllegalMonitorStateException; writing state under the same lock makes the value
                // 1 visible to a thread woken on it.
                thread.state = 1;
                dorroRiaBar.lock.notify();
            }
        }
    }

    /**
     * An effect is recorded while its button is held: the video plays for as long as it lasts.
     */
    public final void onEffectStarted() {
        resumePlayback();
    }

    /**
     * Paired with onEffectStarted: releasing the effect button pauses the video again, which ends
     * the recorded span.
     */
    public final void onEffectFinished() {
        pausePlayback();
    }

    /**
     * Picks the engine background call by type. Type 0 uses a solid color from a, r, g and b; type
     * 1 uses the same color when blur is 0 and otherwise the image at path; type 2 uses the color
     * when blur is 0 and otherwise a blur of strength blur. Any other type changes nothing. For
     * type 1 with a nonzero blur, path must be non-null, and an empty path only shows an error
     * message.
     */
    public final void applyBackground(int type, int blur, int a, int r, int g, int b, String path) {
        // These names only alias a, r, g and b, so the color branches of types 1 and 2 pass the
        // same four values as type 0.
        int gradColor1 = a, gradColor2 = r, gradDir = g, from = b;
        switch (type) {
            case 0:
                videoEditor.setBackgroundColor(0, a, r, g, b);
                break;
            case 1:
                if (blur == 0)
                    videoEditor.setBackgroundColor(0, gradColor1, gradColor2, gradDir, from);
                else {
                    if (!path.equalsIgnoreCase("")) {
                        LoggerCore.e("path: " + path);
                        videoEditor.setBackgroundImage(0, path);
                    } else NetworkUtils.showMessage(this, "Error path!");
                }
                break;
            case 2:
                if (blur == 0)
                    videoEditor.setBackgroundColor(0, gradColor1, gradColor2, gradDir, from);
                else videoEditor.setBackgroundBlur(0, blur, 0);
        }
    }

    /**
     * Replaces the music track. Playback is resumed first so that playing is true when the new
     * player is checked, the path is stored in ConstantSound.yourAudioPath, any previous player is
     * released and a looping one is created from the path. Errors while creating or preparing it
     * are only logged, so the track is still placed on the timeline as an AUDIO_MIX overlay titled
     * with the track's title. The open chooser is closed in every case.
     */
    public final void applyAudioTrack(MusicTrack musicItem) {
        resumePlayback();
        this.musicItem = musicItem;
        musicItem.toString();
        ConstantSound.yourAudioPath = musicItem.path;
        if (audioPlayer != null) {
            audioPlayer.release();
        }
        if (musicItem.path != null) {
            try {
                audioPlayer = MediaPlayer.create(this, Uri.parse(musicItem.path));
                audioPlayer.setLooping(true);
                if (audioPlayer != null) audioPlayer.prepare();
            } catch (Exception e) {
                e.toString();
                e.printStackTrace();
            }
        }
        if (playing && audioPlayer != null && !audioPlayer.isPlaying())
            audioPlayer.start();
        chooserPanel.dismissChooser();
        StickerPropertyModel stickerProperty = new StickerPropertyModel();
        stickerProperty.setText(musicItem.title);
        stickerProperty.setMusic(musicItem);
        // The overlay is placed with totalDuration as its start argument, and the model carries
        // both the title and the track.
        addAudioOverlay(totalDuration, stickerProperty);
    }

    /**
     * Applies a LUT filter. With isNonAssets the engine loads it straight from extension and only
     * filterId remembers it. Otherwise the filter folder is copied into the project folder, the
     * copy's paths replace the item's extension and title, and the filter becomes a FILTER overlay
     * on the timeline spanning the whole video with its engine id in the model.
     */
    public final void applyFilter(FileInfo filterItem, boolean isNonAssets) {
        // Works on a copy so the paths rewritten below do not change the caller's FileInfo.
        filterItem = new FileInfo(filterItem.name, filterItem.folder, filterItem.extension, filterItem.title, filterItem.summary);
        // Deletes the filter added by the previous by-path call; timeline filters keep their
        // engine id in their own model instead of filterId.
        if (filterId != -1) videoEditor.deleteFilter(filterId);
        // LutFilterChooser passes true, so filters picked from that page take this branch.
        if (isNonAssets) {
            int filterIndex = videoEditor.addFilter(filterItem.extension);
            filterId = filterIndex;
        } else {
            FileInfo filterInfo = filterItem;
            String filterName = DrawingHelpers.substringAfterLast(filterInfo.extension, "/", 1);
            File assetFilterFolder = new File(filterInfo.extension);
            // Asset filters are copied under filter/<name> next to the project file, so the saved
            // project refers to files inside its own folder.
            File saveFilterFolder = new File(ProjectJson.projectFile.getParent(), "filter");
            if (!saveFilterFolder.exists()) {
                saveFilterFolder.mkdirs();
            }
            saveFilterFolder = new File(saveFilterFolder, filterName);
            if (!saveFilterFolder.exists()) {
                saveFilterFolder.mkdirs();
            }
            AppDirs.copyFolder(assetFilterFolder, saveFilterFolder);
            File assetDesFolder = new File(filterInfo.title);
            // desFile keeps the last folder and the file name of title under the copied folder: a
            // title of /x/lut/a.png with the copy at /p/filter/f gives /p/filter/f/lut/a.png.
            String desFile = assetDesFolder.getAbsolutePath().substring(assetDesFolder.getAbsolutePath().lastIndexOf("/") + 1);
            desFile = saveFilterFolder.getAbsolutePath() + "/" + assetDesFolder.getParentFile().getName() + "/" + desFile;
            assetDesFolder.getAbsolutePath();
            new File(desFile).exists();

            filterItem.extension = saveFilterFolder.getAbsolutePath();
            filterItem.title = desFile;
            // The timeline bar shows this MediaInfo's name; the model runs from 0 to totalDuration
            // with that same duration.
            MediaInfo mEffect =
                    new MediaInfo(-1, filterItem.name, "#3333333", "", "", "", filterItem.folder);
            StickerPropertyModel stickerPropertyModel = new StickerPropertyModel();
            stickerPropertyModel.setmEffect(mEffect);
            stickerPropertyModel.setmFilter(filterItem);
            stickerPropertyModel.setStartTime(0);
            stickerPropertyModel.setEndTime((int) totalDuration);
            stickerPropertyModel.setDuration((int) totalDuration);
            // The engine id goes into the model so the timeline overlay and the saved model both
            // carry it.
            int filterIndex = videoEditor.addFilter(filterItem.extension);
            stickerPropertyModel.setmIdentifyId(filterIndex);
            addThumbOverlay(filterIndex, stickerPropertyModel, DorroRiaOverlay.TYPE.FILTER);
        }
    }

    /**
     * Adds one transition row spanning 0 to totalDuration, flagged as a background transition.
     * addTransitionToTimeline then makes only a timeline overlay with action id -1 and no engine
     * GIF. The restore timer calls this last.
     */
    public final void addTransitionTrack() {
        StickerPropertyModel stickerPropertyModel = new StickerPropertyModel();
        String colorEffect = "#3333333";
        MediaInfo mEffect = new MediaInfo(-1, "", colorEffect, "", "", "", "");
        stickerPropertyModel.setEndTime((int) totalDuration);
        stickerPropertyModel.setStartTime(0);
        stickerPropertyModel.setDuration((int) totalDuration);
        stickerPropertyModel.setmEffect(mEffect);
        stickerPropertyModel.setBackgroundTransition(true);
        int colorEffect1 = 1157356518;
        stickerPropertyModel.setColorBackground(colorEffect1);
        stickerPropertyModel.setType_sticker(AddStickerOverlay1.TYPE_STICKER.TRANSITION);
        addTransitionToTimeline(stickerPropertyModel);
    }

    /**
     * Adds a trimmable overlay to the timeline. It starts at the model's start time, or at the
     * current playback position when that is -1, and its length is the model's duration, or a
     * tenth of the video when that is -1: a 30000 ms video gives 3000. The OverlayViews fill the
     * bar with the effect's name and thumbnail through Glide, with tail_view as the start handle
     * and head_view as the end handle. TRANSITION overlays get state 2 and every other type gets
     * 1.
     */
    public final void addThumbOverlay(int actionId, StickerPropertyModel model, DorroRiaOverlay.TYPE type) {
        long position = videoEditor.getCurrentPosition();
        long startTime = model.getStartTime() != -1 ? model.getStartTime() : position;
        // The cast applies to getVideoDuration's result before dividing, so the tenth comes from
        // an integer division.
        long endTime = (int) videoEditor.getVideoDuration() / 10;
        long endTime1 = model.getDuration() != -1 ? model.getDuration() : endTime;
        final View overlayView = LayoutInflater.from(self).inflate(R.layout.layout_timeline_overlay, null);
        DorroRiaOverlay.OverlayViews overlayViews = new DorroRiaOverlay.OverlayViews() {
            @Override
            public View getBarView() {
                TextView txtDes = overlayView.findViewById(R.id.txtDes);
                txtDes.setText(model.getmEffect().name);
                ImageView imgDes = overlayView.findViewById(R.id.imgDes);
                com.bumptech.glide.Glide.with(self).load(model.getmEffect().thumbnail).apply(new RequestOptions()).dontAnimate().into(imgDes);
                return overlayView.findViewById(R.id.middle_view);
            }

            @Override
            public ViewGroup getContainer() {
                return (ViewGroup) overlayView;
            }

            @Override
            public View getStartHandleView() {
                return overlayView.findViewById(R.id.tail_view);
            }

            @Override
            public View getEndHandleView() {
                return overlayView.findViewById(R.id.head_view);
            }
        };
        int state = 1;
        if(type == DorroRiaOverlay.TYPE.TRANSITION)
        {
            state = 2;
        }
        dorroRiaBar.addTrackOverlay
                (this, startTime, endTime1, overlayViews, actionId, type, videoEditor, model).setState(state);
    }

    @Override
    public final void onPause() {
        // Leaving the screen pauses the engine, the music and the timeline together.
        super.onPause();
        pausePlayback();
    }

    @Override
    public final void onResume() {
        // Returning to the screen resumes playback, including the first onResume after onCreate.
        super.onResume();
        resumePlayback();
    }

    /**
     * Adds an AUDIO_MIX overlay at start, with DorroRiaBinder supplying the bar and handle views
     * from the inflated layout and the model; it gets state 2.
     */
    public final void addAudioOverlay(long start, StickerPropertyModel s) {
        View overlayView = LayoutInflater.from(self).inflate(R.layout.layout_timeline_overlay, null);
        DorroRiaBinder overlayViews = new DorroRiaBinder(overlayView, s);
        dorroRiaBar.addSingleOverlay
                (this, start, overlayViews, DorroRiaOverlay.TYPE.AUDIO_MIX, videoEditor, s).setState(2);
    }

    /**
     * Same layout as addThumbOverlay, but added as a layer overlay with an explicit start and
     * duration, and the thumbnail is drawn CENTER_INSIDE so it is not cropped.
     */
    public final void addGifOverlay(int actionId, long start, long duration, StickerPropertyModel model) {
        final View overlayView = LayoutInflater.from(self).inflate(R.layout.layout_timeline_overlay, null);
        DorroRiaOverlay.OverlayViews overlayViews = new DorroRiaOverlay.OverlayViews() {
            @Override
            public View getBarView() {
                TextView txtDes = overlayView.findViewById(R.id.txtDes);
                txtDes.setText(model.getmEffect().name);
                ImageView imgDes = overlayView.findViewById(R.id.imgDes);
                imgDes.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                com.bumptech.glide.Glide.with(self).load(model.getmEffect().thumbnail).apply(new RequestOptions()).dontAnimate().into(imgDes);
                return overlayView.findViewById(R.id.middle_view);
            }

            @Override
            public ViewGroup getContainer() {
                return (ViewGroup) overlayView;
            }

            @Override
            public View getStartHandleView() {
                return overlayView.findViewById(R.id.tail_view);
            }

            @Override
            public View getEndHandleView() {
                return overlayView.findViewById(R.id.head_view);
            }
        };
        dorroRiaBar.addLayerOverlay
                (this, start, duration, overlayViews, actionId, DorroRiaOverlay.TYPE.GIF, videoEditor, model).setState(2);
    }

    @Override
    public final void onStart() {
        // Refreshes screen metrics and the preview size each time the activity becomes visible;
        // any failure is only logged so the editor still opens.
        super.onStart();
        try {
            ScreenMetrics.init(this);
            this.updatePreviewSize();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onDestroy() {
        // Pauses the music on the way out; the engine itself is not touched here.
        super.onDestroy();
        if (audioPlayer != null) {
            if (audioPlayer.isPlaying()) audioPlayer.pause();
        }
        LoggerCore.e("onDestroy !!!");
    }

    /**
     * Builds the timeline from the clips: the marker is a 45 dp square, the offset is the display
     * width and the spacing is the duration per image. An empty list leaves the bar without setup.
     * The seek callbacks pause the timeline and the video, and onSeek then moves the engine to the
     * chosen position; TimedSource lets the bar read the duration and position from the engine.
     */
    public final void setupDorroRia(ArrayList<MediaItem> mediaItems, int durationPerImage) {
        if (!mediaItems.isEmpty()) {
            int w = SlideshowState.startIndex;
            int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics());
            Point markerPoint = new Point(h, h);
            DragState dragState = new DragState();
            dragState.offset = getWindowManager().getDefaultDisplay().getWidth();
            dragState.position = markerPoint;
            dragState.spacing = durationPerImage;
            dorroRiaBar.setup(self, mediaItems, dragState, new DorroRiaBar.OnSeekListener() {
                @Override
                public void onSeekStarted() {
                    dorroRiaBar.pause();
                    togglePlayback();
                    long totalTime = videoEditor.getVideoDuration();
                }

                @Override
                public void onSeek(long progLong) {
                    dorroRiaBar.pause();
                    togglePlayback();
                    long totalTime = videoEditor.getVideoDuration();
                    videoEditor.seek((int) progLong);
                }
            }, new TimedSource() {
                @Override
                public void reset() {
                }

                @Override
                public long getDuration() {
                    return videoEditor.getVideoDuration();
                }

                @Override
                public long readPosition() {
                    long playTime = videoEditor.getCurrentPosition();
                    // lastPosition moves only for steps under 500: from 1000, a read of 1300
                    // updates it, a read of 2000 does not, and any backward jump does. The
                    // returned value is read from the engine again.
                    if (playTime - lastPosition < 500) {
                        lastPosition = playTime;
                    }
                    return videoEditor.getCurrentPosition();
                }
            });
        }
    }

    /**
     * Runs once the clips are in the engine. It pushes the mute setting to the engine and the
     * project file, starts playback, builds the timeline, wires the top buttons and zoom controls,
     * and shows the total length as mm:ss plus hundredths. If play returns a nonzero code, a toast
     * shows it. ProjectJson.projectFile and the views found in onCreate must already be set.
     */
    public final void initEditorButtons() {
        videoEditor.setMuteSoundVideo(muteSound);
        JSONObject jsonObject = ProjectJson.readJsonFile(ProjectJson.projectFile.getAbsolutePath());
        try {

            JSONArray jsonArray = jsonObject.getJSONArray("mute_sound_video");

            // Every saved mute entry is overwritten with the current value; a missing array
            // throws, which is only logged, and the file is then not rewritten.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonObject.getJSONArray("mute_sound_video").getJSONObject(i);
                object.put("mute", muteSound);
            }

            ProjectJson.writeProject(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        int err = videoEditor.play(true);
        // The icon follows the engine's static playing flag rather than the playing field.
        if (VideoEditor.isPlayIng) {
            playPauseButton.setImageResource(R.mipmap.ic_pause);
        } else {
            playPauseButton.setImageResource(R.mipmap.ic_play);
        }
        this.setupDorroRia(mediaItems, SlideshowState.durationPerImage);
        findViewById(R.id.buttonExtportVideo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With nothing open, a press shows the export prompt; otherwise the same press
                // leaves full screen, hides the sticker overlay and closes the chooser instead of
                // exporting.
                if (!fullScreen && addStickerOverlayRoot.getVisibility() != View.VISIBLE && paintsControlLayout.getVisibility() != View.VISIBLE  && !chooserPanel.hasActiveChooser()) {
                    showExportDialog(self);
                } else {
                    if (fullScreen) setFullScreen(false);
                    if (addStickerOverlayRoot != null && addStickerOverlayRoot.getVisibility() == View.VISIBLE) {
                        stickerOverlay.hideOverlay();
                    }
                    if (chooserPanel != null) {
                        if (chooserPanel.hasActiveChooser()) chooserPanel.dismissChooser();
                    }
                }
            }
        });

        findViewById(R.id.buttonFullScreenIn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same handler as the export button, so the exit-full-screen button also opens the
                // export prompt when nothing else is open.
                if (!fullScreen && addStickerOverlayRoot.getVisibility() != View.VISIBLE && paintsControlLayout.getVisibility() != View.VISIBLE  && !chooserPanel.hasActiveChooser()) {
                    showExportDialog(self);
                } else {
                    if (fullScreen) setFullScreen(false);
                    if (addStickerOverlayRoot != null && addStickerOverlayRoot.getVisibility() == View.VISIBLE) {
                        stickerOverlay.hideOverlay();
                    }
                    if (chooserPanel != null) {
                        if (chooserPanel.hasActiveChooser()) chooserPanel.dismissChooser();
                    }
                }
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        findViewById(R.id.buttonFullScreen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setFullScreen(true);
            }
        });

        long totalTime = videoEditor.getVideoDuration();
        // Splits the length into minutes, seconds and the leftover milliseconds: 83456 ms gives 1,
        // 23 and 456.
        int minutesCurrent = (int) (totalTime / 60000);
        int secondsCurrent = (int) (totalTime / 1000) % 60;
        int milisecondsCurrent = (int) (totalTime % 1000);
        double number = (double) milisecondsCurrent / 1000;
        // DecimalFormat 0.## with DOWN cuts rather than rounds, so 0.456 becomes 0.45, then .45,
        // and the text reads 01:23.45.
        DecimalFormat df = new DecimalFormat("0.##");
        df.setRoundingMode(RoundingMode.DOWN);
        String value1 = df.format(number).replace("0.", ".");

        // A leftover under 10 ms formats as plain 0 with no point, so it becomes .00.
        if (!value1.contains(".")) {
            value1 = ".00";
        }
        // A single decimal, such as .5 from 500 ms, is padded to .50.
        if (value1.length() < 3) {
            value1 = value1 + "0";
        }

        String m = minutesCurrent < 10 ? "0" + minutesCurrent : "" + minutesCurrent;
        String s = secondsCurrent < 10 ? "0" + secondsCurrent : secondsCurrent + "";
        String progressText = m + ":" + s + value1;
        if (totalTimeText != null) {
            totalTimeText.setText(getString(R.string.tvTotalTime) + progressText);
        }


        zoomInButton = findViewById(R.id.zoomInLinbar);
        zoomOutButton = findViewById(R.id.zoomOutLinbar);
        zoomInButton.setOnClickListener(new DecreaseCountClickListener(this));
        zoomOutButton.setOnClickListener(new IncreaseCountClickListener(this));
        if (err != 0) {
            Toast.makeText(this, "Phát lại không thành công: " + err, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Switches between a full-screen preview and the normal layout, sizing surfaceView to the
     * aspect ratio in each, then closes any open chooser. The local w holds aspectHeight and h
     * holds aspectWidth, so setCanvasSize still receives the width first, as in updatePreviewSize.
     */
    public final void setFullScreen(boolean isFullScreen) {
        LinearLayout.LayoutParams surfaceParams;
        FrameLayout.LayoutParams surfaceParams1;
        if (isFullScreen) {
            // Full screen hides the toolbar and both control rows and lets rootSurface fill its
            // parent.
            findViewById(R.id.buttonFullScreenIn).setVisibility(View.VISIBLE);
            fullScreen = true;
            toolbarView.setVisibility(View.GONE);
            controlPlayerView.setVisibility(View.GONE);
            controlEffectView.setVisibility(View.GONE);
            surfaceParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            surfaceParams.gravity = Gravity.CENTER;
            rootSurface.setLayoutParams(surfaceParams);
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int sw = dm.widthPixels;
            int sh = dm.heightPixels;
            int w = aspectHeight;
            int h = aspectWidth;
            SlideshowState.setCanvasSize(h, w);
            LoggerCore.e("1howAspectRatio w: " + h + " h: " + w);
            LoggerCore.e("1showAspectRatio sw: " + SlideshowState.canvasHeight + " sh: " + SlideshowState.canvasWidth);
            surfaceParams1 = (FrameLayout.LayoutParams) surfaceView.getLayoutParams();
            // h > w here means a landscape ratio, whose height comes from the display width.
            // Otherwise the height stays the display height and the width follows: 9:16 on a 1920
            // px tall display gives 9 * 1920 / 16 = 1080.
            if (h > w) {
                sh = SlideshowState.canvasWidth * sw / SlideshowState.canvasHeight;
            } else {
                sw = h * sh / w;
            }
            surfaceParams1.width = sw;
            surfaceParams1.height = sh;
            surfaceParams1.gravity = Gravity.CENTER;
            surfaceView.setLayoutParams(surfaceParams1);
        } else {
            findViewById(R.id.buttonFullScreenIn).setVisibility(View.GONE);
            fullScreen = false;
            toolbarView.setVisibility(View.VISIBLE);
            controlPlayerView.setVisibility(View.VISIBLE);
            controlEffectView.setVisibility(View.VISIBLE);
            // Matches updatePreviewSize's half-width height, but divides first: a width of 1080
            // gives 540, while 1000 gives 1000 / 6 * 3 = 498 instead of 500.
            surfaceHeight = ScreenMetrics.screenWidth / 6 * 3;
            surfaceParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, surfaceHeight);
            surfaceParams.gravity = Gravity.CENTER;
            rootSurface.setLayoutParams(surfaceParams);
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int sw = dm.widthPixels;
            int sh = dm.heightPixels;
            int w = aspectHeight;
            int h = aspectWidth;
            SlideshowState.setCanvasSize(h, w);
            LoggerCore.e("showAspectRatio w: " + h + " h: " + w);
            LoggerCore.e("showAspectRatio sw: " + SlideshowState.canvasHeight + " sh: " + SlideshowState.canvasWidth);
            surfaceParams1 = (FrameLayout.LayoutParams) surfaceView.getLayoutParams();
            // Back in the normal layout, portrait ratios take the fixed height again and the width
            // follows from it.
            if (h > w) {
                sh = SlideshowState.canvasWidth * sw / SlideshowState.canvasHeight;
            } else {
                sh = surfaceHeight;
                sw = h * sh / w;
            }
            surfaceParams1.width = sw;
            surfaceParams1.height = sh;
            surfaceParams1.gravity = Gravity.CENTER;
            surfaceView.setLayoutParams(surfaceParams1);
        }
        // close the open chooser and bring the bottom menu back
        ChooserPanelAnimator panel = chooserPanel;
        if (panel.activeChooser != null) {
            panel.slideInFromBottom(panel.previewPanel);
            panel.previewPanel.setVisibility(View.VISIBLE);
            panel.slideOutToTop(panel.listContainer);
            // Items in the list container are made clickable again as the list slides away.
            int childCount = panel.listContainer.getChildCount();
            for (int i = 0; i < childCount; i++) {
                panel.listContainer.getChildAt(i).setClickable(true);
            }
            // slidePanel is animated back to 0 over 250 ms only when translationStart lies between
            // -1000 and 0; any other value leaves it where it is.
            int offset = panel.translationStart;
            if (-1000 < offset && offset < 0) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(panel.slidePanel, "translationY", offset, 0.0F);
                animator.setDuration(250L);
                animator.start();
            }
            Chooser chooser = panel.activeChooser;
            if (chooser != null) {
                // The chooser slides out, is detached from its parent and activeChooser is
                // cleared.
                panel.slideOutToBottom(chooser);
                View chooserView = panel.activeChooser;
                if (chooserView.getParent() != null) {
                    ((ViewGroup) chooserView.getParent()).removeView(chooserView);
                }
                panel.activeChooser = null;
            }
        }

    }

    /**
     * Opens the sticker editor for a type: pauses playback, resets SlideshowState.lastPosition to
     * -1, shows the overlay root and hides the player controls. The overlay is created and shown
     * only on the first call; later calls only switch its sticker type.
     */
    public final void showStickerOverlay(AddStickerOverlay1.TYPE_STICKER type) {
        pausePlayback();
        SlideshowState.lastPosition = -1;
        addStickerOverlayRoot.setVisibility(View.VISIBLE);
        controlPlayerView.setVisibility(View.GONE);
        if (stickerOverlay == null) {
            stickerOverlay = new AddStickerOverlay1(self, addStickerOverlayRoot, type);
            stickerOverlay.showOverlay();
        }
        stickerOverlay.setStickerType(type);
    }

    /**
     * Opens the text editor and adds a text holding defText; the panel is built once, and every
     * later call adds another text to it.
     */
    public final void showTextOverlay(String defText) {
        pausePlayback();
        addStickerOverlayRoot.setVisibility(View.VISIBLE);
        controlPlayerView.setVisibility(View.GONE);
        if (textOverlay == null) {
            textOverlay = new TextEditorPanel(self, addStickerOverlayRoot);
            textOverlay.showEditor();
        }
        textOverlay.addText(null, defText);
    }
    /**
     * Opens the transition chooser, reusing one instance; a non-null model is handed to it for
     * editing, and null clears a model left from an earlier call.
     */
    public final void showTransitionChooser(StickerPropertyModel stickerPropertyModel) {
        if (transitionChooser == null) {
            transitionChooser = new TransitionChooser(self);
        }
        if(transitionChooser!=null){
            if (stickerPropertyModel != null) {
                Objects.toString(stickerPropertyModel.getType_sticker());
                transitionChooser.stickerProperty = stickerPropertyModel;
            } else {
                transitionChooser.stickerProperty = null;
            }
        }
        chooserPanel.showChooser(transitionChooser);
    }
    /**
     * Rebuilds a saved sticker in the sticker overlay and makes it the one being edited. The image
     * at getmEffect().extension must decode, because a null bitmap fails at scaling.
     */
    public final void restoreSticker(StickerPropertyModel oldStickerPropertyModel)
    {
        int startTime = oldStickerPropertyModel.getStartTime();
        int duration = oldStickerPropertyModel.getDuration();
        int endTime = oldStickerPropertyModel.getEndTime();
        pausePlayback();
        addStickerOverlayRoot.setVisibility(View.VISIBLE);
        controlPlayerView.setVisibility(View.GONE);
        AddStickerOverlay1.TYPE_STICKER type = oldStickerPropertyModel.getType_sticker();
        if (stickerOverlay == null) {
            stickerOverlay = new AddStickerOverlay1(self, addStickerOverlayRoot, type);
            stickerOverlay.showOverlay();
        }
        stickerOverlay.setStickerType(type);
        String mString = ""+oldStickerPropertyModel.getType_sticker();
        AddStickerOverlay1 overlay = stickerOverlay;
        StickerView stickerView = new StickerView(overlay.editor, oldStickerPropertyModel);
        // The sticker is laid out on SlideshowState's endIndex by startIndex, which the PAINT page
        // sets to the preview's width and height.
        stickerView.getDataSticker().setSizeWidth(SlideshowState.endIndex);
        stickerView.getDataSticker().setSizeHight(SlideshowState.startIndex);
        String imagePath = oldStickerPropertyModel.getmEffect().extension;
        Bitmap bitmap = BitmapFactory.decodeFile(oldStickerPropertyModel.getmEffect().extension);
        // The bitmap is scaled to half that width with its aspect kept: a width of 600 and an 800
        // by 400 image give 300 by 150.
        int stickerWidth = (int) (stickerView.getDataSticker().getSizeWidth() * 0.5F);
        stickerView.setBitmapUpdate(Bitmap.createScaledBitmap(bitmap, stickerWidth,
                        bitmap.getHeight() * stickerWidth / bitmap.getWidth(), true), oldStickerPropertyModel.getScaling(),
                oldStickerPropertyModel.getxLocation(), oldStickerPropertyModel.getyLocation(), oldStickerPropertyModel.getDegree());
        stickerView.setOperationListener(new StickerEventListener(overlay, stickerView));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        overlay.stickerRoot.addView(stickerView, params);
        overlay.stickerViews.add(stickerView);
        // The previously selected sticker leaves edit mode, so only the restored one is being
        // edited.
        StickerView current = overlay.selectedSticker;
        if (current != null) {
            current.setInEdit(false);
        }
        overlay.selectedSticker = stickerView;
        stickerView.setInEdit(true);
    }
    /**
     * Routes a page to its UI after hiding editorCoordinator. The aspect ratio, overlay, filter,
     * frame and background pages resume playback and open a chooser in chooserPanel. The sticker,
     * image, paint, music mix, effect and subtitle pages pause first, and several of them also
     * collapse the bottom sheet. Overlay, filter, frame, effect and transition choosers are built
     * once and reused, while the aspect ratio, background and music mix choosers are built anew on
     * each visit.
     */
    public final void openPage(EditorPage page) {
        editorCoordinator.setVisibility(View.GONE);
        switch (page) {
            case ASPECT_RATIO: {
                resumePlayback();
                AspectRatioChooser aspectRatioChooser = new AspectRatioChooser(this, new EditorAspectListener(this));

                chooserPanel.showChooser(aspectRatioChooser);
            }
            break;
            case LABELS_STICKER: {
                pausePlayback();
                collapseBottomSheet();
                showStickerOverlay(AddStickerOverlay1.TYPE_STICKER.STICKER_LABEL_TEXT);
            }
            break;
            // Works like showStickerOverlay, but for image stickers through
            // EditorStickerController; setupTabs runs on every visit, the panel is built only
            // once.
            case INSERT_IMAGE:
            {
                pausePlayback();
                collapseBottomSheet();
                pausePlayback();
                SlideshowState.lastPosition = -1;
                addStickerOverlayRoot.setVisibility(View.VISIBLE);
                controlPlayerView.setVisibility(View.GONE);
                if (insertImageOverlay == null) {
                    insertImageOverlay = new EditorStickerController(self, addStickerOverlayRoot);
                    insertImageOverlay.showBottomPanel();
                }
                insertImageOverlay.setupTabs();
            }
            break;
            case OVERLAY:
                resumePlayback();
                if (filterOverlayChooser == null) {
                    filterOverlayChooser = new FilterOverlayChooser(self);
                }
                chooserPanel.showChooser(filterOverlayChooser);
                break;
            case GIF:{
                showStickerOverlay(AddStickerOverlay1.TYPE_STICKER.STICKER_GIF);
            }break;
            case STICKER:
                pausePlayback();
                collapseBottomSheet();
                showStickerOverlay(AddStickerOverlay1.TYPE_STICKER.STICKER_STICKER);
                break;
            case FILTER:
                resumePlayback();
                if (lutFilterChooser == null) {
                    // A picked LUT is applied by path, replacing the previous one, and the current
                    // tab's view is shown as not selected.
                    lutFilterChooser = new LutFilterChooser(this, new ClipListener() {
                        @Override
                        public void onClipSelected(FileInfo clipInfo) {
                            applyFilter(clipInfo, true);
                            TabLayout tablayout = EditorActivity.this.tabLayout;
                            TabLayout.Tab tab = tablayout.getTabAt(tablayout.getSelectedTabPosition());
                            if (tab != null) {
                                View v = tab.view;
                                if (v != null) {
                                    v.setSelected(false);
                                }
                            }
                        }
                    });
                }
                chooserPanel.showChooser(lutFilterChooser);
                break;
            case FILTER_EFFECT: {

                pausePlayback();
                if (effectChooser == null)
                    effectChooser = new EffectChooser(self, mediaItems, videoEditor, dorroRiaBar);
                // The effect list is shown and the zoom buttons are hidden while effects are being
                // chosen.
                effectChooser.listRoot.setVisibility(View.VISIBLE);
                effectChooser.editorActivity.zoomInButton.setVisibility(View.GONE);
                effectChooser.editorActivity.zoomOutButton.setVisibility(View.GONE);
                chooserPanel.showChooser(effectChooser);
                break;
            }
            case TRANSITION:
                showTransitionChooser(null);
                break;
            case FRAME:
                resumePlayback();
                if (frameChooser == null) {
                    frameChooser = new FrameChooser(this, new EditorFrameListener(this));
                }
                chooserPanel.showChooser(frameChooser);
                break;
            case BACKGROUND: {
                resumePlayback();
                BackgroundChooser backgroundChooser = new BackgroundChooser(this, new BackgroundSelectListener(this));
                chooserPanel.showChooser(backgroundChooser);
            }
            break;
            case PAINT:{
                this.pausePlayback();
                collapseBottomSheet();
                this.pausePlayback();
                paintsControlLayout.setVisibility(View.VISIBLE);
                controlPlayerView.setVisibility(View.GONE);
                // The saved paint is placed on the preview's size, as the sticker pages place theirs.
                SlideshowState.endIndex = surfaceView.getLayoutParams().width;
                SlideshowState.startIndex = surfaceView.getLayoutParams().height;
                // The paint panel is rebuilt on each visit: its views are looked up, the listeners
                // bound, the adapters and brush controller created, and it then opens in brush
                // mode.
                PaintEditorPanel panel = new PaintEditorPanel(this, paintsControlLayout, loadingView);
                paintEditor = panel;
                panel.slideLayout.setVisibility(View.VISIBLE);
                panel.photoEditor = (PhotoEditorView) panel.activity.findViewById(R.id.photoEditorView);
                panel.photoEditor.setVisibility(View.INVISIBLE);
                panel.rootLayout = (ConstraintLayout) panel.activity.findViewById(R.id.rootViewPaint);
                panel.toolPanel = (ConstraintLayout) panel.activity.findViewById(R.id.brushLayout);
                panel.brushToolList = (RecyclerView) panel.activity.findViewById(R.id.rvColorBush);
                panel.colorList = (RecyclerView) panel.activity.findViewById(R.id.rvMagicBush);
                panel.optionsLayout = (RelativeLayout) panel.activity.findViewById(R.id.wrap_photo_view);
                panel.optionsLayout.setVisibility(View.VISIBLE);
                panel.brushTab = (TextView) panel.activity.findViewById(R.id.draw);
                panel.colorTab = (TextView) panel.activity.findViewById(R.id.brush_magic);
                panel.eraserIcon = (ImageView) panel.activity.findViewById(R.id.erase);
                panel.eraserIcon.setOnClickListener(panel);
                panel.undoButton = (ImageView) panel.activity.findViewById(R.id.undo);
                panel.undoButton.setVisibility(View.GONE);
                panel.undoButton.setOnClickListener(panel);
                panel.redoButton = (ImageView) panel.activity.findViewById(R.id.redo);
                panel.redoButton.setVisibility(View.GONE);
                panel.redoButton.setOnClickListener(panel);
                panel.activity.findViewById(R.id.imgSaveBrush).setOnClickListener(panel);
                panel.activity.findViewById(R.id.imgCloseBrush).setOnClickListener(panel);
                panel.eraserTab = (TextView) panel.activity.findViewById(R.id.brush_blur);
                panel.brushSizeSeekBar = (SeekBar) panel.activity.findViewById(R.id.brushSize);
                panel.eraserSizeSeekBar = (SeekBar) panel.activity.findViewById(R.id.eraseSize);
                panel.eraserSizeSeekBar.setVisibility(View.GONE);
                panel.brushSizeSeekBar.setVisibility(View.VISIBLE);
                panel.eraserIcon.setOnClickListener(new ClickRouter(panel, 8));
                panel.brushTab.setOnClickListener(new ActionClickListener(panel, 9));
                panel.colorTab.setOnClickListener(new ViewClickListener(panel, 9));
                panel.eraserTab.setOnClickListener(new ItemClickListener(panel, 8));
                panel.eraserSizeSeekBar.setOnSeekBarChangeListener(new EraserSizeSeekListener(panel));
                panel.brushSizeSeekBar.setOnSeekBarChangeListener(new BrushSizeSeekListener(panel));
                // The drawing surface is made transparent, its circle point hidden and its locked
                // flag set before the brush tools appear.
                panel.photoEditor.setBackgroundColor(0);
                PhotoEditorView editorView = panel.photoEditor;
                editorView.drawCirclePoint = false;
                editorView.invalidate();
                editorView.locked = true;
                editorView.postInvalidate();
                new LinearLayoutManager(panel.activity, 0, false);
                panel.brushToolList.setLayoutManager(new LinearLayoutManager(panel.activity, 0, false));
                panel.brushToolList.setHasFixedSize(true);
                panel.brushToolList.setAdapter(new ColorAdapter(panel));
                panel.colorList.setLayoutManager(new LinearLayoutManager(panel.activity, 0, false));
                panel.colorList.setHasFixedSize(true);
                panel.colorList.setAdapter(new MagicBrushAdapter(panel.activity, panel));
                BrushController.BrushControllerConfig builder = new BrushController.BrushControllerConfig(panel.activity, panel.photoEditor);
                panel.brushController = new BrushController(builder);
                panel.brushController.listener = panel;
                // The stored keyboard height is reset to 0 on each visit.
                SharedPreferences.Editor editor = panel.activity.getSharedPreferences("PHOTO_EDITOR_PRO394", 0).edit();
                editor.putInt("height_of_keyboard", 0);
                editor.apply();
                ((FrameLayout.LayoutParams) panel.optionsLayout.getLayoutParams()).topMargin = DensityUtils.dpToPx(panel.activity, 5);
                panel.optionsLayout.setVisibility(View.VISIBLE);
                View panelView = panel.slideLayout;
                // The panel slides up from its own height to 0.
                ObjectAnimator.ofFloat(panelView, "translationY", panelView.getHeight(), 0.0F).start();
                // The switch always takes BRUSH, so the brush, color and eraser tabs, the eraser
                // icon and undo/redo all show, and the options layout's constraints are rebuilt
                // with a 50 dp margin before drawing mode is set.
                ToolType toolType = ToolType.BRUSH;
                switch (toolType) {
                    case BRUSH: {
                        panel.showBrushTool();
                        panel.brushController.enableBrushMode();
                        View brushLayout = panel.toolPanel;
                        ObjectAnimator.ofFloat(brushLayout, "translationY", brushLayout.getHeight(), 0.0F).start();
                        panel.brushTab.setVisibility(View.VISIBLE);
                        panel.colorTab.setVisibility(View.VISIBLE);
                        panel.eraserTab.setVisibility(View.VISIBLE);
                        panel.eraserIcon.setVisibility(View.VISIBLE);
                        panel.undoButton.setVisibility(View.VISIBLE);
                        panel.redoButton.setVisibility(View.VISIBLE);
                        ConstraintSet constraintSet = new ConstraintSet();
                        constraintSet.clone(panel.rootLayout);
                        constraintSet.connect(panel.optionsLayout.getId(), 3, panel.rootLayout.getId(), 3, DensityUtils.dpToPx(panel.activity, 50));
                        constraintSet.connect(panel.optionsLayout.getId(), 1, panel.rootLayout.getId(), 1, 0);
                        constraintSet.connect(panel.optionsLayout.getId(), 4, panel.toolPanel.getId(), 3, 0);
                        constraintSet.connect(panel.optionsLayout.getId(), 2, panel.rootLayout.getId(), 2, 0);
                        constraintSet.applyTo(panel.rootLayout);
                        panel.brushController.setDrawMode(1);
                        panel.photoEditor.postDelayed(new PanelRunnable(panel, 3), 0L);
                        break;
                    }
                    default:
                        break;
                }
                panel.photoEditor.setHandlingSticker(null);
                panel.photoEditor.postDelayed(new PanelRunnable(panel, 3), 0L);
            }
            break;
            case AUDIO_MIX: {
                pausePlayback();
                MusicMixChooser musicMixChooser = new MusicMixChooser(this, new EditorSoundListener(this));
                chooserPanel.showChooser(musicMixChooser);
            }
            break;
            case SUBTITLE:
                pausePlayback();
                collapseBottomSheet();
                showTextOverlay("Hello!");
                break;
            case SUBTITLE_QUOTES: {
                pausePlayback();
                collapseBottomSheet();
                // The quotes helper is built once: its views are found, the language flag shown,
                // the back and language buttons wired and the tabs loaded; later visits only show
                // the quotes layout.
                if (subtitleQuotesController == null) {
                    EditorTabsHelper helper = new EditorTabsHelper(this);
                    subtitleQuotesController = helper;
                    helper.quoteLayout = (RelativeLayout) findViewById(R.id.viewQuotesOverlay);
                    helper.rootLayout = (RelativeLayout) helper.activity.findViewById(R.id.buttonLanguageQuote);
                    helper.iconView = (ImageView) helper.activity.findViewById(R.id.btnBack);
                    helper.flagView = (ImageView) helper.activity.findViewById(R.id.imgFlag);
                    helper.languageLabel = (TextView) helper.activity.findViewById(R.id.tvLanguage);
                    helper.loadingLayout = (RelativeLayout) helper.activity.findViewById(R.id.loadingViewCompressImage);
                    helper.loadingLayout.setVisibility(View.GONE);
                    helper.updateLanguageFlag();
                    helper.iconView.setOnClickListener(new HideViewListener(helper));
                    helper.rootLayout.setOnClickListener(new LanguageDialogListener(helper));
                    helper.viewPager = (ViewPager) helper.activity.findViewById(R.id.viewpagerQuotes);
                    helper.tabLayout = (com.google.android.material.tabs.TabLayout) helper.activity.findViewById(R.id.tabsQuotes);
                    helper.loadTabs();
                }
                View l = subtitleQuotesController.quoteLayout;
                if (l != null) {
                    l.setVisibility(View.VISIBLE);
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Tabs are added in this order in onCreate, so a tab's position names its page.
     */
    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        // Position 2, the music tab, maps to AUDIO_MIX; a position past the 15 entries would throw
        // ArrayIndexOutOfBoundsException.
        EditorPage page = new EditorPage[]{EditorPage.FILTER, EditorPage.FILTER_EFFECT, EditorPage.AUDIO_MIX, EditorPage.TRANSITION, EditorPage.SUBTITLE_QUOTES, EditorPage.SUBTITLE, EditorPage.INSERT_IMAGE, EditorPage.GIF, EditorPage.LABELS_STICKER, EditorPage.STICKER, EditorPage.PAINT, EditorPage.BACKGROUND, EditorPage.FRAME, EditorPage.OVERLAY, EditorPage.ASPECT_RATIO}[tab.getPosition()];
        // The panel learns the page before openPage builds its UI.
        chooserPanel.onPageSelected(page);
        openPage(page);
    }

    public final void collapseBottomSheet() {
        // BottomSheetBehavior.from throws if frameContainer is not laid out with a bottom sheet
        // behavior.
        BottomSheetBehavior.from(frameContainer).setState(5);
    }

    @Override
    public final void onBackPressed() {


        // One press closes everything that is open at once: full screen, the sticker overlay, the
        // quotes view, the paint panel, the chooser and the effect list. Only when none of these
        // is open does back show the exit prompt; super is never called, so the activity is not
        // finished here.
        if (fullScreen
                || addStickerOverlayRoot.getVisibility() == View.VISIBLE
                || paintsControlLayout.getVisibility() == View.VISIBLE
                || chooserPanel.hasActiveChooser()
                || quotesOverlayRoot.getVisibility() == View.VISIBLE) {
            if (fullScreen) setFullScreen(false);
            if (addStickerOverlayRoot != null && addStickerOverlayRoot.getVisibility() == View.VISIBLE) {
                addStickerOverlayRoot.setVisibility(View.GONE);
            }
            if (quotesOverlayRoot != null && quotesOverlayRoot.getVisibility() == View.VISIBLE) {
                quotesOverlayRoot.setVisibility(View.GONE);
            }
            if (paintsControlLayout != null && paintsControlLayout.getVisibility() == View.VISIBLE) {
                if (paintEditor != null) {
                    // The paint panel is closed through hideBrushPanel rather than by hiding its
                    // layout directly.
                    paintEditor.hideBrushPanel();
                }
            }
            if (chooserPanel != null) {
                if (chooserPanel.hasActiveChooser()) chooserPanel.dismissChooser();
            }
            if (effectChooser != null) {
                // hideEffectList runs whenever an effect chooser exists, even if the effect page
                // was not the one open.
                effectChooser.hideEffectList();
            }
        } else {

            // The exit prompt reuses the dialog that showExportDialog fills, so every text and
            // both listeners are set again here.
            LinearLayout root1 = downloadDialog.findViewById(R.id.viewContentDialog1);
            LinearLayout root2 = downloadDialog.findViewById(R.id.viewContentDialog2);
            root1.setVisibility(View.VISIBLE);
            root2.setVisibility(View.GONE);
            TextView contentTextView = downloadDialog.findViewById(R.id.title);
            TextView title2 = downloadDialog.findViewById(R.id.title2);
            TextView tvOk = downloadDialog.findViewById(R.id.tv_ok);
            tvOk.setTextColor(ContextCompat.getColor(this.self, R.color.red_e73a3d));
            TextView tvCancel = downloadDialog.findViewById(R.id.tv_cancel);
            tvOk.setText(getString(R.string.str_ok));
            contentTextView.setText(getString(R.string.app_name));
            title2.setText(getString(R.string.do_you_want_to_come_back));
            tvOk.setOnClickListener(new ExitDialogListener(this, downloadDialog));

            tvCancel.setOnClickListener(new DismissClickListener(downloadDialog));
            downloadDialog.show();
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The system bars are hidden and come back only briefly after a swipe.
        WindowInsetsControllerCompat controller = ViewCompat.getWindowInsetsController(getWindow().getDecorView());
        if (controller != null) {
            controller.hide(WindowInsetsCompat.Type.systemBars());
            controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        }
        setContentView(R.layout.activity_editor);
        AdBannerManager.getInstance().loadBanner(this);
        showDownloadDialog();
        // The shared lists are cleared because SlideshowState is static and would otherwise keep
        // entries from an earlier editor.
        mediaItems.clear();
        SlideshowState.thumbLines.clear();
        addStickerOverlayRoot = this.findViewById(R.id.rooViewAddStickerOverlay);
        quotesOverlayRoot = this.findViewById(R.id.viewQuotesOverlay);
        paintsControlLayout = this.findViewById(R.id.layout_paints_control);


        // The engine is created before the aspect ratio is read; the video's width and height give
        // the first ratio, which a loaded project then replaces.
        videoEditor = TrinityCore.createEditor(this);
        videoEditor.getPackageNameJava(this);
        SlideshowState.effectList.clear();
        SlideshowState.selectedMediaSource = null;
        aspectWidth = SlideshowState.videoWidth;
        aspectHeight = SlideshowState.videoHeight;

        totalTimeText = findViewById(R.id.totalTime);
        totalTimeText.setText("");
        seekScrollText = findViewById(R.id.curentlySeekScroll);
        seekScrollText.setText("");

        tabLayout = this.findViewById(R.id.tab_layout);
        int tabBarHeight = SlideshowState.startIndex;
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics());
        tabLayout.getLayoutParams().height = height;

        // Tabs are added in the order that onTabSelected's table expects; adding, removing or
        // moving one needs the same change there.
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setText(R.string.filter);
        tab.setIcon(R.mipmap.ic_filter);
        tabLayout.addTab(tab, false);

        tab = tabLayout.newTab();
        tab.setText(R.string.effect);
        tab.setIcon(R.mipmap.ic_effect);
        tabLayout.addTab(tab, false);

        tab = tabLayout.newTab();
        tab.setText(R.string.music);
        tab.setIcon(R.mipmap.ic_music);
        tabLayout.addTab(tab, false);


        tab = tabLayout.newTab();
        tab.setText(R.string.transition);
        tab.setIcon(R.mipmap.ic_transition);
        tabLayout.addTab(tab, false);


        tab = tabLayout.newTab();
        tab.setText(R.string.subtitle_quotes);
        tab.setIcon(R.mipmap.ic_subtitle_quotes);
        tabLayout.addTab(tab, false);

        tab = tabLayout.newTab();
        tab.setText(R.string.subtitle);
        tab.setIcon(R.mipmap.ic_subtitle);
        tabLayout.addTab(tab, false);

        tab = tabLayout.newTab();
        tab.setText(R.string.insert_image);
        tab.setIcon(R.mipmap.ic_photo);
        tabLayout.addTab(tab, false);

        tab = tabLayout.newTab();
        tab.setText(R.string.gif);
        tab.setIcon(R.mipmap.ic_gif);
        tabLayout.addTab(tab, false);

        tab = tabLayout.newTab();
        tab.setText(R.string.label_sticker);
        tab.setIcon(R.mipmap.ic_cover);
        tabLayout.addTab(tab, false);

        tab = tabLayout.newTab();
        tab.setText(R.string.sticker);
        tab.setIcon(R.mipmap.ic_subtitle);
        tabLayout.addTab(tab, false);

        tab = tabLayout.newTab();
        tab.setText(R.string.paint);
        tab.setIcon(R.mipmap.ic_paint);
        tabLayout.addTab(tab, false);

        tab = tabLayout.newTab();
        tab.setText(R.string.background);
        tab.setIcon(R.drawable.icon_menu_background);
        tabLayout.addTab(tab, false);

        tab = tabLayout.newTab();
        tab.setText(R.string.frame);
        tab.setIcon(R.drawable.button_menu_frame);
        tabLayout.addTab(tab, false);

        tab = tabLayout.newTab();
        tab.setText(R.string.overlay);
        tab.setIcon(R.drawable.icon_filter_control_white);
        tabLayout.addTab(tab, false);

        tab = tabLayout.newTab();
        tab.setText(R.string.aspect_ratio);
        tab.setIcon(R.drawable.icon_expand);
        tabLayout.addTab(tab, false);

        // The tab strip's wrapper forwards selections to onTabSelected.
        tabLayout.addOnTabSelectedListener(tabLayout.wrapListener(this));

        this.surfaceContainer = findViewById(R.id.surface_container);
        this.rootSurface = findViewById(R.id.root_surface);
        this.surfaceView = findViewById(R.id.surface_view);
        this.loadingView = findViewById(R.id.loadingView);
        this.loadingView.setVisibility(View.GONE);
        addStickerOverlayRoot.setVisibility(View.GONE);
        this.pasterView = findViewById(R.id.paster_view);
        // Touches on pasterView go through this GestureDetector to gestureListener.
        GestureDetector gestureDetector = new GestureDetector(this, gestureListener);
        pasterView.setOnTouchListener(new GestureTouchListener(gestureDetector));
        playPauseButton = findViewById(R.id.playPause);
        toolbarView = findViewById(R.id.viewToolbar);
        controlPlayerView = findViewById(R.id.viewControlPlayer);
        controlEffectView = findViewById(R.id.viewControlEffect);
        actionLabelRoot = findViewById(R.id.rootViewActionLabel);
        actionLabelRoot.setVisibility(View.GONE);
        dorroRiaBar = findViewById(R.id.thumb_line_bar);
        dorroRiaBar.getMeasuredHeight();
        RelativeLayout bottomSheet = findViewById(R.id.root_view);
        // chooserPanel animates the bottom sheet, toolbar, preview, tabs, pasterView and play
        // button together, and host links it back to this activity.
        chooserPanel = new ChooserPanelAnimator(bottomSheet, toolbarView, surfaceView, tabLayout, pasterView, playPauseButton);
        chooserPanel.host = this;
        frameContainer = findViewById(R.id.frame_container);
        editorCoordinator = findViewById(R.id.editor_coordinator);

        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The play button reads the engine's static flag to choose between pause and
                // resume.
                if (VideoEditor.isPlayIng) {
                    pausePlayback();
                } else {
                    resumePlayback();
                }
            }
        });


        // Tapping the bottom sheet's background sends the panel to its FILTER page.
        bottomSheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooserPanel.onPageSelected(EditorPage.FILTER);
            }
        });

        final LinearLayout waitingLayout = findViewById(R.id.waitingCreateFolder);
        try {
            // A missing extra makes path null, the substring throws, and the outer catch leaves
            // projectLoaded false so a new project is built.
            String path = getIntent().getStringExtra("urlResourceJson");
            String projectName = path.substring(path.lastIndexOf("/") + 1);
            File projectFile = new File(path);
            if (projectFile.exists()) {
                JSONObject jsonObject = ProjectJson.readJsonFile(projectFile.getAbsolutePath());
                try {
                    ProjectJson.projectFile = projectFile;
                    // The output folder is the project file's folder without its trailing slash:
                    // /a/Project_1/resource.json gives /a/Project_1.
                    SlideshowState.outputFile = path.replace(projectName, "");
                    if (SlideshowState.outputFile != null && SlideshowState.outputFile.length() > 0) {
                        if (SlideshowState.outputFile.charAt(SlideshowState.outputFile.length() - 1) == '/') {
                            SlideshowState.outputFile = SlideshowState.outputFile.substring(0, SlideshowState.outputFile.length() - 1);
                        }
                    }
                    ProjectJson.projectFile.toString();

                    Dimensions dimensions = ProjectJson.readAspectRatio(jsonObject);
                    aspectWidth = dimensions.width;
                    aspectHeight = dimensions.height;
                    musicItem = new MusicTrack();
                    int mute = 0;
                    // With several mute entries the last one wins; a missing array only logs and
                    // leaves mute at 0.
                    try {
                        JSONArray jsonArray = jsonObject.getJSONArray("mute_sound_video");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = (JSONObject) jsonArray.get(i);
                            mute = Integer.parseInt(object.getString("mute"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    muteSound = mute;
                    ArrayList<MusicTrack> songs = ProjectJson.readMusicFfmpeg(jsonObject);
                    if (songs.size() > 0) musicItem = songs.get(0);
                    ArrayList<ItemInfo> backgrounds = ProjectJson.readBackgrounds(jsonObject);
                    if (backgrounds.size() > 0) quoteSettings = backgrounds.get(0);
                    filterModels = new ArrayList<>();
                    filterModels.clear();
                    filterModels = ProjectJson.readFilters(jsonObject);
                    int size = filterModels.size();
                    effectModels = new ArrayList<>();
                    effectModels.clear();
                    effectModels = ProjectJson.readEffects(jsonObject);
                    effectModels.size();
                    transitionModels = new ArrayList<>();
                    transitionModels.clear();
                    transitionModels = ProjectJson.readGifs(jsonObject);
                    // Saved GIF rows are put in date_time order so they are replayed oldest first.
                    if (transitionModels.size() > 1) {
                        Collections.sort(transitionModels, new StickerDateComparator());
                    }
                    int sizeTransition = transitionModels.size();
                    gifModels = new ArrayList<>();
                    gifModels.clear();
                    gifModels = ProjectJson.readFrameOverlays(jsonObject);
                    gifModels.size();
                    filterOverlayModels = new ArrayList<>();
                    filterOverlayModels.clear();
                    filterOverlayModels = ProjectJson.readFilterOverlays(jsonObject);
                    filterOverlayModels.size();
                    // Each saved clip is inserted whole, from 0 to its duration, which is added to
                    // totalDuration.
                    ArrayList<MediaItem> videos = ProjectJson.readClips(jsonObject);
                    if (videos.size() > 0) {
                        for (int i = 0; i < videos.size(); i++) {
                            MediaItem it = videos.get(i);
                            MediaClip cl = new MediaClip(it.getPath(), new TimeRange(0, it.getDuration()));
                            videoEditor.insertClip(cl);
                            totalDuration += it.getDuration();
                            mediaItems.add(it);
                        }
                    }
                    SlideshowState.mediaItems = ProjectJson.readImages(jsonObject);
                    projectLoaded = true;
                } catch (Exception e) {
                    projectLoaded = false;
                    e.toString();
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            projectLoaded = false;
        }
        // Sizing, surface binding and the render listener are set for both branches before
        // playback starts.
        updatePreviewSize();
        videoEditor.setSurfaceView(surfaceView);
        videoEditor.setOnRenderListener(new EmptyRenderListener());
        waitingLayout.setVisibility(View.GONE);

        // A loaded project starts playing at once, and its saved layers are replayed when a
        // one-second timer ends; the waiting view covers that time.
        if (projectLoaded) {
            initEditorButtons();
            waitingLayout.setVisibility(View.VISIBLE);
            // The timer ticks every 500 ms, but only onFinish, after 1000 ms, does any work.
            new CountDownTimer(1000, 500) {
                public void onTick(long millisUntilFinished) {

                }

                public void onFinish() {
                    waitingLayout.setVisibility(View.GONE);
                    if (projectLoaded) {
                        // projectLoaded is cleared here so the layers are replayed only once.
                        projectLoaded = false;
                        if (musicItem != null && musicItem.path != null) applyAudioTrack(musicItem);
                        // blur is passed as 0, so types 1 and 2 take the color branch of
                        // applyBackground.
                        if (quoteSettings != null && quoteSettings.id != -1)
                            applyBackground(
                                    quoteSettings.type,
                                    0,
                                    quoteSettings.red,
                                    quoteSettings.green,
                                    quoteSettings.blue,
                                    quoteSettings.alpha,
                                    quoteSettings.path);
                        // Saved filters get only a timeline overlay here, keyed by their saved id;
                        // entries without a filter are skipped.
                        if (filterModels != null && filterModels.size() > 0) {
                            for (int i = 0; i < filterModels.size(); i++) {
                                if (filterModels.get(i).getmFilter() != null) {
                                    MediaInfo mEffect =
                                            new MediaInfo(-1,
                                                    filterModels.get(i).getmFilter().name,
                                                    "#3333333",
                                                    "", "", "", filterModels.get(i).getmFilter().folder);
                                    filterModels.get(i).setmEffect(mEffect);
                                    addThumbOverlay(filterModels.get(i).getmIdentifyId(), filterModels.get(i), DorroRiaOverlay.TYPE.FILTER);
                                }
                            }
                        }

                        // Saved GIF entries are removed before they are added again, since each
                        // re-add gets a new engine id through setmIdentifyId.
                        if (transitionModels != null && transitionModels.size() > 0)
                            for (int i = 0; i < transitionModels.size(); i++) {
                                ProjectJson.removeGif(transitionModels.get(i));
                            }
                        if (transitionModels != null && transitionModels.size() > 0) {
                            // Image-only transitions go first through addGifSticker; full
                            // transitions follow through addTransitionToTimeline, and the
                            // remaining GIF types come after the frame overlays.
                            for (int i = 0; i < transitionModels.size(); i++) {
                                if (transitionModels.get(i) != null
                                        && transitionModels.get(i).getType_sticker() == AddStickerOverlay1.TYPE_STICKER.TRANSITION_ONLY_IMAGE) {
                                    transitionModels.get(i).getDate_time();
                                    addGifSticker(transitionModels.get(i));
                                }
                            }
                            for (int i = 0; i < transitionModels.size(); i++) {
                                if (transitionModels.get(i) != null
                                        && transitionModels.get(i).getType_sticker() == AddStickerOverlay1.TYPE_STICKER.TRANSITION) {
                                    addTransitionToTimeline(transitionModels.get(i));
                                }
                            }
                        }
                        if (gifModels != null) {
                            for (int i = 0; i < gifModels.size(); i++) {
                                StickerPropertyModel model = gifModels.get(i);
                                int mIdentifyId = model.getmIdentifyId();
                                Objects.requireNonNull(model.getmEffect());
                                Objects.requireNonNull(model.getmEffect());
                                float stickerWidth = model.getStickerWidth();
                                float stickerX = model.getStickerX();
                                float stickerY = model.getStickerY();

                                float stickerRotate = model.getStickerRotate();
                                float stickerAlpha = model.getStickerAlpha();
                                int startTime = model.getStartTime();
                                int endTime = model.getEndTime();
                                JSONObject sessionObj = ProjectJson.readJsonFile(ProjectJson.projectFile.getAbsolutePath());
                                try {
                                    // Saved frame_overlay rows whose actionId matches the model
                                    // are removed from the file before the model is re-added under
                                    // a new id.
                                    JSONArray jsonArray = sessionObj.getJSONArray("frame_overlay");
                                    for (int k = 0; k < jsonArray.length(); k++) {
                                        JSONObject object = jsonArray.getJSONObject(k);
                                        int action_id = object.getInt("actionId");
                                        if (action_id == mIdentifyId) {
                                            sessionObj.getJSONArray("frame_overlay").remove(k);
                                        }
                                    }
                                    ProjectJson.writeProject(sessionObj.toString());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Frame overlays are re-added only after the file pass for every frame
                            // overlay has run.
                            for (int i = 0; i < gifModels.size(); i++) {
                                addGifSticker(gifModels.get(i));
                            }
                        }
                        if (transitionModels != null && transitionModels.size() > 0) {
                            for (int i = 0; i < transitionModels.size(); i++) {
                                if (transitionModels.get(i) != null
                                        && transitionModels.get(i).getType_sticker() != AddStickerOverlay1.TYPE_STICKER.TRANSITION
                                        && transitionModels.get(i).getType_sticker() != AddStickerOverlay1.TYPE_STICKER.TRANSITION_ONLY_IMAGE
                                ) {
                                    addGifSticker(transitionModels.get(i));
                                }
                            }
                        }
                        // Each saved effect is removed from the file, added to the engine again
                        // under a new id and placed at its saved start and end. TRANSITION-typed
                        // effects become layer overlays, and the rest become trimmable
                        // FILTER_EFFECT overlays.
                        if (effectModels != null && effectModels.size() > 0) {
                            int size = effectModels.size();
                            for (int i = 0; i < effectModels.size(); i++) {
                                if (effectModels.get(i).getmEffect() != null) {
                                    ProjectJson.removeEffect(effectModels.get(i).getmIdentifyId());
                                    String effect = effectModels.get(i).getmEffect().path;
                                    String folder = effectModels.get(i).getmEffect().name;
                                    int actionId = videoEditor.addAction(effectModels.get(i).getmEffect().path);
                                    effectModels.get(i).setmIdentifyId(actionId);
                                    if (effectModels.get(i).getType_sticker() == AddStickerOverlay1.TYPE_STICKER.TRANSITION) {
                                        videoEditor.updateAction(effectModels.get(i).getStartTime(), effectModels.get(i).getEndTime(), actionId);
                                        addGifOverlay(actionId, effectModels.get(i).getStartTime(), effectModels.get(i).getDuration(), effectModels.get(i));
                                    } else {
                                        videoEditor.updateAction(effectModels.get(i).getStartTime(), effectModels.get(i).getEndTime(), actionId);
                                        addThumbOverlay(actionId, effectModels.get(i), DorroRiaOverlay.TYPE.FILTER_EFFECT);
                                    }
                                }
                            }
                        }
                        // Filter overlays are added with all their saved parameters and saved
                        // again under the new engine id; filterOverlayId ends up holding the last
                        // one.
                        if (filterOverlayModels != null) {
                            for (int i = 0; i < filterOverlayModels.size(); i++) {
                                StickerPropertyModel model = filterOverlayModels.get(i);
                                String nameFilter = model.getmEffect().name;
                                String pathFilter = model.getmEffect().path;
                                int startTime = model.getStartTime();
                                int endtime = model.getEndTime();
                                float w = model.getStickerWidth();
                                float degree = model.getStickerAlpha();
                                filterOverlayId = videoEditor.addFilterOverlay(model.getmEffect().name,
                                        model.getmEffect().path,
                                        model.getStartTime(),
                                        model.getEndTime(),
                                        model.getStickerWidth(),
                                        model.getStickerX(),
                                        model.getStickerY(),
                                        model.getStickerRotate(),
                                        model.getStickerAlpha(),
                                        model.getTypeSlideIn(),
                                        model.getTransnumber(),
                                        model.getFps(),
                                        model.getTimeTransition()
                                );
                                model.setmIdentifyId(filterOverlayId);
                                ProjectJson.saveFilterOverlay(model);
                            }
                        }
                        // The background transition row is added after all saved layers.
                        addTransitionTrack();
                    }
                }
            }.start();
        } else
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    File tempFolder = AppDirs.projectVideoDir;
                    if (!tempFolder.exists()) {
                        tempFolder.mkdirs();
                    }
                    tempFolder = new File(tempFolder.getAbsolutePath() + "/Project_" + System.currentTimeMillis());
                    if (!tempFolder.exists()) {
                        tempFolder.mkdirs();
                    }
                    ProjectJson.projectFile = new File(tempFolder.getAbsolutePath() + "/resource.json");
                    ProjectJson.createProject(ProjectJson.projectFile);
                    // The status time is written as HH:mm:ss,dd/MM/yyyy in the device's default
                    // time zone.
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss,dd/MM/yyyy");
                    Date resultdate = Calendar.getInstance().getTime();
                    String currentDateTimeString = sdf.format(resultdate);
                    ProjectJson.setProjectStatus(currentDateTimeString);
                    ProjectJson.writeAspectRatio(aspectWidth, aspectHeight);
                    // SlideshowState.selectedMusic must be non-null when the editor opens without
                    // a project, since its path is read at once.
                    MediaItem mi = SlideshowState.selectedMusic;
                    String musicName = mi.getPath().substring(mi.getPath().lastIndexOf("/") + 1);
                    String desPath = tempFolder.getAbsolutePath() + "/" + musicName;
                    File desFile = new File(desPath);
                    // Copies 1024 bytes at a time until read returns no more; a failed copy is
                    // only logged, and the clip still points at desPath.
                    try (InputStream is = new FileInputStream(new File(mi.getPath()));
                         OutputStream os = new FileOutputStream(desFile)) {
                        byte[] buffer = new byte[1024];
                        int length;
                        while ((length = is.read(buffer)) > 0) os.write(buffer, 0, length);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The clip spans the whole selected item and is also recorded in the project
                    // file.
                    MediaClip clip = new MediaClip(desPath, new TimeRange(0, mi.getDuration()));
                    clip.setType(mi.getmType());
                    videoEditor.insertClip(clip);
                    totalDuration += mi.getDuration();
                    mediaItems.add(mi);
                    ProjectJson.addClip(clip);
                    // Images go only into the project file, each with its full duration.
                    for (int i = 0; i < SlideshowState.mediaItems.size(); i++) {
                        MediaItem mediaItem = SlideshowState.mediaItems.get(i);
                        ProjectJson.addImage(new MediaClip(mediaItem.getPath(), new TimeRange(0, mediaItem.getDuration())));
                    }
                    String absolutePath = tempFolder.getAbsolutePath();
                    tempFolder.toString();
                    ProjectJson.projectFile.getAbsolutePath();
                    SlideshowState.outputFile = absolutePath;
                    return null;
                }

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    waitingLayout.setVisibility(View.VISIBLE);
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    waitingLayout.setVisibility(View.GONE);
                    // A null outputFile shows an error; otherwise the start timer runs and the
                    // editor is set up as for a loaded project, with no layers to replay.
                    if (SlideshowState.outputFile == null)
                        Toast.makeText(self, "Can't create folder", Toast.LENGTH_SHORT).show();
                    else {
                        waitingLayout.setVisibility(View.VISIBLE);
                        new EditorStartTimer(EditorActivity.this, waitingLayout).start();
                        initEditorButtons();
                        ProjectJson.readJsonFile(ProjectJson.projectFile.getAbsolutePath()).toString();
                    }
                }
            }.execute();
    }

    /**
     * Adds a GIF layer from a sticker model. It turns the on-screen center, scale and rotation
     * into fractions of the sticker area, asks the engine for a new GIF id and puts a GIF overlay
     * on the timeline. For example, a center of 540, 300, scale 1.5, a 200 by 100 view and a 1080
     * by 600 area give a scaled width of 300, a left of 540 - 150 = 390 and a top of 300 - 75 =
     * 225. These are stored as width 300 / 1080 ≈ 0.278, x 390 / 1080 ≈ 0.361 and y 225 / 600 =
     * 0.375.
     */
    public final void addGifSticker(StickerPropertyModel model) {
        float xLocation = model.getxLocation();
        float yLocation = model.getyLocation();
        float scaling = model.getScaling();
        float viewWidth = model.getViewWidth();
        float viewHeight = model.getViewHeight();
        float stickerRotate = model.getDegree();
        float stickerAlpha = model.getAlpha();
        SlideshowState.effectList.size();
        int resWidth = SlideshowState.endIndex;
        int resHeight = SlideshowState.startIndex;
        int E_w = model.getSizeWidth();
        int E_h = model.getSizeHight();
        float sw = viewWidth * scaling;
        float px = xLocation - sw / 2;
        float scaledHeight = viewHeight * scaling;
        float py = yLocation - scaledHeight / 2;
        // Negative angles are shifted up by 360: -30 becomes 330.
        if (stickerRotate < 0)
            stickerRotate += 360;
        // A size of 0 makes these float divisions give infinity or NaN rather than throw.
        float realWidth = sw / model.getSizeWidth();
        float realX = px / model.getSizeWidth();
        float realY = py / model.getSizeHight();
        String effect = model.getmEffect().path;
        Log.e("Clcik", "effectPath : " + effect);
        String folder = model.getmEffect().name;
        int actionId = videoEditor.addGif(folder, effect);
        model.setmIdentifyId(actionId);
        // The normalised values are written only when the effect path contains the effect's name;
        // otherwise the model keeps its earlier sticker values.
        if (effect.contains(folder)) {
            model.setStickerWidth(realWidth);
            model.setStickerX(realX);
            model.setStickerY(realY);
            model.setStickerRotate(stickerRotate);
            model.setStickerAlpha(stickerAlpha);
        }
        addThumbOverlay(actionId, model, DorroRiaOverlay.TYPE.GIF);
    }

    /**
     * Uses the same conversion as addGifSticker, but ends in a layer overlay at the model's start
     * and duration. A background transition skips the engine and gets action id -1 for its
     * overlay.
     */
    public final void addTransitionToTimeline(StickerPropertyModel model) {
        boolean isApplyAllTransition = model.isBackgroundTransition();
        if (!isApplyAllTransition) {
            float xLocation = model.getxLocation();
            float yLocation = model.getyLocation();
            float scaling = model.getScaling();
            float viewWidth = model.getViewWidth();
            float viewHeight = model.getViewHeight();
            float stickerRotate = model.getDegree();
            float stickerAlpha = model.getAlpha();
            SlideshowState.effectList.size();
            int resWidth = SlideshowState.endIndex;
            int resHeight = SlideshowState.startIndex;
            int E_w = model.getSizeWidth();
            int E_h = model.getSizeHight();
            float sw = viewWidth * scaling;
            float px = xLocation - sw / 2;
            float scaledHeight = viewHeight * scaling;
            float py = yLocation - scaledHeight / 2;
            if (stickerRotate < 0)
                stickerRotate += 360;
            float realWidth = sw / model.getSizeWidth();
            float realX = px / model.getSizeWidth();
            float realY = py / model.getSizeHight();
            String effect = model.getmEffect().path;
            Log.e("Clcik", "effectPath : " + effect);
            String folder = model.getmEffect().name;
            int actionId = videoEditor.addGif(folder, effect);
            model.setmIdentifyId(actionId);
            if (effect.contains(folder)) {
                model.setStickerWidth(realWidth);
                model.setStickerX(realX);
                model.setStickerY(realY);
                model.setStickerRotate(stickerRotate);
                model.setStickerAlpha(stickerAlpha);
            }
            addGifOverlay(actionId, model.getStartTime(), model.getDuration(), model);
        } else {
            addGifOverlay(-1, model.getStartTime(), model.getDuration(), model);
        }
    }


    /**
     * Orders stickers by date_time, oldest first; the difference is narrowed to int before it is
     * returned.
     */
    public final class StickerDateComparator implements Comparator<StickerPropertyModel>
    {
        public final int compare(StickerPropertyModel p1,StickerPropertyModel p2) {
            return (int) (p1.getDate_time() - p2.getDate_time());
        }
    }

    /**
     * Handles three request codes: 1 sets a picked image as the engine background, 203 reads a
     * result through CropImage and adds it as an image sticker, and 1011 applies the music chosen
     * elsewhere. Other codes are ignored.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                try {
                    // The picked image is first copied into a uniquely named temp file; a null
                    // data intent throws, and the error is shown as a toast.
                    String name = "temp_select_photo_bg_" + System.currentTimeMillis() + ".jpg";
                    File imageTempFile = new File(AppDirs.tempDir, name);
                    FileUtils.copyInputStreamToFile(getContentResolver().openInputStream(data.getData()), imageTempFile);
                    String customPickPath = imageTempFile.getAbsolutePath();
                    videoEditor.setBackgroundImage(0, customPickPath);
                    chooserPanel.dismissChooser();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(self, "Error: " + e, Toast.LENGTH_SHORT).show();
                }
                break;
            case 203:
                if (data != null) {
                    int resultCode1 = resultCode;
                    // Only an OK result is handled; the image is copied into the crop folder and
                    // added as a sticker only if it decodes.
                    if (resultCode1 == Activity.RESULT_OK) {
                        try {
                            Uri resultUri = CropImage.getActivityResult(data).getUri();
                            String name = "image_crop_" + System.currentTimeMillis() + ".png";
                            File temporalFile = new File(AppDirs.cropImageDir, name);
                            InputStream inputStream = getContentResolver().openInputStream(resultUri);
                            FileUtils.copyInputStreamToFile(inputStream, temporalFile);
                            temporalFile.getAbsolutePath();
                            // insertImageOverlay is created by the INSERT_IMAGE page, so that page
                            // must have been opened first.
                            EditorStickerController imageOverlay = insertImageOverlay;
                            MediaItem item = new MediaItem(resultUri, temporalFile.getAbsolutePath(), null, 0, 0);
                            Bitmap bitmap = BitmapFactory.decodeFile(item.getPath());
                            if (bitmap != null) {
                                imageOverlay.mediaVideoMusic = item;
                                imageOverlay.addImageSticker(bitmap, imageOverlay.createStickerData(item));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(self, "Error: " + e, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            case 1011:
                // Reads SlideshowState.selectedMediaSource, which onCreate resets to null, so it
                // must be set again before this result arrives.
                MusicTrack msi = new MusicTrack(SlideshowState.selectedMediaSource.title,
                        "Audio",
                        SlideshowState.selectedMediaSource.path, 0, true);
                applyAudioTrack(msi);
                break;
        }
    }


}
