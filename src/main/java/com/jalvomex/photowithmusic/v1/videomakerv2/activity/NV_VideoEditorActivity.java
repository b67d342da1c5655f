/*
 * Runs an editor screen for a rendered slideshow project. onCreate reads the project folder's
 * python.json into static image items and video properties. onStart builds a MediaPlayer for the
 * chosen background music and an ExoPlayer for projectDir/output.mp4, and onStop releases both.
 * The play button, single taps on the video and the player's ended state keep the two players in
 * step, and the video's own audio is muted whenever music starts. Music is decoded on a background
 * thread that posts its result to the main thread for the waveform; picking an image or new music
 * comes back through onActivityResult.
 */
package com.jalvomex.photowithmusic.v1.videomakerv2.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ui.videolist.ImagePickerAdapter;
import app.ads.AdBannerManager;
import app.ads.AdManager;
import clicks.DeleteClickListener;
import clicks.ItemClickListener;
import app.preview.listeners.MultiActionClickListener;
import app.callbacks.DialogButtonClickListener;
import app.callbacks.FadeOutSwitchListener;
import app.callbacks.SecondaryActionClickListener;
import app.callbacks.SlideshowState;
import app.listeners3.SwitchClickListener;
import app.listeners3.ViewClickListener;
import graphics.DrawingHelpers;
import template.model.TemplateRange;
import app.editor.overlay.ClickRouter;
import app.ads.config.AdPreferences;
import app.callbacks2.DelegatingCallback;
import app.stickers.ClickHandler;
import app.listeners2.ClickDispatcher;
import app.tasks2.TaskRunnable;
import app.handlers.ActionClickListener;
import app.listeners4.WatermarkDialogClickListener;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageOptions;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.BaseActivity;
import com.jalvomex.photowithmusic.v1.mp3cutter.SoundFile;
import com.jalvomex.photowithmusic.v1.mp3cutter.ultils.WaveformView;
import com.jalvomex.photowithmusic.v1.videomakerv2.utils.Constant;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;

import com.google.android.exoplayer2.source.ProgressiveMediaSource;

import org.json.JSONObject;

import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;

public class NV_VideoEditorActivity extends BaseActivity {

    /**
     * Set to this in onCreate, then used as the Context for the players, the adapter and toasts,
     * including inside anonymous listeners.
     */
    public NV_VideoEditorActivity activity;
    public PlayerView playerView;
    public ProgressBar progressBar;
    public ImageView ivSaveVideo;
    /**
     * Count of entries in the JSON "images" array; it is passed to the image adapter and saved as
     * a string in onSaveInstanceState.
     */
    public int totalImages;
    public static ArrayList<String> imageFiles;
    /**
     * Project folder taken from the "filepath" intent extra; both python.json and output.mp4 are
     * read from it.
     */
    public static String projectDir;
    public static String exportPath;

    /**
     * One entry per JSON image, in file order; onCreate stores the image width in startTime and
     * its height in endTime, and onActivityResult uses that pair as the crop aspect ratio.
     */
    public static ArrayList<TemplateRange> imageItems;
    public String imageRatio,
            videoResolution,
            imageList,
            colorKeyRand,
            picturePath,
            optVideo;
    /**
     * Duration string from the JSON "video" object, kept as text and also written to the saved
     * instance state.
     */
    public static String duration;
    /**
     * Path of the GIF written by copyWatermarkGif; a failed copy leaves it unchanged.
     */
    public static String watermarkPath;
    /**
     * Set again in onCreate: it stays true unless AdPreferences reports the user as premium.
     */
    public static boolean showWatermark = true;
    public String ffCmd,
            ffCmdUser,
            ffCmdVideo;
    public SimpleExoPlayer player;
    /**
     * Parsed python.json of the current project, kept static once onCreate has read it.
     */
    public static JSONObject videoJson;
    public LinearLayout viewRemoveWatermark;
    public TextView btnTryAgain;
    public LinearLayout layoutTryAgain;

    public ImagePickerAdapter imageAdapter;
    public RecyclerView rvImages;

