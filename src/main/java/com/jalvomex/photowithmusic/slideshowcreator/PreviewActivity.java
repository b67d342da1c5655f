/*
 * Drives the slideshow editing screen: it plays a timed preview of the selected photos with
 * background music, shows one editing panel at a time, and on finish saves the project to a SQLite
 * database before opening the progress screen. Playback is a tick loop: PlaybackController reposts
 * itself on mainHandler every 30 ms, and each tick calls updatePlaybackProgress, which shows the
 * next path from app.selectedPaths, advances currentImageIndex and keeps songSeekbar and the time
 * labels in step. refreshPreview re-applies the theme filter on a background task, then resets
 * playback, restarts ImageCreatorService and starts music. Much of the state lives in static
 * fields of MyApplication (selected images, theme, output size, flags), so the order of
 * refreshPreview, resizePlayers and startMusic matters. Lifecycle callbacks pause ticks and music
 * on pause and release them on destroy.
 */
package com.jalvomex.photowithmusic.slideshowcreator;

import a.s.d.k;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.video.core.ads.AdsManager;
import app.video.core.common.music.PlayListMusic;
import app.video.core.common.screen.ScreenSize;
import app.video.core.creator.ChangeMusicClickListener;
import app.video.core.creator.CloseFadeListener;
import app.video.core.creator.CloseVolumeListener;
import app.video.core.creator.DiscardDialogCancelListener;
import app.video.core.creator.DiscardDialogConfirmListener;
import app.video.core.creator.DurationClickListener;
import app.video.core.creator.EffectGroupCheckListener;
import app.video.core.creator.FadeControlClickListener;
import app.video.core.creator.FadeInSwitchListener;
import app.video.core.creator.FadeMusicClickListener;
import app.video.core.creator.FadeOutSwitchListener;
import app.video.core.creator.FilterSeekBarListener;
import app.video.core.creator.FilterTaskCallback;
import app.video.core.creator.FrameGroupCheckListener;
import app.video.core.creator.ImagePreloadTarget;
import app.video.core.creator.Ratio169ClickListener;
import app.video.core.creator.Ratio23ClickListener;
import app.video.core.creator.Ratio32ClickListener;
import app.video.core.creator.Ratio34ClickListener;
import app.video.core.creator.Ratio43ClickListener;
import app.video.core.creator.Ratio45ClickListener;
import app.video.core.creator.Ratio54ClickListener;
import app.video.core.creator.Ratio916ClickListener;
import app.video.core.creator.RatioSquareClickListener;
import app.video.core.creator.SingleThemeGroupCheckListener;
import app.video.core.creator.SongSingleClickListener;
import app.video.core.creator.ThemeGroupCheckListener;
import app.video.core.creator.VolumeControlClickListener;
import app.video.core.creator.VolumeMusicClickListener;
import app.video.core.creator.adapter.ButtonControlAdapter;
import app.video.core.creator.adapter.EffectAdapter;
import app.video.core.creator.adapter.FilterAdapter;
import app.video.core.creator.adapter.FrameAdapter;
import app.video.core.creator.adapter.ImageListAdapter;
import app.video.core.creator.adapter.LabelAdapter;
import app.video.core.creator.adapter.TextOnVideoAdapter;
import app.video.core.creator.adapter.ThemeAdapter;
import app.video.core.creator.database.ProjectDatabase;
import app.video.core.creator.filter.FilterPresets;
import app.video.core.creator.filter.FilterPreviewAdapter;
import app.video.core.creator.model.BitmapUtils;
import app.video.core.creator.model.ImageItem;
import app.video.core.creator.model.PointItem;
import app.video.core.creator.model.TextItem;
import app.video.core.navigation.ActivityNavigator;
import app.video.core.storage.AppDirectories;

import c.c.a.c_2;
import c.c.a.o.e_2;

import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.apidata.ConfigValues;
import com.jalvomex.photowithmusic.apidata.ObjectEffect;
import com.jalvomex.photowithmusic.apidata.ObjectFrame;
import com.jalvomex.photowithmusic.slideshowcreator.data.ObjectThemeForVideo;
import com.jalvomex.photowithmusic.slideshowcreator.service.CreateVideoService;
import com.jalvomex.photowithmusic.slideshowcreator.service.ImageCreatorService;
import com.jalvomex.photowithmusic.slideshowcreator.service.MainProgressCreate;
import com.jalvomex.photowithmusic.videomakerv2.utils.Constant;

import gl.egl.context.SharedEglContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

import org.wysaid.nativePort.CGEImageHandler;
import org.wysaid.nativePort.CGENativeLibrary;

/**
 * Acts as the click listener for back, finish and the video area, and as the seek listener of
 * songSeekbar; every other control gets its own listener object that receives this activity.
 */
public class PreviewActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener{
    /**
     * Index of the source bitmap that FilterPreviewTask reads from its argument array.
     */
    public static final int INITIAL_INDEX = 0;
    public int[] presetValues = new int[]{1, 2, 3, 4, 5};