    public RelativeLayout rootWaveSoundBg;
    public WaveformView waveformView;
    public SoundFile soundFile;
    public Handler handler;
    /**
     * Set in startWaveform at the moment handler is created; the decode thread posts its result
     * only when this is true.
     */
    public boolean handlerReady;
    public float displayDensity;
    public long startTimeMillis;
    /**
     * Music position in milliseconds at which the waveform update pauses playback; startWaveform
     * sets it to Constant.durationVideo plus 100.
     */
    public int durationLimit = 0;
    public int waveformWidth;

    /**
     * True while music is meant to be playing; the waveform update moves the playback marker only
     * while this is set.
     */
    public boolean isPlaying;
    /**
     * Index into imageItems used by both crop steps in onActivityResult; it must not change
     * between them, or the cropped file lands on a different item than the one whose ratio was
     * used.
     */
    public int selectedIndex = 0;
    public MediaPlayer mediaPlayer = null;
    /**
     * An empty string means no music; the play and pause branches test it with
     * equalsIgnoreCase("") before touching mediaPlayer.
     */
    public static String musicPath = "";
    /**
     * Set when ExoPlayer reports its ended state; the play button then restarts both players from
     * the beginning instead of toggling.
     */
    public boolean playbackEnded = false;
    public View buttonVideoControl;

    public RelativeLayout viewVolumeControl;
    public RelativeLayout viewFadeControl;
    public TextView tvSeekbarVolume;
    public TextView tvValueShow;
    public SeekBar seekbarValue;
    /**
     * Music volume in percent, 0 to 100 from the seek bar; 100 maps to the full volume 1.0f.
     */
    public int volumeProgress = 100;
    public Switch switchFadeIn;
    public Switch switchFadeOut;

    /**
     * SimpleCache allows only one instance per cache directory, so one instance is kept in this
     * static holder and reused by every later setupPlayer call in the process.
     */
    public static final class CacheHolder {
        public static SimpleCache cache;
    }

    /**
     * Empty object handed to ImagePickerAdapter as its fourth constructor argument.
     */
    public final class NoOpCallback {
    }

    /**
     * The thread that decodes the music for the waveform; TaskRunnable (3) hands its result to the
     * waveform through activity.
     */
    public class SoundLoadThread extends Thread {
        public final NV_VideoEditorActivity activity = NV_VideoEditorActivity.this;
    }

    // Starts the background music of the given activity and shows its waveform
    public static void startMusic(NV_VideoEditorActivity activity) {
        // Does nothing when musicPath was empty or prepareMusic failed, since mediaPlayer is then
        // null; every call that does play also starts a new decode thread through startWaveform.
        if (activity.mediaPlayer != null) {
            activity.mediaPlayer.start();
            activity.isPlaying = true;
            activity.startWaveform();
        }
    }

    public NV_VideoEditorActivity() {
        // Each new instance clears the static export path left behind by an earlier one.
        exportPath = "";
    }

    /**
     * Copies one of two raw GIF resources into pathImageProcessing, creating the folder first, and
     * records the written path in watermarkPath: watermark_2 becomes watermark.gif when
     * showWatermark is true, otherwise watermark becomes non_watermark.gif. Any I/O error is
     * printed and leaves watermarkPath as it was.
     */
    public final void copyWatermarkGif(String pathImageProcessing, boolean showWatermark) {
        try {
            if (showWatermark) {
                InputStream ins = getResources().openRawResource(R.raw.watermark_2);
                File file = new File(pathImageProcessing);
                file.mkdirs();
                FileOutputStream fos = new FileOutputStream(pathImageProcessing + "/watermark.gif");
                byte[] buf = new byte[1024];
                int len;
                try {
                    // Copies in 1024-byte chunks until read returns -1 at the end of the resource;
                    // the finally block closes both streams even when a write throws.
                    while ((len = ins.read(buf)) > 0) {
                        fos.write(buf, 0, len);
                    }
                } finally {
                    ins.close();
                    fos.close();
                }
                watermarkPath = pathImageProcessing + "/watermark.gif";
            } else {
                InputStream ins = getResources().openRawResource(R.raw.watermark);
                File file = new File(pathImageProcessing);
                file.mkdirs();
                FileOutputStream fos = new FileOutputStream(pathImageProcessing + "/non_watermark.gif");
                byte[] buf = new byte[1024];
                int len;
                try {
                    while ((len = ins.read(buf)) > 0) {
                        fos.write(buf, 0, len);
                    }
                } finally {
                    ins.close();
                    fos.close();
                }
                watermarkPath = pathImageProcessing + "/non_watermark.gif";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @noinspection deprecation
     */
    public final void prepareMusic() {
        // Builds a fresh MediaPlayer for musicPath with the saved volume and starts the waveform,
        // but does not start playback; startMusic does that.
        if (!musicPath.equalsIgnoreCase("")) {
            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(musicPath);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // prepare blocks until the file is ready, so start and getCurrentPosition can be
                // called as soon as this returns.
                mediaPlayer.prepare();
                mediaPlayer.setVolume(Constant.volumeMusicBackground, Constant.volumeMusicBackground);
                startWaveform();
            } catch (Exception e) {
                e.toString();
                // The catch covers setDataSource, prepare and startWaveform; on any failure the
                // player is released and mediaPlayer set to null, which is the state the music
                // branches elsewhere test before acting.
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    /**
     * Creates a new ExoPlayer bound to playerView on each onStart and attaches the state listener;
     * it must run before pausePlayer, which dereferences player.
     */
    public final void setupPlayer() {
        player = new SimpleExoPlayer.Builder(activity,
                new DefaultRenderersFactory(getApplicationContext()))
                .setTrackSelector(new DefaultTrackSelector()).build();
        playerView.setPlayer(player);
        if (CacheHolder.cache == null) {
            File file = new File(getCacheDir(), "exoCache1");
            LeastRecentlyUsedCacheEvictor evictor = new LeastRecentlyUsedCacheEvictor(1073741824L); //1 GigaByte = 1073741824 byte
            CacheHolder.cache = new SimpleCache(file, evictor, null, false);
        }
        SimpleCache cache = CacheHolder.cache;
        DefaultDataSourceFactory upstreamFactory = new DefaultDataSourceFactory(activity, "MyJalvoMexApplication", null);
        // Reads go through the shared cache before the upstream factory; flags 0 selects
        // CacheDataSource's default behaviour.
        CacheDataSourceFactory dataSourceFactory = new CacheDataSourceFactory(cache, upstreamFactory, 0);

        try {
            // The video is loaded, and the touch gestures are installed, only when Constant.selectedTemplate has a
            // non-empty videoUrl. Playback itself always reads the local projectDir/output.mp4
            // through the cache.
            if (Constant.selectedTemplate != null) {
                if (!TextUtils.isEmpty(Constant.selectedTemplate.videoUrl)) {
                    ProgressiveMediaSource videoSource = new ProgressiveMediaSource.Factory(
                            dataSourceFactory,
                            new DefaultExtractorsFactory())
                            .setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy())
                            .createMediaSource(MediaItem.fromUri(Uri.parse(projectDir + "/output.mp4")));
                    // resetPosition true starts from 0; the play-when-ready set next is undone
                    // right away by pausePlayer in onStart, so the screen opens with the video
                    // paused.
                    player.prepare(videoSource, true, false);
                    player.setPlayWhenReady(true);
                    // Repeat mode 0 is off, so the video stops at its end and the listener's ended
                    // branch runs.
                    player.setRepeatMode(0);
                    playerView.hideController();
                    // Every touch goes to the gesture detector and is reported as handled, so
                    // playerView's own controller does not react to taps.
                    playerView.setOnTouchListener(new View.OnTouchListener() {
                        // A double tap only calls player.setPlayWhenReady(true), and only when player.getPlayWhenReady() is
                        // false. A single tap takes the same branches as the play/pause button,
                        // keeping the music player in step with the video.
                        GestureDetector gestureDetector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
                            @Override
                            public boolean onDoubleTap(MotionEvent e) {
                                if (!player.getPlayWhenReady()) {
                                    player.setPlayWhenReady(true);
                                }
                                return super.onDoubleTap(e);
                            }

                            @Override
                            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                                // A fling counts as a swipe back only when it moves right to left
                                // by more than 100 and less than 1000 pixels: from x 800 to x 500
                                // gives 300 and calls onBackPressed, while 500 to 800 gives -300
                                // and is ignored.
                                super.onFling(e1, e2, velocityX, velocityY);
                                float pos1X = e1.getX();
                                float pos2X = e2.getX();
                                float distanceSwipe = pos1X - pos2X;
                                float distanceSwipeX = Math.abs(distanceSwipe);
                                if (distanceSwipeX > 100 && distanceSwipeX < 1000) {
                                    if (distanceSwipe > 0) {
                                        onBackPressed();
                                    }
                                }
                                return true;
                            }

                            @Override
                            public boolean onSingleTapUp(MotionEvent e) {
                                super.onSingleTapUp(e);
                                if (!player.getPlayWhenReady()) {
                                    player.setPlayWhenReady(true);
                                    if (!musicPath.equalsIgnoreCase("")) {
                                        if (mediaPlayer != null) {
                                            player.setVolume(0f);
                                            startMusic(NV_VideoEditorActivity.this);
                                        }
                                    }
                                } else {
                                    player.setPlayWhenReady(false);
                                    if (!musicPath.equalsIgnoreCase("")) {
                                        if (mediaPlayer != null) {
                                            player.setVolume(0f);
                                            mediaPlayer.pause();
                                        }
                                    }
                                }
                                return true;
                            }
                        });

                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // The detector decides between single tap, double tap and fling; the
                            // return value below marks the event consumed whatever the detector
                            // found.
                            gestureDetector.onTouchEvent(event);
                            return true;
                        }
                    });
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
            e.toString();
        }
        player.addListener(new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // State 3 is ready: the duration plus 100 ms is stored globally, so a 15000 ms
                // video gives 15100, and startWaveform adds another 100 for its limit.
                if (playbackState == 3) {
                    Constant.durationVideo = (int) player.getDuration() + 100;
                }
                // The spinner shows only in state 2, buffering, and is hidden in every other
                // state.
                progressBar.setVisibility(playbackState == 2 ? View.VISIBLE : View.INVISIBLE);
                // State 4 is ended: the music is paused and rewound so that the next start lines
                // up with the beginning of the video.
                if (playbackState == 4) {
                    playbackEnded = true;
                    if (mediaPlayer != null) {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                        }
                        mediaPlayer.seekTo(0);
                    }
                }
            }

            @Override
            @SuppressLint("WrongConstant")
            public void onPlayerError(ExoPlaybackException error) {
                // Only errors whose message contains "Unable to connect" show the retry layout;
                // other errors leave the screen as it is.
                if (error != null && error.getMessage() != null) {
                    if (error.getMessage().contains("Unable to connect")) {
                        playerView.hideController();
                        layoutTryAgain.setVisibility(View.VISIBLE);
                    }
                }
            }

            // The remaining callbacks are empty overrides; this listener acts only on state
            // changes and errors.
            @Override
            public void onTimelineChanged(Timeline timeline, int reason) {
            }

            @Override
            public void onLoadingChanged(boolean value) {
            }

            @Override
            public void onShuffleModeEnabledChanged(boolean value) {
            }

            @Override
            public void onSeekProcessed() {
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            }

            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
            }

            @Override
            public void onPositionDiscontinuity(int value) {
            }

            @Override
            public void onIsPlayingChanged(boolean value) {
            }

            @Override
            public void onPlaybackSuppressionReasonChanged(int value) {
            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }
        });
    }

    public final void startWaveform() {
        // The waveform container is shown before decoding finishes; it stays empty until the
        // posted result arrives.
        rootWaveSoundBg.setVisibility(View.VISIBLE);

        // A handler on the main looper so the decode thread's result is applied on the UI thread.
        this.handler = new Handler(Looper.getMainLooper());
        this.handlerReady = true;
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        this.displayDensity = metrics.density;

        this.startTimeMillis = System.currentTimeMillis();
        // With Constant.durationVideo at 15100 the limit becomes 15200 ms of music position.
        // mediaPlayer must be non-null here, which every caller checks or has just ensured.
        this.durationLimit = Constant.durationVideo + 100;
        // When the music runs out on its own, both players are paused together through
        // pausePlayback.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            synchronized public void onCompletion(MediaPlayer mediaPlayer) {
                pausePlayback();
            }
        });
        this.waveformView.setListener(new WaveformView.WaveformListener() {
            @Override
            public void onWaveformMeasured() {
                // Runs each time the waveform view reports a measure; while playing, it maps the
                // music position to pixels, moves the playback marker, and pauses both players
                // once the position reaches durationLimit, so music longer than the video stops
                // with it.
                waveformWidth = waveformView.getMeasuredWidth();
                if (isPlaying) {
                    // Locks on the activity so reading the position, moving the marker and the
                    // pause check happen as one step.
                    synchronized (NV_VideoEditorActivity.this) {
                        int now = mediaPlayer.getCurrentPosition();
                        int playbackPixels = waveformView.millisecsToPixels(now);
                        waveformView.setPlayback(playbackPixels);
                        if (now >= durationLimit) {
                            pausePlayback();
                        }
                        waveformView.invalidate();
                    }
                }
            }

            @Override
            public void onTouchDown(float x) {
            }

            @Override
            public void onDragMove(float x) {
            }

            @Override
            public void onDragEnd() {
            }

            @Override
            public void onFling(float x) {
            }
        });
        // Progress listener handed to SoundFile.create while the file is being decoded.
        SoundFile.ProgressListener listener = new DelegatingCallback(this, 6);
        Thread loadSoundFileThread = new SoundLoadThread() {
            @Override
            public void run() {
                try {
                    // Decodes the whole music file on this thread; a null result means there is
                    // nothing to draw, so the thread ends without posting.
                    soundFile = SoundFile.create(musicPath, listener);
                    if (soundFile == null) {
                        return;
                    }
                    if (handlerReady) {
                        // The runnable is given this thread, whose activity field leads back to
                        // this screen.
                        handler.post(new TaskRunnable(this, 3));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    e.toString();
                }
            }
        };
        // Each call starts a separate thread, so onStart, the play button after the end and a
        // music change each start their own decode.
        loadSoundFileThread.start();
    }

    /**
     * Pauses the video, then the music if one is set and currently playing, and clears isPlaying
     * so the waveform marker stops moving; the completion listener and the waveform limit both end
     * here.
     */
    public final void pausePlayback() {
        if (player != null)
            player.setPlayWhenReady(false);
        if (!musicPath.equalsIgnoreCase("")) {
            if ((mediaPlayer != null) && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
        // isPlaying is cleared only when the waveform view exists.
        if (waveformView != null) {
            isPlaying = false;
        }
    }

    /**
     * Pauses only the video and leaves the music player as it is; player must already be built by
     * setupPlayer.
     */
    public final void pausePlayer() {
        player.setPlayWhenReady(false);
        player.getPlaybackState();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent arriving at the running screen releases the current video player.
        player.release();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);

        // First crop step: an image returned for request code 9162 is cropped at the selected
        // item's stored width and height as a fixed aspect ratio, so 540 by 960 gives a 9:16 crop
        // box, and CropImageActivity is started for request code 203 with the source and options
        // inside a bundle.
        if (requestCode == 9162 && resultCode == RESULT_OK) {
            Uri imageUri = result.getData();
            // These reads sit outside the try, so an imageItems without an entry at selectedIndex
            // throws here instead of being caught.
            int startTime = imageItems.get(selectedIndex).startTime;
            int endTime = imageItems.get(selectedIndex).endTime;
            try {
                if (imageUri != null) {
                    CropImageOptions cropImageOptions = new CropImageOptions();
                    cropImageOptions.aspectRatioX = startTime;
                    cropImageOptions.aspectRatioY = endTime;
                    cropImageOptions.fixAspectRatio = true;
                    cropImageOptions.validate();
                    cropImageOptions.validate();
                    Intent intent = new Intent();
                    intent.setClass(this, CropImageActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", imageUri);
                    bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", cropImageOptions);
                    intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
                    startActivityForResult(intent, 203);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 203) {
            // Second step: the cropped file's path replaces the selected item's path and the strip
            // redraws; a cancelled crop leaves the item unchanged.
            if (result == null) return;
            if (resultCode == RESULT_OK) {
                Uri imageUri = CropImage.getActivityResult(result).getUri();
                imageItems.get(selectedIndex).path = imageUri.getPath();
                imageAdapter.notifyDataSetChanged();
                rvImages.setAdapter(imageAdapter);
            }
        } else if (resultCode == 204) {
            CropImage.getActivityResult(result);
        } else if (resultCode == 101) {
            if (SlideshowState.selectedMediaSource == null) {
                return;
            }
            Toast.makeText(activity, "Change Mp3 Done", Toast.LENGTH_SHORT).show();
            musicPath = SlideshowState.selectedMediaSource.path;

            ((TextView) findViewById(R.id.tv_title_music_background)).setText(DrawingHelpers.substringAfterLast(musicPath, "/", 1));
            // The video is muted and rewound to line up with the new music, which prepareMusic
            // loads but does not start.
            player.setVolume(0f);
            player.seekTo(0);
            isPlaying = true;
            prepareMusic();
        }
    }

    @Override
    public final void onBackPressed() {
        // Back first closes whichever sound panel is open; only with both closed does it ask
        // through the discard dialog.
        if (viewVolumeControl.getVisibility() == View.VISIBLE || viewFadeControl.getVisibility() == View.VISIBLE) {
            if (viewVolumeControl.getVisibility() == View.VISIBLE) {
                viewVolumeControl.setVisibility(View.GONE);
            }
            if (viewFadeControl.getVisibility() == View.VISIBLE) {
                viewFadeControl.setVisibility(View.GONE);
            }
        } else {
            Dialog dialogDiscard = new Dialog(this);
            dialogDiscard.setContentView(R.layout.dialog_discard);
            // A transparent window background lets only the dialog layout's own shape show.
            dialogDiscard.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogDiscard.setCancelable(true);
            dialogDiscard.findViewById(R.id.tv_keep).setOnClickListener(new DialogButtonClickListener(dialogDiscard, 6));
            dialogDiscard.findViewById(R.id.tv_discard).setOnClickListener(new MultiActionClickListener(this, dialogDiscard, 1));
            dialogDiscard.show();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The title feature is dropped before setContentView, which requestWindowFeature requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_editor);

        activity = this;

        AdBannerManager.getInstance().loadBanner(this);
        AdManager.loadRewarded(this);
        rootWaveSoundBg = findViewById(R.id.rootWaveSoundBg);
        rootWaveSoundBg.setVisibility(View.GONE);
        waveformView = findViewById(R.id.waveform);
        playerView = findViewById(R.id.exo_player);

        layoutTryAgain = findViewById(R.id.layout_try_again);
        progressBar = findViewById(R.id.progressBar_exoplayer);

        btnTryAgain = findViewById(R.id.btn_try_again);

        ivSaveVideo = findViewById(R.id.save_video);

        rvImages = findViewById(R.id.rv_numberimg);

        buttonVideoControl = findViewById(R.id.buttonVideoControl);

        // The watermark flag and the remove-watermark button both follow the premium check:
        // non-premium users get the button and its dialog listener.
        showWatermark = true;
        viewRemoveWatermark = findViewById(R.id.viewRemoveWatermark);
        if (!AdPreferences.isPremium(activity)) {
            showWatermark = true;
            viewRemoveWatermark.setVisibility(View.VISIBLE);
            viewRemoveWatermark.setOnClickListener(new WatermarkDialogClickListener(this));
        } else {
            viewRemoveWatermark.setVisibility(View.GONE);
            showWatermark = false;
        }

        // get the info about video
        projectDir = getIntent().getStringExtra("filepath");

        imageFiles = new ArrayList<>();
        // When the "filepath" extra is missing, projectDir is null and the path becomes
        // "null/python.json", so opening it throws and is caught below.
        File jsonFile = new File(projectDir + "/python.json");
        FileInputStream fileInputStream1 = null;

        try {
            fileInputStream1 = new FileInputStream(jsonFile);
            FileChannel fileChannel = fileInputStream1.getChannel();
            // Maps the whole file read-only and decodes it with the platform default charset into
            // a single string.
            MappedByteBuffer mappedByteBuffer = fileChannel.map(FileChannel.MapMode.READ_ONLY, 0, fileChannel.size());

            String stringValue = Charset.defaultCharset().decode(mappedByteBuffer).toString();
            videoJson = new JSONObject(stringValue);

            totalImages = videoJson.getJSONArray("images").length();

            imageItems = new ArrayList<>();
            // For each image entry the file is its name under projectDir; the w and h strings fall
            // back to 540 and 960 when missing or not a number.
            for (int a = 0; a < videoJson.getJSONArray("images").length(); a++) {
                String imageName = videoJson.getJSONArray("images").getJSONObject(a).getString("name");
                String filePath = projectDir + "/" + imageName;
                int width = 540;
                try {
                    width = Integer.parseInt(videoJson.getJSONArray("images").getJSONObject(a).getString("w"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int height = 960;
                try {
                    height = Integer.parseInt(videoJson.getJSONArray("images").getJSONObject(a).getString("h"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                TemplateRange templateRange = new TemplateRange();
                templateRange.path = filePath;
                templateRange.startTime = width;
                templateRange.endTime = height;
                imageItems.add(templateRange);
            }

            // Portrait, where h is greater than w, gives "9,16"; square or wider gives "16,9", so
            // 1080 by 1080 is treated as "16,9".
            int vidHeight = Integer.parseInt(videoJson.getJSONObject("video").getString("h"));
            int vidWidth = Integer.parseInt(videoJson.getJSONObject("video").getString("w"));
            duration = videoJson.getJSONObject("video").getString("duration");
            if (vidHeight > vidWidth) imageRatio = "9,16";
            else imageRatio = "16,9";

        } catch (Exception e1) {
            // Any failure stops parsing at that point: items already added stay in the list, and
            // the fields set after it keep their earlier values.
            e1.printStackTrace();
        } finally {
            // The stream is closed in finally whether or not parsing succeeded.
            try {
                if (fileInputStream1 != null)
                    fileInputStream1.close();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        // The image strip is built only when at least one item was parsed, as a single-row grid
        // scrolling horizontally.
        if (imageItems != null && imageItems.size() > 0) {
            imageAdapter = new ImagePickerAdapter(activity, totalImages, imageItems, new NoOpCallback());
            rvImages.setLayoutManager(new GridLayoutManager(activity, 1, RecyclerView.HORIZONTAL, false));
            rvImages.setItemAnimator(new DefaultItemAnimator());
            rvImages.setAdapter(imageAdapter);
        }
        findViewById(R.id.back).setOnClickListener(new DialogButtonClickListener(this, 5));

        if (Constant.selectedTemplate != null) {
            if (Constant.selectedTemplate.projectData != null) {
                isFinishing();
            }
        }

        // The save, retry, panel and music buttons are wired to helper listeners, each given this
        // activity and a numeric argument.
        ivSaveVideo.setOnClickListener(new ClickDispatcher(this, 6));
        btnTryAgain.setOnClickListener(new ClickHandler(this, 3));

        viewVolumeControl = findViewById(R.id.viewVolumeSoundControl);
        viewVolumeControl.setVisibility(View.GONE);
        viewVolumeControl.setOnClickListener(new ActionClickListener(this, 4));

        viewFadeControl = findViewById(R.id.viewFadeSoundControl);
        viewFadeControl.setVisibility(View.GONE);
        viewFadeControl.setOnClickListener(new SwitchClickListener(this, 3));

        findViewById(R.id.btn_changeMusic).setOnClickListener(new ClickRouter(this, 3));
        findViewById(R.id.btnCloseVolumeSoundControl).setOnClickListener(new ActionClickListener(this, 4));
        findViewById(R.id.btnCloseFadeSoundControl).setOnClickListener(new ViewClickListener(this, 4));
        findViewById(R.id.btn_Volume_music).setOnClickListener(new ItemClickListener(this, 4));
        findViewById(R.id.btn_fade_music).setOnClickListener(new DeleteClickListener(this, 4));
        findViewById(R.id.btn_remove_music).setOnClickListener(new SecondaryActionClickListener(this, 6));
        switchFadeIn = findViewById(R.id.switchFadeIn);
        switchFadeIn.setOnClickListener(new app.callbacks.MultiActionClickListener(this, 3));
        switchFadeOut = findViewById(R.id.switchFadeOut);
        switchFadeOut.setOnClickListener(new FadeOutSwitchListener(this, 3));
        tvValueShow = findViewById(R.id.tvValueShow);
        // Both volume labels start at the initial 100.
        tvValueShow.setText(volumeProgress +"");
        tvSeekbarVolume = findViewById(R.id.tvSeekbarVolume);
        tvSeekbarVolume.setText(volumeProgress +"");
        seekbarValue = findViewById(R.id.seekbarValue);
        seekbarValue.setProgress(volumeProgress);
        seekbarValue.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 35 becomes 0.35f on both channels; the value is stored globally, so
                // prepareMusic applies it to any later music player as well.
                Constant.volumeMusicBackground = progress / 100f;
                volumeProgress = progress;
                tvSeekbarVolume.setText(volumeProgress +"");
                tvValueShow.setText(volumeProgress +"");
                if (mediaPlayer != null) {
                    mediaPlayer.setVolume(Constant.volumeMusicBackground, Constant.volumeMusicBackground);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // The play button has three cases: restart after the end, resume when paused, and pause
        // when playing.
        buttonVideoControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the video ended both restart from 0: prepareMusic builds a new music
                // player and startMusic plays it; play-when-ready is not changed, and the seek
                // brings the video back from its ended state.
                if (playbackEnded) {
                    playbackEnded = false;
                    player.seekTo(0);
                    prepareMusic();
                    startMusic(NV_VideoEditorActivity.this);
                } else if (!player.getPlayWhenReady()) {
                    player.setPlayWhenReady(true);
                    if (!musicPath.equalsIgnoreCase("")) {
                        if (mediaPlayer != null) {
                            player.setVolume(0f);
                            startMusic(NV_VideoEditorActivity.this);
                        }
                    }
                } else {
                    // Playing: the video pauses, and the music pauses with it when loaded.
                    player.setPlayWhenReady(false);
                    if (!musicPath.equalsIgnoreCase("")) {
                        if (mediaPlayer != null) {
                            player.setVolume(0f);
                            mediaPlayer.pause();
                        }
                    }
                }
            }
        });
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Each value is stored as a string; a null field is written as the text "null" by
        // String.valueOf.
        outState.putString("total_image", String.valueOf(totalImages));
        outState.putString("image_list", String.valueOf(imageList));
        outState.putString("video_resolution", String.valueOf(videoResolution));
        outState.putString("image_ratio", String.valueOf(imageRatio));
        outState.putString("colorkey_rand", String.valueOf(colorKeyRand));
        outState.putString("duration", String.valueOf(duration));
        outState.putString("ff_cmd", String.valueOf(ffCmd));
        outState.putString("ff_cmd_video", String.valueOf(ffCmdVideo));
        outState.putString("ff_cmd_user", String.valueOf(ffCmdUser));
        outState.putString("picturePath", String.valueOf(picturePath));
        outState.putString("opt_video", String.valueOf(optVideo));
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        // Reads back by the same keys; a value saved from a null field comes back as the string
        // "null", not null.
        imageList = savedInstanceState.getString("image_list");
        videoResolution = savedInstanceState.getString("video_resolution");
        colorKeyRand = savedInstanceState.getString("colorkey_rand");
        duration = savedInstanceState.getString("duration");
        ffCmd = savedInstanceState.getString("ff_cmd");
        ffCmdVideo = savedInstanceState.getString("ff_cmd_video");
        ffCmdUser = savedInstanceState.getString("ff_cmd_user");
        picturePath = savedInstanceState.getString("picturePath");
        optVideo = savedInstanceState.getString("opt_video");
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Music is prepared first, then the video player built and paused, so the screen opens
        // with both loaded and neither playing.
        prepareMusic();
        setupPlayer();
        pausePlayer();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Both players are released here, and onStart builds new ones, so each visible period of
        // the screen gets fresh players.
        player.release();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Only the video is paused when the screen loses focus; the music player is left as it is.
        pausePlayer();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

}