    /**
     * Called both for user drags and for setProgress calls from updatePlaybackProgress and stop,
     * so currentImageIndex always follows the bar. Only while the user is dragging does it clamp
     * the bar, draw a frame at once and seek the music.
     */
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        try {
            this.currentImageIndex = progress;
            if (isSeekbarChange) {
                // The secondary progress is the number of paths in app.selectedPaths, so a drag
                // cannot pass the frames that exist; with 120 paths, a drag to 300 is set back to
                // 120.
                seekBar.setProgress(Math.min(progress, seekBar.getSecondaryProgress()));
                this.updatePlaybackProgress();
                MediaPlayer mediaPlayer = this.isMediaPlayer;
                if (mediaPlayer != null) {
                    // The seek target in ms is index / 40 * 1000, wrapped by the track length
                    // because the player loops: index 200 gives 5000 ms, and with a 4000 ms track
                    // the seek goes to 1000 ms.
                    try {
                        // the preview advances 40 frames per second
                        mediaPlayer.seekTo((int)((float)this.currentImageIndex / 40.0F * 1000.0F) % mediaPlayer.getDuration());
                    } catch (IllegalStateException illegalStateException) {
                        // seekTo or getDuration on a player in the wrong state throws here; the
                        // picture still moves with the drag.
                        illegalStateException.printStackTrace();
                    }
                }
            }
        } catch (Exception ex) {
            // Any other failure is shown as a toast with the exception text and the activity keeps
            // running.
            Toast.makeText(this.getApplication(), this.getString(R.string.toast_error) + ex, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Sets isSeekbarChange so onProgressChanged treats later changes as user seeks and
     * updatePlaybackProgress stops writing the bar while the finger is down.
     */
    public void onStartTrackingTouch(SeekBar seekBar) {
        isSeekbarChange = true;
    }

    /**
     * Clears the flag; ticks then drive the bar again from currentImageIndex, which already holds
     * the dragged position.
     */
    public void onStopTrackingTouch(SeekBar seekBar) {
        isSeekbarChange = false;
    }

    /**
     * Back closes overlays before leaving. If any of the five overlays is showing, every showing
     * one is hidden in the same press; only when none is visible does the discard dialog appear,
     * and whether the screen closes is then up to that dialog's listeners.
     */
    public void onBackPressed() {
        try {
            if (this.volumeSoundControlLayout.getVisibility() != View.VISIBLE && this.fadeSoundControlLayout.getVisibility() != View.VISIBLE && this.singleThemeLayout.getVisibility() != View.VISIBLE && this.previewLoaderView.getVisibility() != View.VISIBLE && this.rlListLabel.getVisibility() != View.VISIBLE) {
                this.showDiscardDialog();
            } else {
                if (this.volumeSoundControlLayout.getVisibility() == View.VISIBLE) {
                    this.volumeSoundControlLayout.setVisibility(View.GONE);
                }

                if (this.fadeSoundControlLayout.getVisibility() == View.VISIBLE) {
                    this.fadeSoundControlLayout.setVisibility(View.GONE);
                }

                if (this.singleThemeLayout.getVisibility() == View.VISIBLE) {
                    this.singleThemeLayout.setVisibility(View.GONE);
                }

                // previewLoaderView counts as an overlay, so back while it shows hides the loader
                // rather than asking to discard.
                if (this.previewLoaderView.getVisibility() == View.VISIBLE) {
                    this.previewLoaderView.setVisibility(View.GONE);
                }

                if (this.rlListLabel.getVisibility() == View.VISIBLE) {
                    this.rlListLabel.setVisibility(View.GONE);
                }
            }

        } catch (Exception ex) {
            Toast.makeText(this.getApplication(), this.getString(R.string.toast_error) + ex, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the label picker for the image at imageIndex. The index travels through the static
     * MyApplication.selectedIndex, not the intent. Playback and music pause first; the result
     * comes back to onActivityResult with code 104, which reopens the label panel and refreshes
     * the preview.
     */
    public void openPickerForResult(int imageIndex) {
        MyApplication.selectedIndex = imageIndex;
        this.previewLoaderView.setVisibility(View.GONE);
        MyApplication.isLoaded = true;
        this.playbackController.pause();
        this.pauseMusic();
        (new ActivityNavigator(this.currentActivity)).openForResult(104, "label");
    }

    /**
     * One playback tick. It is synchronized on the activity, the same lock ImageLoaderRunnable.run
     * takes, so a tick and an image preload never interleave.
     */
    public final synchronized void updatePlaybackProgress() {
        try {
            // End of the slideshow: with a max of 600, index 600 is held at 600 and stop() pauses,
            // sets the index to 0, rebuilds the player and moves the bar to 0.
            if (this.currentImageIndex >= this.songSeekbar.getMax()) {
                this.currentImageIndex = this.songSeekbar.getMax();
                this.playbackController.stop();
            } else {
                // The first tick after refreshPreview finds the loader visible; hiding it and
                // starting the player here ties the start of the music to the first drawn frame.
                if (this.previewLoaderView.getVisibility() == View.VISIBLE) {
                    this.previewLoaderView.setVisibility(View.GONE);
                    if (this.isMediaPlayer != null && !this.isMediaPlayer.isPlaying()) {
                        this.isMediaPlayer.start();
                    }
                }

                this.songSeekbar.getMax();
                // Secondary progress tracks how many frame paths exist; a tick draws and advances
                // only while the bar has not passed it, so with a short list the tick returns
                // without moving and the loop tries again 30 ms later.
                this.songSeekbar.setSecondaryProgress(this.app.selectedPaths.size());
                if (this.songSeekbar.getProgress() <= this.songSeekbar.getSecondaryProgress()) {
                    ((c.c.a.f_2) this.glideManager.n(this.app.selectedPaths.get(this.currentImageIndex))
                            .n(new c.c.a.p.c_2("image/*", System.currentTimeMillis(), 0)))
                            .a(new e_2().e(c.c.a.k.i.i.a)).z(new c.c.a.o.h.c_2() {
                        @Override
                        public void b(Object objectValue, c.c.a.o.i.b_2 transition) {
                            // The loaded result is cast to Drawable and shown as the current
                            // frame; the empty f override leaves the previous frame on screen.
                            previewImageView.setImageDrawable((Drawable) objectValue);
                        }

                        @Override
                        public void f(Drawable drawable) {
                        }
                    });
                    // The index is advanced before the label is computed, so the time shown is
                    // that of the next tick.
                    int nextIndex = ++this.currentImageIndex;
                    // While the user drags, the bar is left alone so it does not jump back under
                    // the finger.
                    if (!isSeekbarChange) {
                        songSeekbar.setProgress(nextIndex);
                    }

                    // Elapsed time from the tick count: index 130 gives 3.25, truncated to 3
                    // seconds, shown as 00:03; index 2500 gives 62 seconds, split into 1 minute
                    // and 2 seconds, shown as 01:02.
                    int iSecond = (int) ((float) this.currentImageIndex / 40.0F);
                    int iMinute = iSecond / 60;
                    int iRemainSecond = iSecond % 60;
                    int minuteOfHour = (iSecond - iSecond / 3600 * 3600) / 60;
                    playTimeView.setText(String.format("%02d:%02d", iMinute, iRemainSecond));
                    // The total uses the same divide-by-40 rule: 600 ticks show as 00:15.
                    int totalSecond = (int) (this.app.getTotalDuration() / 40.0F);
                    tvEndTime.setText(String.format("%02d:%02d", totalSecond / 60, totalSecond % 60));
                }
            }
        } catch (Exception ex) {
            // An out-of-range get on app.selectedPaths throws before the increment and lands here:
            // glideManager is replaced by c_2.h(this) and currentImageIndex is unchanged, so the
            // next tick tries the same frame again.
            glideManager = c_2.h(this);
        }

    }


    /**
     * Creates the banner manager and shows a banner in rootAdsView; onPause, onResume and
     * onDestroy forward to adsManager when it exists.
     */
    public final void initAds() {
        adsManager = new AdsManager(this.currentActivity);
        LinearLayout adsView = (LinearLayout) this.findViewById(R.id.rootAdsView);
        adsManager.showBanner(adsView);
    }

    /**
     * Replaces the effect adapter for the given effect type and shows it as a single horizontal
     * row; each call builds a fresh adapter and layout manager.
     */
    public final void setupEffectList(ConfigValues.TypeEffect typeTheme) {
        this.effectAdapter = new EffectAdapter(this, typeTheme);
        GridLayoutManager girdLayoutManager = new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false);
        this.effectListRecyclerView.setLayoutManager(girdLayoutManager);
        this.effectListRecyclerView.setItemAnimator(new k());
        this.effectListRecyclerView.setAdapter(this.effectAdapter);
    }

    /**
     * Same one-row horizontal list as the effects, keyed by frame type; initViews starts it with
     * LANDSCAPE.
     */
    public final void setupFrameList(ObjectFrame.TypeFrame typeTheme) {
        this.frameAdapter = new FrameAdapter(this, typeTheme);
        GridLayoutManager girdLayoutManager = new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false);
        this.frameListRecyclerView.setLayoutManager(girdLayoutManager);
        this.frameListRecyclerView.setItemAnimator(new k());
        this.frameListRecyclerView.setAdapter(this.frameAdapter);
    }

    /**
     * Builds a new dialog on each call. Keep is handled by DiscardDialogCancelListener with the
     * dialog, discard by DiscardDialogConfirmListener with this activity and the dialog;
     * setCancelable(true) lets back close it without choosing.
     */
    public final void showDiscardDialog() {
        try {
            Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.dialog_discard);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.setCancelable(true);
            dialog.findViewById(R.id.tv_keep).setOnClickListener(new DiscardDialogCancelListener(dialog));
            dialog.findViewById(R.id.tv_discard).setOnClickListener(new DiscardDialogConfirmListener(this, dialog));
            dialog.show();
        } catch (Exception ex) {
            Toast.makeText(this.getApplication(), this.getString(R.string.toast_error) + ex, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Pauses only a player that is playing; with no player or a player that is not playing it does
     * nothing.
     */
    public void pauseMusic() {
        if (this.isMediaPlayer != null && this.isMediaPlayer.isPlaying()) {
            this.isMediaPlayer.pause();
        }

    }

    /**
     * Sizes both player cards to the output aspect ratio within the screen width and sets
     * MyApplication.scaleFactor, the ratio of output pixels to on-screen pixels. The width is
     * first floored to a multiple of 10: 1083 becomes 1080.
     */
    public final void resizePlayers() {
        int iWidth = ScreenSize.width / 10 * 10;
        int defaultWidth = MyApplication.defaultWidth;
        int defaultHeight = MyApplication.defaultHeight;
        int iHeight;

        // Landscape output: the card takes the full width and the height follows the ratio. For
        // 1280x720 on 1080 px, scaleFactor is 1280/1080, about 1.185, and the height is
        // 720/1280*1080 = 607.5, truncated to 607.
        if (defaultWidth > defaultHeight) {
            MyApplication.scaleFactor = (float) MyApplication.defaultWidth / (float) iWidth;
            iHeight = (int) ((float) defaultHeight / defaultWidth * (float) iWidth);
        } else {
            // Portrait or square output: the card height is set to the screen width and the width
            // follows. For 720x1280 on 1080 px the height is 1080, the width 720/1280*1080 = 607,
            // and scaleFactor again 1280/1080; a square output gives 1080 on both sides.
            MyApplication.scaleFactor = defaultHeight / (float) iWidth;
            iHeight = iWidth;
            iWidth = (int) ((float) defaultWidth / defaultHeight * (float) iHeight);
        }

        // Both cards get the same size, so the main preview and the single-theme preview line up.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(iWidth, iHeight);
        layoutParams.gravity = 17;
        this.rootPlayerView.setLayoutParams(layoutParams);


        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(iWidth, iHeight);
        layoutParam.addRule(13, -1);
        this.rootPlayerSingleThemeSelected.setLayoutParams(layoutParam);
    }

    /**
     * Rebuilds the music player from MyApplication.dataManager.path; with no dataManager it does
     * nothing and keeps any existing player. The old player is released first so its resources are
     * freed before the new one is created.
     */
    public final void prepareMusic() {
        PlayListMusic dataManager = MyApplication.dataManager;
        if (dataManager != null) {
            try {
                if (this.isMediaPlayer != null) {
                    this.isMediaPlayer.release();
                    this.isMediaPlayer = null;
                }
                this.isMediaPlayer = MediaPlayer.create(this, Uri.parse(dataManager.path));
                // Looping makes playback wrap at the end of the track, which the modulo in
                // onProgressChanged's seek matches.
                this.isMediaPlayer.setLooping(true);
                if (this.isMediaPlayer != null) {
                    this.isMediaPlayer.prepare();
                }
            } catch (Exception ex) {
                String str = "reinitMusic - BUG1: " + ex;
                ex.printStackTrace();
            }

        }
    }

    /**
     * Re-applies the theme filter off the main thread, then resets playback from frame 0.
     * previousProject holds the theme set aside in onCreate, with "Empty" meaning none. The first
     * call after onCreate finds currentTheme still "Empty", copies previousProject back into it
     * and filters every selected image.
     */
    public void refreshPreview() {
        this.finalVideoLoader.setVisibility(View.VISIBLE);
        this.tv_loader.setText("");
        (new AsyncTask<Void, Integer, Void>() {
            public void onPreExecute() {
                super.onPreExecute();
            }

            public Void doInBackground(Void... nullValue) {
                if (!previousProject.equalsIgnoreCase("Empty")) {
                    if (!MyApplication.currentTheme.equalsIgnoreCase(previousProject)) {
                        MyApplication.currentTheme = previousProject;
                        // allImages is emptied before the pass, so nothing produced under the old
                        // theme stays in it.
                        MyApplication.allImages.clear();

                        for (int index = 0; index < MyApplication.selectedImages.size(); ++index) {
                            // Progress is the 0-based index, so with 8 images the label goes from
                            // 0/8 to 7/8.
                            this.publishProgress(index);
                            FilterPresets.applyFilter(MyApplication.selectedImages.get(index), MyApplication.currentTheme);
                        }
                        return null;
                    }

                    // On later calls with the same theme, a size mismatch between allImages and
                    // selectedImages triggers a full refilter; equal sizes skip filtering.
                    if (MyApplication.allImages.size() != MyApplication.selectedImages.size()) {
                        MyApplication.allImages.clear();

                        for (int index = 0; index < MyApplication.selectedImages.size(); ++index) {
                            this.publishProgress(index);
                            FilterPresets.applyFilter(MyApplication.selectedImages.get(index), MyApplication.currentTheme);
                        }
                        return null;
                    }
                }

                return null;
            }

            public void onProgressUpdate(Integer... progress) {
                tv_loader.setText(getString(R.string.apply_effect) + String.valueOf(progress[0]) + "/" + MyApplication.selectedImages.size());
            }

            // Runs on the main thread after filtering. Playback is reset in this order: size the
            // players, set index 0, empty selectedPaths, set the bar range, cancel the pending
            // tick and stop, clear temp files, then show the loader and start music; the first
            // tick hides the loader again.
            public void onPostExecute(Void nullValue) {
                super.onPostExecute(nullValue);
                finalVideoLoader.setVisibility(View.GONE);
                resizePlayers();
                currentImageIndex = 0;
                // selectedPaths is emptied, so the bar's secondary progress restarts at 0 and
                // playback advances only as paths are added again.
                app.selectedPaths.clear();

                try {
                    songSeekbar.setMax((int) app.getTotalDuration());
                    MyApplication.isLoaded = true;
                    app.selectedPaths.clear();
                    // Removing the posted controller before stop keeps an earlier tick from
                    // running alongside the one startMusic posts.
                    mainHandler.removeCallbacks(playbackController);
                    playbackController.stop();
                    c_2.d(PreviewActivity.this).c();
                    new CacheClearThread();
                    new AppDirectories();
                    AppDirectories.clearTempFiles();
                    glideManager = c_2.h(PreviewActivity.this);
                    previewLoaderView.setVisibility(View.VISIBLE);
                    startMusic();
                } catch (Exception e) {
                    Toast.makeText(getApplication(), getString(R.string.toast_error) + e, Toast.LENGTH_SHORT).show();
                }

                // These assignments and the service start sit outside the try, so they run even
                // when the playback reset above threw.
                MyApplication.isLoaded = true;
                MyApplication.isRunning = false;
                MyApplication.isTrialMode = false;

                ImageCreatorService.finished = false;
                Intent service = new Intent(currentActivity, ImageCreatorService.class);
                ImageCreatorService.start(currentActivity, service);
            }
        }).execute(new Void[0]);
    }

    /**
     * Shows the border of one ratio button and hides the other eight. The array order differs from
     * the field numbers: index 0 is border_1, 1 to 4 are border_2 to border_5, 5 is border_45, 6
     * border_23, 7 border_32 and 8 border_54. An index outside 0 to 8 hides all nine.
     */
    public final void showBorder(int selectedIndex) {
        FrameLayout[] borders = {frameLayout1, frameLayout6, frameLayout7, frameLayout8, frameLayout9, frameLayout2, frameLayout4, frameLayout5, frameLayout3};
        for (int index = 0; index < 9; index++) {
            if (index == selectedIndex) {
                borders[index].setVisibility(View.VISIBLE);
            } else {
                borders[index].setVisibility(View.GONE);
            }
        }
    }

    /**
     * Loads each effect's overlay bitmap at the output size, then refreshes the preview. Work
     * happens only when MyApplication.isDebugMode is set, as applyPreviewSize does before calling;
     * otherwise the loader just shown is hidden again and no refresh runs.
     */
    public void applyEffects(final ArrayList<ObjectEffect> effects) {
        try {
            this.finalVideoLoader.setVisibility(View.VISIBLE);
            effects.size();
            if (MyApplication.isDebugMode) {
                if (effects.size() > 0) {
                    (new AsyncTask<Void, Integer, Void>() {
                        public void onPreExecute() {
                            super.onPreExecute();
                        }

                        public Void doInBackground(Void... nullValue) {
                            for (int index = 0; index < effects.size(); index++) {
                                // Effects with an empty filePath, or whose file does not exist,
                                // are skipped and keep the bitmap they already had.
                                if (!effects.get(index).filePath.equalsIgnoreCase("")) {
                                    this.publishProgress(index);
                                    File file = new File(effects.get(index).filePath);
                                    if (file.exists()) {
                                        // Decoded images are scaled to MyApplication.defaultWidth
                                        // by defaultHeight, so those fields must already hold the
                                        // new size when this runs.
                                        Bitmap bitmap = BitmapUtils.scaleBitmap(BitmapUtils.decodeFile(file.getAbsolutePath()),
                                                MyApplication.defaultWidth, MyApplication.defaultHeight);
                                        effects.get(index).bitmap = bitmap;
                                    }
                                }
                            }
                            return null;
                        }

                        public void onProgressUpdate(Integer... progress) {
                            tv_loader.setText(getString(R.string.apply_effect) + progress[0] + "/" + effects.size());
                        }

                        public void onPostExecute(Void nullValue) {
                            super.onPostExecute(nullValue);
                            // The flag is cleared before refreshPreview, so a later call without a
                            // new size does no reload.
                            MyApplication.isDebugMode = false;
                            finalVideoLoader.setVisibility(View.GONE);
                            refreshPreview();
                        }
                    }).execute(new Void[0]);
                } else {
                    MyApplication.isDebugMode = false;
                    this.finalVideoLoader.setVisibility(View.GONE);
                    this.refreshPreview();
                }
            } else {
                this.finalVideoLoader.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            // On failure the loader is hidden and the exception text shown; the preview is not
            // refreshed.
            this.finalVideoLoader.setVisibility(View.GONE);
            Toast.makeText(this.getApplication(), "Error:" + ex, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the filter overlay from a URL, or clears it when the string is empty, stores the URL
     * in app.themeDescription and then refreshes the preview.
     */
    public void setFilterImage(String thumbFrameUrl) {
        try {
            if ("".equals(thumbFrameUrl)) {
                this.filterImage.setImageDrawable(null);
            } else {
                c.c.a.f_2 requestBuilder = c_2.h(this.currentActivity).i();
                requestBuilder.F = thumbFrameUrl;
                requestBuilder.J = true;
                requestBuilder.B(this.filterImage);
            }

            this.app.themeDescription = thumbFrameUrl;
            this.refreshPreview();
        } catch (Exception ex) {
            Toast.makeText(this.getApplication(), "Error:" + ex, Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Same flow as setFilterImage for the frame overlay, except that the URL is stored in
     * app.themeName.
     */
    public void setFrameImage(String thumbFrameUrl) {
        try {
            if ("".equals(thumbFrameUrl)) {
                this.frameImage.setImageDrawable(null);
            } else {
                c.c.a.f_2 requestBuilder = c_2.h(this.currentActivity).i();
                requestBuilder.F = thumbFrameUrl;
                requestBuilder.J = true;
                requestBuilder.B(this.frameImage);
            }

            this.app.themeName = thumbFrameUrl;
            this.refreshPreview();
        } catch (Exception ex) {
            Toast.makeText(this.getApplication(), "Error:" + ex, Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Called with a new output size. Effect overlays must be reloaded at that size, so isDebugMode
     * is set and applyEffects both rescales them and refreshes; with no effects only the preview
     * is refreshed, which also resizes the player cards.
     */
    public final void applyPreviewSize(int newWidth, int newHeight) {
        MyApplication.defaultHeight = newHeight;
        MyApplication.defaultWidth = newWidth;
        if (this.app.effectObjects.size() > 0) {
            MyApplication.isDebugMode = true;
            applyEffects(this.app.effectObjects);
        } else {
            refreshPreview();
        }

    }

    /**
     * prepareMusic runs first so resume starts a player built from the current dataManager path;
     * resume then posts the next tick.
     */
    public void startMusic() {
        try {
            this.prepareMusic();
            this.playbackController.resume();
        } catch (Exception ex) {
            Toast.makeText(this.getApplication(), this.getString(R.string.toast_error) + ex, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Wires the music panel buttons, the fade switches and the volume slider. The slider runs 0 to
     * 100 and starts at musicVolume; setProgress runs before the listener is attached, so this
     * setup leaves Constant.volumeMusicBackground unchanged.
     */
    public final void setupMusicControls() {
        findViewById(R.id.btn_changeMusic).setOnClickListener(new ChangeMusicClickListener(this));
        findViewById(R.id.btn_Volume_music).setOnClickListener(new VolumeMusicClickListener(this));
        findViewById(R.id.btnCloseVolumeSoundControl).setOnClickListener(new CloseVolumeListener(this));
        findViewById(R.id.btnCloseFadeSoundControl).setOnClickListener(new CloseFadeListener(this));
        this.fadeInSwitchBtn = (Switch) this.findViewById(R.id.switchFadeIn);
        this.fadeInSwitchBtn.setOnClickListener(new FadeInSwitchListener(this));
        this.fadeOutSwitchBtn = (Switch) this.findViewById(R.id.switchFadeOut);
        this.fadeOutSwitchBtn.setOnClickListener(new FadeOutSwitchListener(this));
        this.fadeSoundControlLayout.setOnClickListener(new FadeControlClickListener(this));
        this.volumeSoundControlLayout.setOnClickListener(new VolumeControlClickListener(this));
        findViewById(R.id.btn_fade_music).setOnClickListener(new FadeMusicClickListener(this));
        final TextView tv_seek_volume = (TextView) this.findViewById(R.id.tvSeekbarVolume);
        final TextView tv_volume = (TextView) this.findViewById(R.id.tvValueShow);
        SeekBar seekVolume = (SeekBar) this.findViewById(R.id.seekbarValue);
        seekVolume.setMax(100);
        seekVolume.setProgress(this.musicVolume);
        seekVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps the slider to a gain of 0 to 1 applied to both channels: progress 65 gives
                // 0.65. musicVolume keeps the slider position for the next call of
                // setupMusicControls.
                Constant.volumeMusicBackground = (float) progress / 100.0F;
                musicVolume = progress;
                tv_volume.setText("" + musicVolume);
                tv_seek_volume.setText("" + musicVolume);
                if (isMediaPlayer != null) {
                    isMediaPlayer.setVolume(Constant.volumeMusicBackground, Constant.volumeMusicBackground);
                }

            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Binds the nine border views, selects index 0 (border_1) as the default, and gives each ratio
     * card its own listener holding this activity.
     */
    public final void setupFrameButtons() {
        this.frameLayout1 = (FrameLayout) this.findViewById(R.id.border_1);
        this.frameLayout2 = (FrameLayout) this.findViewById(R.id.border_45);
        this.frameLayout3 = (FrameLayout) this.findViewById(R.id.border_54);
        this.frameLayout4 = (FrameLayout) this.findViewById(R.id.border_23);
        this.frameLayout5 = (FrameLayout) this.findViewById(R.id.border_32);
        this.frameLayout6 = (FrameLayout) this.findViewById(R.id.border_2);
        this.frameLayout7 = (FrameLayout) this.findViewById(R.id.border_3);
        this.frameLayout8 = (FrameLayout) this.findViewById(R.id.border_4);
        this.frameLayout9 = (FrameLayout) this.findViewById(R.id.border_5);
        this.showBorder(0);
        ((CardView) this.findViewById(R.id.btn_square)).setOnClickListener(new RatioSquareClickListener(this));
        ((CardView) this.findViewById(R.id.btn_45)).setOnClickListener(new Ratio45ClickListener(this));
        ((CardView) this.findViewById(R.id.btn23)).setOnClickListener(new Ratio23ClickListener(this));
        ((CardView) this.findViewById(R.id.btn32)).setOnClickListener(new Ratio32ClickListener(this));
        ((CardView) this.findViewById(R.id.btn54)).setOnClickListener(new Ratio54ClickListener(this));
        ((CardView) this.findViewById(R.id.btn34)).setOnClickListener(new Ratio34ClickListener(this));
        ((CardView) this.findViewById(R.id.btn43)).setOnClickListener(new Ratio43ClickListener(this));
        ((CardView) this.findViewById(R.id.btn169)).setOnClickListener(new Ratio169ClickListener(this));
        ((CardView) this.findViewById(R.id.btn916)).setOnClickListener(new Ratio916ClickListener(this));
    }

    /**
     * Both theme list setups write themeAdapter, so it refers to whichever ran last; initViews
     * builds the single-theme list first and this one second.
     */
    public final void setupThemeList(ObjectThemeForVideo.TypeTheme typeTheme, boolean isText) {
        this.themeAdapter = new ThemeAdapter(this, typeTheme, isText);
        GridLayoutManager girdLayoutManager = new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false);
        this.theme2DListRecyclerView.setLayoutManager(girdLayoutManager);
        this.theme2DListRecyclerView.setItemAnimator(new k());
        this.theme2DListRecyclerView.setAdapter(this.themeAdapter);
    }

    /**
     * Looks up its RecyclerView on every call rather than keeping a field, and always builds its
     * adapter without text.
     */
    public void setupSingleThemeList(ObjectThemeForVideo.TypeTheme typeTheme) {
        RecyclerView singleThemeListRecyclerView = (RecyclerView) this.findViewById(R.id.rvSelectSingleThemes);
        this.themeAdapter = new ThemeAdapter(this, typeTheme, false);
        singleThemeListRecyclerView.setLayoutManager(new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false));
        singleThemeListRecyclerView.setItemAnimator(new k());
        singleThemeListRecyclerView.setAdapter(this.themeAdapter);
    }

    /**
     * Shows one editing panel by Flag and hides the others of the eleven it manages, so at most
     * one of them is visible afterwards. 3 is duration, 4 frame, 5 video size, 6 filter control, 7
     * effect, 8 music, 11 filter video; 2 hides them all, and any unlisted value shows the theme
     * panel without rebuilding it. singleThemeLayout and the volume and fade overlays are not
     * touched.
     */
    public final void showPanel(int Flag) {
        switch(Flag) {
            case 1:
                // Flag 1 rebuilds the theme list as THEME_2D with text before showing it; the
                // default branch shows the same panel with whatever list it already has.
                this.setupThemeList(ObjectThemeForVideo.TypeTheme.THEME_2D, true);
                this.themeLayout.setVisibility(View.VISIBLE);
                this.filterVideoLayout.setVisibility(View.GONE);
                this.textThemeLayout.setVisibility(View.GONE);
                this.frameLayout.setVisibility(View.GONE);
                this.filterControlLayout.setVisibility(View.GONE);
                this.rlListLabel.setVisibility(View.GONE);
                this.durationSetupLayout.setVisibility(View.GONE);
                this.videoSizeSetupLayout.setVisibility(View.GONE);
                this.rlMusic.setVisibility(View.GONE);
                this.effectLayout.setVisibility(View.GONE);
                this.rlListImage.setVisibility(View.GONE);
                break;
            case 2:
                this.themeLayout.setVisibility(View.GONE);
                this.filterVideoLayout.setVisibility(View.GONE);
                this.textThemeLayout.setVisibility(View.GONE);
                this.frameLayout.setVisibility(View.GONE);
                this.filterControlLayout.setVisibility(View.GONE);
                this.rlListLabel.setVisibility(View.GONE);
                this.durationSetupLayout.setVisibility(View.GONE);
                this.videoSizeSetupLayout.setVisibility(View.GONE);
                this.rlMusic.setVisibility(View.GONE);
                this.effectLayout.setVisibility(View.GONE);
                this.rlListImage.setVisibility(View.GONE);
                break;
            case 3:
                // The duration label is refreshed before its panel shows.
                this.updateDurationText();
                this.themeLayout.setVisibility(View.GONE);
                this.filterVideoLayout.setVisibility(View.GONE);
                this.textThemeLayout.setVisibility(View.GONE);
                this.frameLayout.setVisibility(View.GONE);
                this.filterControlLayout.setVisibility(View.GONE);
                this.rlListLabel.setVisibility(View.GONE);
                this.durationSetupLayout.setVisibility(View.VISIBLE);
                this.videoSizeSetupLayout.setVisibility(View.GONE);
                this.rlMusic.setVisibility(View.GONE);
                this.effectLayout.setVisibility(View.GONE);
                this.rlListImage.setVisibility(View.GONE);
                break;
            case 4:
                this.themeLayout.setVisibility(View.GONE);
                this.filterVideoLayout.setVisibility(View.GONE);
                this.textThemeLayout.setVisibility(View.GONE);
                this.frameLayout.setVisibility(View.VISIBLE);
                this.durationSetupLayout.setVisibility(View.GONE);
                this.videoSizeSetupLayout.setVisibility(View.GONE);
                this.rlMusic.setVisibility(View.GONE);
                this.filterControlLayout.setVisibility(View.GONE);
                this.rlListLabel.setVisibility(View.GONE);
                this.effectLayout.setVisibility(View.GONE);
                this.rlListImage.setVisibility(View.GONE);
                break;
            case 5:
                this.themeLayout.setVisibility(View.GONE);
                this.filterVideoLayout.setVisibility(View.GONE);
                this.textThemeLayout.setVisibility(View.GONE);
                this.frameLayout.setVisibility(View.GONE);
                this.durationSetupLayout.setVisibility(View.GONE);
                this.videoSizeSetupLayout.setVisibility(View.VISIBLE);
                this.rlMusic.setVisibility(View.GONE);
                this.filterControlLayout.setVisibility(View.GONE);
                this.rlListLabel.setVisibility(View.GONE);
                this.effectLayout.setVisibility(View.GONE);
                this.rlListImage.setVisibility(View.GONE);
                break;
            case 6:
                this.themeLayout.setVisibility(View.GONE);
                this.filterVideoLayout.setVisibility(View.GONE);
                this.textThemeLayout.setVisibility(View.GONE);
                this.frameLayout.setVisibility(View.GONE);
                this.durationSetupLayout.setVisibility(View.GONE);
                this.videoSizeSetupLayout.setVisibility(View.GONE);
                this.rlMusic.setVisibility(View.GONE);
                this.rlListLabel.setVisibility(View.GONE);
                this.filterControlLayout.setVisibility(View.VISIBLE);
                this.effectLayout.setVisibility(View.GONE);
                this.rlListImage.setVisibility(View.GONE);
                break;
            case 7:
                this.themeLayout.setVisibility(View.GONE);
                this.filterVideoLayout.setVisibility(View.GONE);
                this.textThemeLayout.setVisibility(View.GONE);
                this.frameLayout.setVisibility(View.GONE);
                this.durationSetupLayout.setVisibility(View.GONE);
                this.videoSizeSetupLayout.setVisibility(View.GONE);
                this.rlMusic.setVisibility(View.GONE);
                this.rlListLabel.setVisibility(View.GONE);
                this.filterControlLayout.setVisibility(View.GONE);
                this.effectLayout.setVisibility(View.VISIBLE);
                this.rlListImage.setVisibility(View.GONE);
                break;
            case 8:
                this.themeLayout.setVisibility(View.GONE);
                this.filterVideoLayout.setVisibility(View.GONE);
                this.textThemeLayout.setVisibility(View.GONE);
                this.frameLayout.setVisibility(View.GONE);
                this.rlListLabel.setVisibility(View.GONE);
                this.durationSetupLayout.setVisibility(View.GONE);
                this.videoSizeSetupLayout.setVisibility(View.GONE);
                this.rlMusic.setVisibility(View.VISIBLE);
                this.filterControlLayout.setVisibility(View.GONE);
                this.effectLayout.setVisibility(View.GONE);
                this.rlListImage.setVisibility(View.GONE);
                break;
            case 9: {
                // Flag 9 builds a new image list adapter on every call, so the list reflects the
                // current selection each time the panel opens.
                this.imageAdapter = new ImageListAdapter(this);
                GridLayoutManager girdLayoutManager = new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false);
                this.rvListImage.setLayoutManager(girdLayoutManager);
                this.rvListImage.setItemAnimator(new k());
                this.rvListImage.setAdapter(this.imageAdapter);
                this.themeLayout.setVisibility(View.GONE);
                this.filterVideoLayout.setVisibility(View.GONE);
                this.textThemeLayout.setVisibility(View.GONE);
                this.frameLayout.setVisibility(View.GONE);
                this.rlListLabel.setVisibility(View.GONE);
                this.rlListImage.setVisibility(View.VISIBLE);
                this.durationSetupLayout.setVisibility(View.GONE);
                this.videoSizeSetupLayout.setVisibility(View.GONE);
                this.rlMusic.setVisibility(View.GONE);
                this.filterControlLayout.setVisibility(View.GONE);
                this.effectLayout.setVisibility(View.GONE);
                break;
            }
            case 10: {
                // Labels are listed vertically, unlike the horizontal rows of images and themes.
                this.labelAdapter = new LabelAdapter(this);
                GridLayoutManager girdLayoutManager = new GridLayoutManager(this, 1, RecyclerView.VERTICAL, false);
                this.rvListLabel.setLayoutManager(girdLayoutManager);
                this.rvListLabel.setItemAnimator(new k());
                this.rvListLabel.setAdapter(this.labelAdapter);
                this.themeLayout.setVisibility(View.GONE);
                this.filterVideoLayout.setVisibility(View.GONE);
                this.textThemeLayout.setVisibility(View.GONE);
                this.frameLayout.setVisibility(View.GONE);
                this.rlListLabel.setVisibility(View.VISIBLE);
                this.rlListImage.setVisibility(View.GONE);
                this.durationSetupLayout.setVisibility(View.GONE);
                this.videoSizeSetupLayout.setVisibility(View.GONE);
                this.rlMusic.setVisibility(View.GONE);
                this.filterControlLayout.setVisibility(View.GONE);
                this.effectLayout.setVisibility(View.GONE);
                break;
            }
            case 11:
                this.themeLayout.setVisibility(View.GONE);
                this.filterVideoLayout.setVisibility(View.VISIBLE);
                this.textThemeLayout.setVisibility(View.GONE);
                this.frameLayout.setVisibility(View.GONE);
                this.rlListLabel.setVisibility(View.GONE);
                this.rlListImage.setVisibility(View.GONE);
                this.durationSetupLayout.setVisibility(View.GONE);
                this.videoSizeSetupLayout.setVisibility(View.GONE);
                this.rlMusic.setVisibility(View.GONE);
                this.filterControlLayout.setVisibility(View.GONE);
                this.effectLayout.setVisibility(View.GONE);
                break;
            case 12: {
                // The text adapter receives the total duration in ticks, the same unit as the seek
                // bar, and is refreshed right after being attached.
                this.textAdapter = new TextOnVideoAdapter(this, (int)this.app.getTotalDuration());
                GridLayoutManager girdLayoutManager = new GridLayoutManager(this, 1, RecyclerView.VERTICAL, false);
                this.rvListTextOnVideo.setLayoutManager(girdLayoutManager);
                this.rvListTextOnVideo.setItemAnimator(new k());
                this.rvListTextOnVideo.setAdapter(this.textAdapter);
                this.textAdapter.refresh();
                this.themeLayout.setVisibility(View.GONE);
                this.textThemeLayout.setVisibility(View.VISIBLE);
                this.filterVideoLayout.setVisibility(View.GONE);
                this.frameLayout.setVisibility(View.GONE);
                this.rlListLabel.setVisibility(View.GONE);
                this.rlListImage.setVisibility(View.GONE);
                this.durationSetupLayout.setVisibility(View.GONE);
                this.videoSizeSetupLayout.setVisibility(View.GONE);
                this.rlMusic.setVisibility(View.GONE);
                this.filterControlLayout.setVisibility(View.GONE);
                this.effectLayout.setVisibility(View.GONE);
                break;
            }
            default:
                this.themeLayout.setVisibility(View.VISIBLE);
                this.textThemeLayout.setVisibility(View.GONE);
                this.filterVideoLayout.setVisibility(View.GONE);
                this.frameLayout.setVisibility(View.GONE);
                this.rlListLabel.setVisibility(View.GONE);
                this.durationSetupLayout.setVisibility(View.GONE);
                this.videoSizeSetupLayout.setVisibility(View.GONE);
                this.rlMusic.setVisibility(View.GONE);
                this.filterControlLayout.setVisibility(View.GONE);
                this.rlListImage.setVisibility(View.GONE);
                this.effectLayout.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * Each handled request code refreshes the preview on return, whatever resultCode is; 104, the
     * code openPickerForResult uses, first reopens the label panel. Other codes do nothing.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode) {
            case 101:
                this.refreshPreview();
                break;
            case 102:
                this.refreshPreview();
                break;
            case 104:
                this.showPanel(10);
                this.refreshPreview();
                break;
            case 105:
                this.refreshPreview();
                break;
            default:
                break;
        }
    }

    /**
     * Handles back, finish and taps on the video area; any other id is ignored.
     */
    public void onClick(View view) {
        int clickId = view.getId();
        if (clickId == R.id.btnBack) {
            this.onBackPressed();
        } else if (clickId == R.id.btnFinish) {
            // Finish needs music: with no dataManager a toast shows and the activity closes
            // without saving.
            if (MyApplication.dataManager != null) {
                // curentTime is the project key written into every table below, so all rows of one
                // project share it.
                long curentTime = System.currentTimeMillis();
                // temp.mp3 is copied to temp_<time>.mp3 in 1 KB chunks; the nested finally blocks
                // close both streams even when a read or write fails.
                File source = new File(AppDirectories.musicDir, "temp.mp3");
                File dest = new File(AppDirectories.musicDir, "temp_" + curentTime + ".mp3");
                ProjectDatabase db = new ProjectDatabase(this.getApplication(), "dataProjects.sqlite");

                try {
                    db.createDataBase();
                    InputStream in = new FileInputStream(source);

                    try {
                        OutputStream out = new FileOutputStream(dest);

                        try {
                            byte[] buf = new byte[1024];
                            int len;

                            while((len = in.read(buf)) > 0) {
                                out.write(buf, 0, len);
                            }
                        } finally {
                            out.close();
                        }
                    } finally {
                        in.close();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                String absoluteSongPath = dest.getAbsolutePath();
                ArrayList<TextItem> textList = MyApplication.textItems;
                ArrayList<ImageItem> imageList = MyApplication.selectedImages;
                // Writes in stages, closing and reopening the database between them: the project
                // row, one tbimages row per selected image in list order, then for each text item
                // its child rows and its tbproject row.
                SQLiteDatabase db1 = db.getWritableDatabase();

                try {
                    ContentValues values = new ContentValues();
                    values.put("numberproject", curentTime);
                    values.put("urlmp3", absoluteSongPath);
                    db1.insert("tbnumberproject", (String)null, values);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                db1.close();
                db1 = db.getWritableDatabase();

                for (int i = 0; i < imageList.size(); ++i) {
                    try {
                        ContentValues values = new ContentValues();
                        values.put("numberproject", curentTime);
                        values.put("path", imageList.get(i).path);
                        db1.insert("tbimages", (String)null, values);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                db1.close();
                db1 = db.getWritableDatabase();

                // Each text item i gets a tbproject row keyed by numberproject and positon, plus
                // rows in four child tables keyed by numberproject and position, one row per list
                // element; the child rows are inserted before the parent row.
                for (int i = 0; i < textList.size(); ++i) {
                    int j;
                    ContentValues values = new ContentValues();
                    values.put("numberproject", curentTime);
                    values.put("positon", i);
                    values.put("typetheme", textList.get(i).typeTheme);
                    values.put("textcontent", textList.get(i).textContent);
                    values.put("textFont", textList.get(i).textFont);
                    values.put("textColor", textList.get(i).textColor);
                    values.put("textColorShadow", textList.get(i).textColorShadow);
                    values.put("textSize", textList.get(i).textSize);
                    values.put("textDx", textList.get(i).textDx);
                    values.put("textDy", textList.get(i).textDy);
                    values.put("dxShadow", textList.get(i).dxShadow);
                    values.put("dyShadow", textList.get(i).dyShadow);
                    values.put("radiusShadow", textList.get(i).radiusShadow);
                    values.put("startFrame", textList.get(i).startFrame);
                    values.put("endFrame", textList.get(i).endFrame);
                    ArrayList<Integer> arrColorAlpha = textList.get(i).arrColorAlpha;

                    // Rows hold no element index, only the owning text's position, so each list is
                    // stored as one row per element in list order.
                    for(j = 0; j < arrColorAlpha.size(); ++j) {
                        try {
                            ContentValues value = new ContentValues();
                            value.put("numberproject", curentTime);
                            value.put("position", i);
                            value.put("arrColorAlpha", arrColorAlpha.get(j));
                            db1.insert("tbarrColorAlpha", (String)null, value);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    arrColorAlpha = textList.get(i).arrColorShadowAlpha;

                    for(j = 0; j < arrColorAlpha.size(); ++j) {
                        try {
                            ContentValues value = new ContentValues();
                            value.put("numberproject", curentTime);
                            value.put("position", i);
                            value.put("arrColorShadowAlpha", arrColorAlpha.get(j));
                            db1.insert("tbarrColorShadowAlpha", (String)null, value);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    arrColorAlpha = textList.get(i).arrTextSize;

                    for(j = 0; j < arrColorAlpha.size(); ++j) {
                        try {
                            ContentValues value = new ContentValues();
                            value.put("numberproject", curentTime);
                            value.put("position", i);
                            value.put("arrTextSize", arrColorAlpha.get(j));
                            db1.insert("tbarrTextSize", (String)null, value);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    // Each point is split into the dx and dy columns of a single row.
                    ArrayList<PointItem> arrPoint = textList.get(i).arrDxDy;

                    for(j = 0; j < arrPoint.size(); ++j) {
                        try {
                            ContentValues value = new ContentValues();
                            value.put("numberproject", curentTime);
                            value.put("position", i);
                            value.put("dx", arrPoint.get(j).dx);
                            value.put("dy", arrPoint.get(j).dy);
                            db1.insert("tbarrDxDy", (String)null, value);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    db1.insert("tbproject", (String)null, values);
                }

                db1.close();
                // Ticks are cancelled and music paused before the hand-off, so the preview does
                // not keep running behind the progress screen.
                this.mainHandler.removeCallbacks(this.playbackController);
                CreateVideoService.isProcessing = false;
                MyApplication.isLoaded = true;
                this.pauseMusic();
                Intent intent = new Intent(this, MainProgressCreate.class);
                intent.setFlags(67108864);
                this.startActivity(intent);
                this.finish();
            } else {
                Toast.makeText(this.getApplication(), "toast_error_no_image_selected", Toast.LENGTH_SHORT).show();
                this.finish();
            }
        } else if (clickId == R.id.video_clicker) {
            // A tap on the video toggles playback according to PlaybackController.isPaused.
            try {
                if (this.playbackController.isPaused) {
                    this.playbackController.resume();
                } else {
                    this.playbackController.pause();
                }
            } catch (Exception ex) {
                Toast.makeText(this.getApplication(), this.getString(R.string.toast_error) + ex, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The window feature and fullscreen flag are set before super.onCreate and setContentView,
     * since requestWindowFeature has to come before content is set.
     */
    public void onCreate(Bundle savedInstanceState) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        this.app = MyApplication.instance;
        this.app.selectedPaths.clear();
        MyApplication.isLoaded = false;
        // A non-empty theme is set aside in previousProject and currentTheme becomes "Empty",
        // which makes the first refreshPreview see a change and refilter every image with the
        // saved theme.
        if (!MyApplication.currentTheme.equalsIgnoreCase("")) {
            this.previousProject = MyApplication.currentTheme;
            MyApplication.currentTheme = "Empty";
        }

        this.setContentView(R.layout.slideshow_creator_activity_preview);
        this.getWindow().addFlags(128);
        this.initViews();
        this.initAds();
        // refreshPreview runs after initViews because its completion step uses the views and
        // playback fields bound there.
        this.refreshPreview();
    }

    /**
     * Both tick loops are stopped here. The music player is released here.
     */
    public void onDestroy() {
        super.onDestroy();
        if (this.adsManager != null) {
            this.adsManager.destroy();
        }

        if (this.mainHandler != null && this.playbackController != null) {
            this.mainHandler.removeCallbacks(this.playbackController);
            this.playbackController.stop();
        }

        if (this.isMediaPlayer != null) {
            this.isMediaPlayer.release();
            this.isMediaPlayer = null;
        }

        // Setting isStopped as well as removing callbacks keeps a run that is already executing
        // from posting itself again.
        if (this.imageLoaderHandler != null && this.imageLoaderRunnable != null) {
            this.imageLoaderRunnable.isStopped = true;
            this.imageLoaderHandler.removeCallbacks(this.imageLoaderRunnable);
        }

    }

    /**
     * Leaving the screen pauses ticks and music; onResume does not restart them, so playback stays
     * paused until the user taps the video.
     */
    public void onPause() {
        super.onPause();
        this.playbackController.pause();
        if (this.adsManager != null) {
            this.adsManager.pause();
        }

        this.pauseMusic();
    }

    public void onResume() {
        super.onResume();
        if (this.adsManager != null) {
            this.adsManager.resume();
        }

    }

    /**
     * First screen measurement: when ScreenSize.height is still 0 and views already exist, it
     * stores the window width and the height minus the status bar, then rebuilds views and ads so
     * sizes taken from ScreenSize use real values. Example: 2340 px with a 63 px status bar gives
     * 2277, and the toolbar becomes 2277 / 16 = 142 px.
     */
    public void onStart() {
        super.onStart();
        if (this.previewLoaderView != null && ScreenSize.height == 0) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            ScreenSize.width = displayMetrics.widthPixels;
            int heightPixels = displayMetrics.heightPixels;
            // The status bar height comes from the platform dimen resource; when that resource is
            // not found, 0 is subtracted.
            int mResourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
            int statusBarHeight = mResourceId > 0 ? this.getResources().getDimensionPixelSize(mResourceId) : 0;
            ScreenSize.height = heightPixels - statusBarHeight;
            this.app.selectedPaths.clear();
            MyApplication.isLoaded = false;
            this.initViews();
            this.initAds();
        }
    }

    public ThemeAdapter themeAdapter;
    public FilterAdapter filterAdapter;
    public EffectAdapter effectAdapter;
    public FrameAdapter frameAdapter;
    public ButtonControlAdapter buttonAdapter;
    public ImageListAdapter imageAdapter;
    public LabelAdapter labelAdapter;
    public TextOnVideoAdapter textAdapter;
    // layouts
    public RelativeLayout themeLayout;
    public RelativeLayout textThemeLayout;
    public RelativeLayout singleThemeLayout;
    public RelativeLayout frameLayout;
    public RelativeLayout filterControlLayout;
    public RelativeLayout effectLayout;
    public RelativeLayout durationSetupLayout;
    public RelativeLayout videoSizeSetupLayout;
    public RelativeLayout rlMusic;
    public RelativeLayout rlListLabel;
    public RelativeLayout rlListImage;
    public RelativeLayout filterVideoLayout;
    public RelativeLayout volumeSoundControlLayout;
    public RelativeLayout fadeSoundControlLayout;
    /**
     * Current frame of the preview; the load started in updatePlaybackProgress sets it on each
     * drawn tick.
     */
    public ImageView previewImageView;
    public ImageView frameImage;
    public ImageView filterImage;
    public View playPauseButton;
    public CardView btnApplySingleThemeSelected;
    public ImageView previewImageForSingleTheme;
    /**
     * Range 0 to the total duration in ticks; progress is the current tick and secondary progress
     * the number of frame paths available.
     */
    public SeekBar songSeekbar;
    public TextView tvEndTime;
    public TextView playTimeView;
    // loader view
    public View previewLoaderView;
    public View finalVideoLoader;
    public TextView tv_loader;
    public LinearLayout filterLoader;
    /**
     * Replaced by c_2.h after each caught load failure and again in refreshPreview.
     */
    public c.c.a.g_2 glideManager;
    // list Adapter
    public RecyclerView buttonControlListRecyclerView;
    public RecyclerView theme2DListRecyclerView;
    public RecyclerView rvFilters;
    public RecyclerView effectListRecyclerView;
    public RecyclerView frameListRecyclerView;
    public RecyclerView rvListTextOnVideo;
    public RecyclerView rvListLabel;
    public RecyclerView rvListImage;
    public RecyclerView filterViewListRecyclerView;
    public CardView rootPlayerView;
    public CardView rootPlayerSingleThemeSelected;
    public AdsManager adsManager;
    public MyApplication app;
    public MediaPlayer isMediaPlayer;
    /**
     * mainHandler runs PlaybackController ticks and imageLoaderHandler runs ImageLoaderRunnable;
     * both post to the main looper, so both loops run on the UI thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public ImageLoaderRunnable imageLoaderRunnable = new ImageLoaderRunnable();
    public Handler imageLoaderHandler = new Handler(Looper.getMainLooper());
    /**
     * Current playback tick, which is also the bar's progress and the index into
     * app.selectedPaths; stop and refreshPreview reset it to 0.
     */
    public int currentImageIndex = 0;
    /**
     * Next index into app.musicPaths for ImageLoaderRunnable.
     */
    public int imageLoadIndex = 0;
    /**
     * True between onStartTrackingTouch and onStopTrackingTouch.
     */
    public boolean isSeekbarChange = false;
    public PlaybackController playbackController = new PlaybackController();
    /**
     * Filter thumbnails, one per FilterPresets.filters entry in the same order, filled by
     * FilterPreviewTask and handed to the preview adapter.
     */
    public ArrayList<Bitmap> filterBitmaps = new ArrayList<>();
    /**
     * "Empty" marks that there is no theme to restore; onCreate replaces it with the theme in
     * effect at launch.
     */
    public String previousProject = "Empty";
    /**
     * Volume slider position, 0 to 100.
     */
    public int musicVolume = 100;
    public FrameLayout frameLayout1;
    public FrameLayout frameLayout2;
    public FrameLayout frameLayout3;
    public FrameLayout frameLayout4;
    public FrameLayout frameLayout5;
    public FrameLayout frameLayout6;
    public FrameLayout frameLayout7;
    public FrameLayout frameLayout8;
    public FrameLayout frameLayout9;
    public Switch fadeInSwitchBtn;
    public Switch fadeOutSwitchBtn;
    public AppCompatActivity currentActivity = this;
    /**
     * Callback for the native filter library: loadImage opens the named file from the app's assets
     * and returns null when it cannot; loadImageOK recycles the bitmap it is given, so a bitmap
     * returned here must not be kept for other use.
     */
    public CGENativeLibrary.LoadImageCallback loadImageCallback = new CGENativeLibrary.LoadImageCallback() {
        public Bitmap loadImage(String name, Object arg) {
            try (InputStream in = getAssets().open(name)) {
                return BitmapFactory.decodeStream(in);
            } catch (IOException ex) {
                return null;
            }
        }

        public void loadImageOK(Bitmap bmp, Object arg) {
            bmp.recycle();
        }
    };

    /**
     * Binds views and builds every panel list. The first selected image, when there is one, is
     * decoded for filter thumbnails. With none selected, the activity finishes.
     */
    public final void initViews() {
        this.previewLoaderView = this.findViewById(R.id.flLoader);
        this.finalVideoLoader = this.findViewById(R.id.flLoaderEffect);
        this.tv_loader = (TextView) this.findViewById(R.id.tvflLoaderEffect);
        // The effect loader starts hidden; refreshPreview and applyEffects show it while they
        // work.
        this.finalVideoLoader.setVisibility(View.GONE);
        this.rootPlayerView = (CardView) this.findViewById(R.id.rootPlayerView);
        this.rootPlayerSingleThemeSelected = (CardView) this.findViewById(R.id.rootPlayerViewSingleSelectTheme);
        this.previewImageView = (ImageView) this.findViewById(R.id.previewImageView1);
        this.frameImage = (ImageView) this.findViewById(R.id.ivFrame);
        // The frame overlay starts invisible, still holding its place in the layout.
        this.frameImage.setVisibility(View.INVISIBLE);
        this.filterImage = (ImageView) this.findViewById(R.id.ivFilter);
        this.songSeekbar = (SeekBar) this.findViewById(R.id.sbPlayTime);
        this.tvEndTime = (TextView) this.findViewById(R.id.tvEndTime);
        this.playTimeView = (TextView) this.findViewById(R.id.tvTime);
        this.playPauseButton = this.findViewById(R.id.ivPlayPause);

        RelativeLayout toolbar = (RelativeLayout) this.findViewById(R.id.toolbar);
        // Toolbar height is one sixteenth of ScreenSize.height, which stays 0 until onStart
        // measures the screen and calls initViews again.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, ScreenSize.height / 16);
        layoutParams.addRule(10, -1);
        toolbar.setLayoutParams(layoutParams);

        this.buttonControlListRecyclerView = (RecyclerView) this.findViewById(R.id.rvButtonControl);
        this.theme2DListRecyclerView = (RecyclerView) this.findViewById(R.id.rvThemes2D);
        this.effectListRecyclerView = (RecyclerView) this.findViewById(R.id.rvEffects);
        this.rvListImage = (RecyclerView) this.findViewById(R.id.rvListImages);
        this.rvFilters = (RecyclerView) this.findViewById(R.id.rvFilters);
        this.filterControlLayout = (RelativeLayout) this.findViewById(R.id.rootViewFilterControl);
        this.filterVideoLayout = (RelativeLayout) this.findViewById(R.id.filterVideoLayout);
        this.filterVideoLayout.setVisibility(View.GONE);
        this.textThemeLayout = (RelativeLayout) this.findViewById(R.id.viewTextOnvideo);
        this.textThemeLayout.setVisibility(View.GONE);
        this.rlListLabel = (RelativeLayout) this.findViewById(R.id.viewListLabels);
        this.rlListLabel.setVisibility(View.GONE);
        this.singleThemeLayout = (RelativeLayout) this.findViewById(R.id.viewSelectSingleTheme);
        this.singleThemeLayout.setVisibility(View.GONE);
        this.frameLayout = (RelativeLayout) this.findViewById(R.id.rootViewFrameControl);
        this.rlMusic = (RelativeLayout) this.findViewById(R.id.rootViewMusic);
        this.volumeSoundControlLayout = (RelativeLayout) this.findViewById(R.id.viewVolumeSoundControl);
        this.volumeSoundControlLayout.setVisibility(View.GONE);
        this.fadeSoundControlLayout = (RelativeLayout) this.findViewById(R.id.viewFadeSoundControl);
        this.fadeSoundControlLayout.setVisibility(View.GONE);
        this.effectLayout = (RelativeLayout) this.findViewById(R.id.rootViewEffectControl);
        this.rlListImage = (RelativeLayout) this.findViewById(R.id.rlRootViewListImage);
        this.themeLayout = (RelativeLayout) this.findViewById(R.id.rootViewTheme);
        this.themeLayout.setVisibility(View.GONE);
        this.durationSetupLayout = (RelativeLayout) this.findViewById(R.id.rvDuration);
        this.videoSizeSetupLayout = (RelativeLayout) this.findViewById(R.id.rvVideoSize);
        this.frameListRecyclerView = (RecyclerView) this.findViewById(R.id.rvFrame);
        this.rvListLabel = (RecyclerView) this.findViewById(R.id.rv_list_labels);
        this.rvListTextOnVideo = (RecyclerView) this.findViewById(R.id.rvTextonvideo);
        this.btnApplySingleThemeSelected = (CardView) this.findViewById(R.id.btnApplySingleThemeSelected);
        this.previewImageForSingleTheme = (ImageView) this.findViewById(R.id.previewImageForSingleTheme);
        this.findViewById(R.id.video_clicker).setOnClickListener(this);
        this.songSeekbar.setOnSeekBarChangeListener(this);
        // Registered before any filter thumbnail is built, so images the native filters load by
        // name are read through loadImageCallback.
        CGENativeLibrary.setLoadImageCallback(this.loadImageCallback, null);
        this.filterLoader = (LinearLayout)this.findViewById(R.id.flLoaderFilterVideo);
        // The filter loader stays visible until FilterPreviewTask finishes.
        this.filterLoader.setVisibility(View.VISIBLE);
        // Decoded on the main thread; with no selected image it stays null and the task below is
        // not started.
        Bitmap selectedBitmap = MyApplication.selectedImages.size() > 0 ? BitmapUtils.decodeFile(MyApplication.selectedImages.get(0).path) : null;
        this.filterViewListRecyclerView = (RecyclerView) this.findViewById(R.id.rvFilterView);
        this.filterViewListRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        this.filterViewListRecyclerView.setHasFixedSize(true);
        if (MyApplication.selectedImages.size() > 0) {
            (new FilterPreviewTask()).execute(new Bitmap[]{selectedBitmap});
        }
        findViewById(R.id.btnBack).setOnClickListener(this);
        findViewById(R.id.btnFinish).setOnClickListener(this);
        this.resizePlayers();
        LayoutInflater.from(this);
        this.glideManager = c_2.h(this);
        // The bar's range is the total duration in ticks; 600 ticks show 00:15 on the end label.
        this.songSeekbar.setMax((int)this.app.getTotalDuration());
        int totalSecs = (int) (this.app.getTotalDuration() / 40.0F);
        int totalMinutes = totalSecs / 60;
        this.tvEndTime.setText(String.format("%02d:%02d", totalMinutes, totalSecs % 60));
        if (MyApplication.selectedImages.size() > 0) {
            // The first selected image fills both previews until playback frames arrive.
            this.glideManager.l(MyApplication.selectedImages.get(0).uri).B(this.previewImageView);
            this.glideManager.l(MyApplication.selectedImages.get(0).uri).B(this.previewImageForSingleTheme);

            try {
                this.setupFrameList(ObjectFrame.TypeFrame.LANDSCAPE);
                this.setupEffectList(ConfigValues.TypeEffect.EFFECT1);
                this.filterAdapter = new FilterAdapter(this);
                GridLayoutManager girdLayoutManager = new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false);
                this.rvFilters.setLayoutManager(girdLayoutManager);
                this.rvFilters.setItemAnimator(new k());
                this.rvFilters.setAdapter(this.filterAdapter);
                SeekBar seekbar_filter = (SeekBar)this.findViewById(R.id.seekbar_filter);
                // The filter slider runs 0 to 255 and starts at 255; FilterSeekBarListener handles
                // changes.
                seekbar_filter.setMax(255);
                seekbar_filter.setProgress(255);
                seekbar_filter.setOnSeekBarChangeListener(new FilterSeekBarListener(this));
                this.buttonAdapter = new ButtonControlAdapter(this);
                girdLayoutManager = new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false);
                this.buttonControlListRecyclerView.setLayoutManager(girdLayoutManager);
                this.buttonControlListRecyclerView.setItemAnimator(new k());
                this.buttonControlListRecyclerView.setAdapter(this.buttonAdapter);
                this.singleThemeLayout.setVisibility(View.GONE);
                this.singleThemeLayout.setOnClickListener(new SongSingleClickListener(this));
                ObjectThemeForVideo.TypeTheme typeTheme = ObjectThemeForVideo.TypeTheme.THEME_2D;
                this.setupSingleThemeList(typeTheme);
                ((RadioGroup)this.findViewById(R.id.rdgSelsectSingleTheme)).setOnCheckedChangeListener(new SingleThemeGroupCheckListener(this));
                this.setupThemeList(typeTheme, true);
                ((RadioGroup)this.findViewById(R.id.rdgTheme)).setOnCheckedChangeListener(new ThemeGroupCheckListener(this));
                this.setupMusicControls();
                this.updateDurationText();
                ((RadioGroup)this.findViewById(R.id.rdgFrame)).setOnCheckedChangeListener(new FrameGroupCheckListener(this));
                ((RadioGroup)this.findViewById(R.id.rdgEffect)).setOnCheckedChangeListener(new EffectGroupCheckListener(this));
                this.setupFrameButtons();
                // Panel 1 is the opening panel: theme list shown, every other panel hidden.
                this.showPanel(1);
            } catch (Exception ex) {
                // A setup failure shows a toast, but music still starts below.
                Toast.makeText(this.getApplication(), this.getString(R.string.toast_error) + ex, Toast.LENGTH_SHORT).show();
                ex.printStackTrace();
            }

            this.startMusic();
        } else {
            // finish is called from inside initViews, so onCreate still goes on to initAds and
            // refreshPreview afterwards.
            this.finish();
        }

    }

    /**
     * Shows app.zoomScale with an "s" suffix and rebinds the change button on each call, handing
     * its listener this label view.
     */
    public final void updateDurationText() {
        TextView tvDuration = (TextView) this.findViewById(R.id.tvDurationShow);
        tvDuration.setText(this.app.zoomScale + "s");
        this.findViewById(R.id.btnChangeDuration).setOnClickListener(new DurationClickListener(this, tvDuration));
    }

    // Nested Class
    public class ImageLoaderRunnable implements Runnable {
        /**
         * Ends the reposting; onDestroy and the end-of-list branch set it.
         */
        public boolean isStopped = false;
        public long lastTick = 0L;

        /**
         * Preloads one entry of app.musicPaths per run into an ImagePreloadTarget, then reposts
         * itself 30 ms later until stopped. It holds the activity lock, the same one
         * updatePlaybackProgress takes.
         */
        public void run() {
            synchronized(PreviewActivity.this) {
                try {
                    // The limit is 40 loads per gap between images: 5 image items give (5 - 1) *
                    // 40 = 160, so indexes 0 to 159 load and the loop stops at 160. With one item
                    // the limit is 0 and it stops at once.
                    int totalCount = (int)((float)(app.imageItems.size() - 1) * 40.0F);
                    if (imageLoadIndex >= totalCount) {
                        imageLoadIndex = totalCount;
                        imageLoaderRunnable.isStopped = true;
                        imageLoaderHandler.removeCallbacks(imageLoaderRunnable);
                    } else {
                        String imagePath = app.musicPaths.get(imageLoadIndex);
                        ((c.c.a.f_2) glideManager.n(app.musicPaths.get(imageLoadIndex))
                                .n(new c.c.a.p.c_2("image/*", System.currentTimeMillis(), 0)))
                                .a(new e_2().e(c.c.a.k.i.i.a)).z(new ImagePreloadTarget(PreviewActivity.this));
                        ++imageLoadIndex;
                    }
                } catch (Exception ex) {
                    // A failed load replaces glideManager and leaves imageLoadIndex unchanged, so
                    // the same entry is tried on the next run.
                    glideManager = c_2.h(PreviewActivity.this);
                }

            }

            // Checked after the lock is released; the stop branch sets the flag on
            // imageLoaderRunnable, the instance that gets posted.
            if (!this.isStopped) {
                imageLoaderHandler.postDelayed(imageLoaderRunnable, Math.round(30.0F));
            }
        }
    }

    /**
     * Holds the play, pause and stop state of the preview and is itself the tick posted on
     * mainHandler. isPaused both ends reposting in run and decides what a tap on the video does.
     */
    public class PlaybackController implements Runnable {
        public boolean isPaused;

        public PlaybackController() {
            new ArrayList<>();
            this.isPaused = false;
        }

        /**
         * Sets isPaused so the next run does not repost, pauses music and fades the play button in
         * over 500 ms; ShowButtonListener makes it visible as the fade starts. A tick already
         * posted still runs once.
         */
        public void pause() {
            try {
                this.isPaused = true;
                pauseMusic();
                Animation fadeIn = new AlphaAnimation(0.0F, 1.0F);
                fadeIn.setDuration(500L);
                fadeIn.setFillAfter(true);
                playPauseButton.startAnimation(fadeIn);
                fadeIn.setAnimationListener(new ShowButtonListener());
            } catch (Exception ex) {
                Toast.makeText(getApplication(), getString(R.string.toast_error) + ex, Toast.LENGTH_SHORT).show();
            }

        }

        /**
         * Clears isPaused, starts the player if it is not playing, posts the first tick 30 ms
         * ahead and fades the play button out over 500 ms; HideButtonListener hides it when the
         * fade ends.
         */
        public void resume() {
            try {
                this.isPaused = false;
                if (isMediaPlayer != null && !isMediaPlayer.isPlaying()) {
                    isMediaPlayer.start();
                }

                mainHandler.postDelayed(playbackController, Math.round(30.0F));
                Animation fadeOut = new AlphaAnimation(1.0F, 0.0F);
                fadeOut.setDuration(500L);
                fadeOut.setFillAfter(true);
                fadeOut.setAnimationListener(new HideButtonListener());
                playPauseButton.startAnimation(fadeOut);
            } catch (Exception ex) {
                Toast.makeText(getApplication(), getString(R.string.toast_error) + ex, Toast.LENGTH_SHORT).show();
            }

        }

        /**
         * Pauses, rewinds to tick 0, stops the player and rebuilds it through prepareMusic, since
         * a stopped MediaPlayer must be prepared again before it can start.
         */
        public void stop() {
            try {
                this.pause();
                currentImageIndex = 0;
                if (isMediaPlayer != null) {
                    isMediaPlayer.stop();
                }

                prepareMusic();
                // setProgress(0) also reaches onProgressChanged, which sets currentImageIndex to 0
                // again.
                songSeekbar.setProgress(currentImageIndex);
            } catch (Exception ex) {
                Toast.makeText(getApplication(), getString(R.string.toast_error) + ex, Toast.LENGTH_SHORT).show();
            }

        }

        /**
         * One tick, then a repost 30 ms later unless paused; once a paused tick skips the repost,
         * only resume starts the loop again.
         */
        public void run() {
            try {
                updatePlaybackProgress();
                if (!this.isPaused) {
                    mainHandler.postDelayed(playbackController, Math.round(30.0F));
                }
            } catch (Exception e) {
                Toast.makeText(getApplication(), getString(R.string.toast_error) + e, Toast.LENGTH_SHORT).show();
            }

        }

        /**
         * Makes the button visible as soon as the fade-in starts; the other callbacks do nothing.
         */
        public class ShowButtonListener implements Animation.AnimationListener {
            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
                playPauseButton.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Keeps the button visible while it fades out and hides it when the fade ends.
         */
        public class HideButtonListener implements Animation.AnimationListener {
            @Override
            public void onAnimationEnd(Animation animation) {
                playPauseButton.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
                playPauseButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds filter thumbnails off the main thread from the first selected image and installs the
     * preview adapter when done.
     */
    public class FilterPreviewTask extends AsyncTask<Bitmap, Integer, Void> {

        protected void onPreExecute() {
            filterLoader.setVisibility(View.VISIBLE);
        }

        protected Void doInBackground(Bitmap... bitmaps) {
            // filterBitmaps is cleared and refilled from the background thread; the adapter is
            // created only in onPostExecute, after the list is complete.
            filterBitmaps.clear();
            ArrayList<Bitmap> targetList = filterBitmaps;
            Bitmap sourceBitmap = bitmaps[INITIAL_INDEX];
            ArrayList<Bitmap> filteredBitmaps = new ArrayList<>();
            // A shared EGL context is created and made current on this worker thread before the
            // handler renders.
            SharedEglContext sharedContext = SharedEglContext.create();
            EGL10 egl = sharedContext.egl;
            EGLDisplay display = sharedContext.display;
            EGLSurface surface = sharedContext.surface;
            // If making the context current fails, the error code is read and discarded and
            // rendering still goes ahead.
            if (!egl.eglMakeCurrent(display, surface, surface, sharedContext.eglContext)) {
                sharedContext.egl.eglGetError();
            }
            CGEImageHandler handler = new CGEImageHandler();
            // A single handler holds the source bitmap; each preset's config is set and processed
            // in turn, so the results follow the order of FilterPresets.filters.
            handler.initWithBitmap(sourceBitmap);
            // render one thumbnail per filter preset
            for (FilterPresets.FilterConfig filterConfig : FilterPresets.filters) {
                handler.setFilterWithConfig(filterConfig.config);
                handler.processFilters();
                filteredBitmaps.add(handler.getResultBitmap());
            }
            // Handler and context are released before the results are added to filterBitmaps.
            handler.release();
            sharedContext.release();
            targetList.addAll(filteredBitmaps);
            return null;
        }

        protected void onPostExecute(Void nullValue) {
            filterLoader.setVisibility(View.GONE);
            // The adapter gets the thumbnails together with the preset list in the same order,
            // plus a FilterTaskCallback built from this task.
            filterViewListRecyclerView.setAdapter(new FilterPreviewAdapter(filterBitmaps, new FilterTaskCallback(this), getApplicationContext(), Arrays.asList(FilterPresets.filters)));
            filterLoader.setVisibility(View.GONE);
        }
    }

    /**
     * When started, calls b() on the object c_2.d returns for this activity, on its own thread.
     */
    public class CacheClearThread extends Thread {

        public void run() {
            c_2.d(PreviewActivity.this).b();
        }
    }
}
