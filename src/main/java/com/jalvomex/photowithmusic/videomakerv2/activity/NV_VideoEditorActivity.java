/*
 * Loads a project folder's python.json into image items and video settings, previews the folder's
 * output.mp4 in an ExoPlayer PlayerView, and plays optional background music through a MediaPlayer
 * with a scrolling waveform. Playback control is spread over shared fields: musicPath (empty
 * string means no music), musicPlayer, isPlaying and playbackEnded are read and written by the
 * touch gestures, the control button, the player's state callback and the waveform draw loop.
 * Lifecycle order matters: onCreate parses the config, and onStart prepares the music, builds the
 * player and then pauses it. CommandBuildTask later turns the parsed config plus the current image
 * paths, possibly replaced by crops from onActivityResult, into an ffmpeg argument array and hands
 * it to runFfmpeg.
 */
package com.jalvomex.photowithmusic.videomakerv2.activity;

import a.s.d.k;
import a.x.x;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.b.a.c_2;
import c.e.b.a.f1.p;
import c.e.b.a.h1.g_2;
import c.e.b.a.j0;
import c.e.b.a.j1.n;
import c.e.b.a.j1.q;
import c.e.b.a.j1.x.r;
import c.e.b.a.j1.x.t;
import c.e.b.a.l0;
import c.e.b.a.m0;
import c.e.b.a.s;
import c.e.b.a.s0;
import c.e.b.a.t0;
import c.e.b.a.z;
import c.e.b.c.e.a.ll;

import com.arthenica.mobileffmpeg.Config;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageOptions;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.ads.AdsManager;
import com.jalvomex.photowithmusic.ads.VideoItem;
import com.jalvomex.photowithmusic.ads.billing.PurchaseHelper;
import com.jalvomex.photowithmusic.audio.SoundFile;
import com.jalvomex.photowithmusic.editor.adapter.ImageAdapter;
import com.jalvomex.photowithmusic.editor.listener.BackClickListener;
import com.jalvomex.photowithmusic.editor.listener.CancelDownloadClickListener;
import com.jalvomex.photowithmusic.editor.listener.ChangeMusicClickListener;
import com.jalvomex.photowithmusic.editor.listener.CloseFadeClickListener;
import com.jalvomex.photowithmusic.editor.listener.CloseVolumeClickListener;
import com.jalvomex.photowithmusic.editor.listener.DiscardClickListener;
import com.jalvomex.photowithmusic.editor.listener.FadeControlClickListener;
import com.jalvomex.photowithmusic.editor.listener.FadeInClickListener;
import com.jalvomex.photowithmusic.editor.listener.FadeMusicClickListener;
import com.jalvomex.photowithmusic.editor.listener.FadeOutClickListener;
import com.jalvomex.photowithmusic.editor.listener.FfmpegConfigCallback;
import com.jalvomex.photowithmusic.editor.listener.FfmpegExecuteCallback;
import com.jalvomex.photowithmusic.editor.listener.KeepClickListener;
import com.jalvomex.photowithmusic.editor.listener.RemoveMusicClickListener;
import com.jalvomex.photowithmusic.editor.listener.RemoveWatermarkClickListener;
import com.jalvomex.photowithmusic.editor.listener.SaveClickListener;
import com.jalvomex.photowithmusic.editor.listener.TryAgainClickListener;
import com.jalvomex.photowithmusic.editor.listener.VolumeControlClickListener;
import com.jalvomex.photowithmusic.editor.listener.VolumeMusicClickListener;
import com.jalvomex.photowithmusic.editor.listener.WaveformLoadProgressListener;
import com.jalvomex.photowithmusic.editor.listener.WaveformLoadedRunnable;
import com.jalvomex.photowithmusic.editor.model.ImageItem;
import com.jalvomex.photowithmusic.editor.model.ProjectInfo;
import com.jalvomex.photowithmusic.editor.util.MessageUtils;
import com.jalvomex.photowithmusic.media.MediaScanner;
import com.jalvomex.photowithmusic.mp3cutter.ultils.WaveformView;
import com.jalvomex.photowithmusic.slideshowcreator.MyApplication;
import com.jalvomex.photowithmusic.storage.AppDirectories;
import com.jalvomex.photowithmusic.videomakerv2.utils.Constant;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Editor screen whose fields are public so the separate listener classes that receive this
 * activity can read and change them; most state is set up in onCreate and onStart rather than in
 * constructors.
 */
public class NV_VideoEditorActivity extends AppCompatActivity {
    /**
     * Static, so it outlives this instance; onCreate sets it false only when PurchaseHelper
     * reports a purchase and true otherwise.
     */
    public static boolean watermarkEnabled = true;
    /**
     * Set only by copyWatermark after a full copy succeeds; CommandBuildTask appends it as the
     * last input after "-ignore_loop 0 -i", so it stays null if copyWatermark never ran or failed.
     */
    public static String watermarkPath;
    /**
     * Rebuilt from scratch on every CommandBuildTask run; tokens are appended in a fixed order
     * that forms one ffmpeg command line.
     */
    public ArrayList<String> ffmpegArgs;
    /**
     * Array copy of ffmpegArgs, handed to runFfmpeg only when it has at least one element.
     */
    public String[] commandArgs;
    public String outputPath = "";
    public String videoResolution;
    public String aspectRatio;
    public String colorkeyRand;
    /**
     * Kept as the raw "duration" string from the config's "video" object; runFfmpeg parses it with
     * Long.parseLong, so a non-numeric value or the text "null" aborts the run with a toast.
     */
    public String videoDuration;
    public CommandBuildTask commandTask;
    public LinearLayout tryAgainLayout;
    /**
     * Null when no music is chosen or preparation failed; every use of it is null-checked except
     * inside startWaveformUpdates, which requires a prepared player.
     */
    public MediaPlayer musicPlayer = null;
    public Dialog downloadDialog;
    public ProgressBar downloadProgressBar;
    public PlayerView playerView;
    public Activity hostActivity;
    /**
     * True while music is playing; the waveform draw callback moves the playback marker only while
     * this is set.
     */
    public boolean isPlaying;
    public MyApplication app;
    /**
     * Millisecond cutoff for the waveform loop, set to Constant.durationVideo + 100 each time
     * startWaveformUpdates runs.
     */
    public int durationLimit = 0;
    public int imageCount;
    public ArrayList<ImageItem> imageItems;
    /**
     * Set true in startWaveformUpdates; the decoding thread posts its result to uiHandler only
     * when this is true.
     */
    public boolean readyForUpdates;
    public Handler uiHandler;
    public long startTime;
    public int waveformWidth;
    /**
     * Set in the player callback when the state reaches 4 and cleared by the control button, which
     * then restarts video and music from the beginning.
     */
    public boolean playbackEnded = false;
    public RecyclerView imageRecyclerView;
    public ImageAdapter imageAdapter;
    /**
     * Index into imageItems of the image being replaced; onActivityResult reads it for both the
     * crop size and the path to overwrite.
     */
    public int selectedIndex = 0;
    public s0 player;
    public ProgressBar exoProgressBar;
    public TextView tryAgainButton;
    public ImageView saveButton;
    public View videoControlButton;
    public WaveformView waveformView;
    public AdsManager videoExporter;
    public String ffCmdVideo;
    public String ffCmdUser;
    public String imageList;
    public String picturePath;
    public String optVideo;
    public RelativeLayout volumeControlView;
    public TextView valueText;
    public SeekBar valueSeekBar;
    public TextView volumeSeekbarText;
    /**
     * Seek bar value from 0 upward with 100 as the default; divided by 100 to get the MediaPlayer
     * volume, so 100 maps to 1.0 and 50 to 0.5.
     */
    public int volumeProgress = 100;
    public float density;
    public RelativeLayout fadeControlView;
    public Switch fadeInSwitch;
    public Switch fadeOutSwitch;
    public LinearLayout removeWatermarkView;
    public JSONObject configJson;
    /**
     * Empty string means no background music; callers test it with equalsIgnoreCase("") before
     * touching musicPlayer.
     */
    public String musicPath = "";
    /**
     * Taken from the "filepath" intent extra; python.json, output.mp4, every image name and every
     * static input name are resolved relative to it.
     */
    public String projectDirectory;
    public RelativeLayout waveSoundRoot;
    public SoundFile waveformData;
    public String ffCmd;

    /**
     * Copies one of two bundled GIF resources into the given folder and records the copy's full
     * path in watermarkPath, choosing watermark.gif when withWatermark is true and
     * non_watermark.gif otherwise. Any I/O failure is only printed, leaving watermarkPath at its
     * previous value.
     */
    public void copyWatermark(String path, boolean withWatermark) {
        try {
            if (withWatermark) {
                InputStream fileStream = getResources().openRawResource(R.raw.watermark_2);
                File destFolder = new File(path);
                // The result of mkdirs is ignored, so an existing folder is fine; a folder that
                // cannot be created surfaces as the FileOutputStream exception below.
                destFolder.mkdirs();
                String watermarkDest = path + "/watermark.gif";
                FileOutputStream output = new FileOutputStream(watermarkDest);
                byte[] buffer = new byte[1024];
                try {
                    while (true) {
                        int receiveBit = fileStream.read(buffer);
                        // read returns -1 at end of stream, so the loop copies 1024-byte chunks
                        // until nothing is left; a 2500-byte resource is written as 1024, 1024 and
                        // 452 bytes.
                        if (receiveBit <= 0) {
                            break;
                        }
                        output.write(buffer, 0, receiveBit);
                    }
                } finally {
                    fileStream.close();
                    output.close();
                }
                // Reached only after the copy loop completes, so watermarkPath never points at a
                // file whose copy failed partway.
                watermarkPath = path + "/watermark.gif";
            } else {
                InputStream ins = getResources().openRawResource(R.raw.watermark);
                File f = new File(path);
                f.mkdirs();
                FileOutputStream os = new FileOutputStream(path + "/non_watermark.gif");
                byte[] sbbb = new byte[1024];
                try {
                    int receiveBit;
                    // Same chunked copy as the branch above, written as a single loop condition.
                    while ((receiveBit = ins.read(sbbb)) > 0) {
                        os.write(sbbb, 0, receiveBit);
                    }
                } finally {
                    ins.close();
                    os.close();
                }
                watermarkPath = path + "/non_watermark.gif";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses videoDuration first, so a null or non-numeric duration throws before c_2.a is called
     * and only a toast is shown. Otherwise it passes the argument array and an
     * FfmpegExecuteCallback bound to this activity to c_2.a, then assigns an FfmpegConfigCallback
     * to Config.b. CommandBuildTask calls this from its background thread.
     */
    public void runFfmpeg(String[] ffmpegArgs) {
        try {
            long duration = Long.parseLong(videoDuration);
            c_2.a(ffmpegArgs, new FfmpegExecuteCallback(this));
            Config.b = new FfmpegConfigCallback(this);
        } catch (Exception e) {
            Toast.makeText(hostActivity, "Opps: " + e, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the preview player, attaches it to playerView, shares one disk cache across calls
     * through the static ll.d, and loads projectDirectory/output.mp4 only when ll.f holds a
     * project with a non-empty path. It runs on every onStart, so each visit creates a new player
     * and registers a new event listener.
     */
    public void setupPlayer() {
        DefaultTrackSelector trackSelector = new DefaultTrackSelector();

        // Sends every touch on the video to a GestureDetector; onTouch returns true, so the
        // PlayerView's own touch handling never sees the event.
        class VideoTouchListener implements View.OnTouchListener {
            GestureDetector gestureDetector = new GestureDetector(hostActivity, new GestureDetector.SimpleOnGestureListener() {
                public boolean onDoubleTap(MotionEvent e) {
                    // A double tap only calls d(true) when k() is false; it never touches the
                    // background music.
                    if (!player.k()) {
                        player.d(true);
                    }
                    return super.onDoubleTap(e);
                }

                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    super.onFling(e1, e2, velocityX, velocityY);
                    // diffX is positive when the finger moves from right to left. A fling from
                    // x=600 to x=400 gives 200 and triggers onBackPressed; a 50 px or 1200 px
                    // swipe does not.
                    float diffX = e1.getX() - e2.getX();
                    float diffXabs = Math.abs(diffX);
                    if (diffXabs > 100.0f && diffXabs < 1000.0f && diffX > 0.0f) {
                        onBackPressed();
                    }
                    return true;
                }

                // Toggles on k(): one branch calls d(true) and resumes the music through
                // startMusicPlayback, the other calls d(false) and pauses the music. Both call
                // O(0.0f) first whenever music is present.
                public boolean onSingleTapUp(MotionEvent e) {
                    super.onSingleTapUp(e);
                    if (!player.k()) {
                        player.d(true);
                        // The music branch runs only when a track was chosen and its MediaPlayer
                        // was prepared; without music only the video is affected.
                        if (!musicPath.equalsIgnoreCase("")) {
                            if (musicPlayer != null) {
                                player.O(0.0f);
                                String song_fileMus = musicPath;
                                startMusicPlayback(NV_VideoEditorActivity.this);
                            }
                        }
                    } else {
                        player.d(false);
                        if (!musicPath.equalsIgnoreCase("")) {
                            if (musicPlayer != null) {
                                player.O(0.0f);
                                String song_filename = musicPath;
                                musicPlayer.pause();
                            }
                        }
                    }
                    return true;
                }
            });

            VideoTouchListener() {
            }

            public boolean onTouch(View v, MotionEvent event) {
                this.gestureDetector.onTouchEvent(event);
                return true;
            }
        }

        // Receives the player's callbacks; only x (errors) and f (state changes) do work, and the
        // two default-style methods forward to l0.
        class PlayerEventListener implements m0.a_2 {
            PlayerEventListener() {
            }

            public void e(int repeatMode) {
                l0.d(this, repeatMode);
            }

            public void a0(j0 playbackParameters) {
            }

            public void x(ExoPlaybackException error) {
                // Only errors whose message contains "Unable to connect" show the retry layout;
                // every other playback error is ignored. The null checks stop a message-less error
                // from throwing inside the callback.
                if (error != null && error.getMessage() != null && error.getMessage().contains("Unable to connect")) {
                    playerView.d();
                    tryAgainLayout.setVisibility(View.VISIBLE);
                }
            }

            public void X(boolean isLoading) {
            }

            public void p(int i) {
            }

            public void v(t0 timeline, Object obj, int i) {
            }

            public void m(boolean isPlaying) {
            }

            public void H(t0 timeline, int reason) {
            }

            public void U(TrackGroupArray trackGroups, g_2 trackSelections) {
            }

            /**
             * When state is 3, stores the player's duration plus 100 ms in Constant.durationVideo;
             * startWaveformUpdates later adds another 100, so a 15000 ms video gives durationVideo
             * 15100 and durationLimit 15200. Because onStart prepares the music before creating
             * the player, the first startWaveformUpdates call reads whatever value
             * Constant.durationVideo held before this callback.
             */
            public void f(boolean b, int state) {
                if (state == 3) {
                    Constant.durationVideo = ((int) player.getDuration()) + 100;
                }
                // 2 = buffering, 4 = ended
                exoProgressBar.setVisibility(state == 2 ? View.VISIBLE : View.INVISIBLE);
                // At state 4, marks playback as ended so the control button restarts from zero,
                // and pauses and rewinds the music to 0 so it lines up with the restarted video.
                if (state == 4) {
                    playbackEnded = true;
                    if (musicPlayer != null) {
                        if (musicPlayer.isPlaying()) {
                            musicPlayer.pause();
                        }
                        musicPlayer.seekTo(0);
                    }
                }
            }

            public void onRepeatModeChanged(int i) {
            }

            public void q0(boolean b) {
                l0.a(this, b);
            }

            public void c() {
            }
        }
        Context applicationContext = getApplicationContext();
        // x.b0 receives the activity, a z built from the application context, and the
        // DefaultTrackSelector created above.
        player = x.b0(hostActivity, new z(applicationContext), trackSelector);
        playerView.setPlayer(player);

        // ll.d is static, so the cache is built once per process with the value 1024L*1024*1024 =
        // 1,073,741,824 passed to r, and later setupPlayer calls reuse the same instance.
        if (ll.d == null) {
            File cacheDir1 = getCacheDir();
            File location1 = new File(cacheDir1, "exoCache1");
            r cache1 = new r(1024L * 1024 * 1024);
            ll.d = new t(location1, cache1, null, null, false, true);
        }
        // Wraps the shared ll.d with an n built from this activity and a fixed string; the
        // trailing 0 is passed to e_2 as given.
        c.e.b.a.j1.x.e_2 cacheFactory1 = new c.e.b.a.j1.x.e_2(ll.d,
                new n(hostActivity, "MyJalvoMexApplication"), 0);

        try {
            ProjectInfo folderProject = ll.f;
            // With no project or an empty project path, no media source is set and no touch
            // listener is attached, so taps on the video do nothing.
            if (folderProject == null || TextUtils.isEmpty(folderProject.path)) {

            } else {
                // The URI is built by string concatenation from projectDirectory, so a null
                // directory yields "null/output.mp4". The value 1048576 is 1024*1024.
                p videoSrc = new p(Uri.parse(projectDirectory + "/output.mp4"), cacheFactory1,
                        new c.e.b.a.a1.e_2(), new q(), null, 1048576, null, null);
                // Although d(true) is called here, onStart calls pausePlayer right after
                // setupPlayer, so the screen opens paused.
                player.F(videoSrc, true, true);
                player.d(true);
                player.setRepeatMode(0);
                float audioVolume = player.x_2;
                playerView.d();
                playerView.setOnTouchListener(new VideoTouchListener());
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            String strEr = "Exception: " + e1;
        }
        // The listener is registered after the source is set; the add goes through the player's
        // c_4.h list directly.
        PlayerEventListener eventListener = new PlayerEventListener();
        player.Q();
        player.c_4.h.addIfAbsent(new s.a_2(eventListener));
    }

    /**
     * Creates and prepares a new MediaPlayer for musicPath with the current
     * Constant.volumeMusicBackground on both channels, then starts the waveform. It never calls
     * start(); startMusicPlayback does that. With an empty musicPath nothing happens.
     */
    public final void playMusicBackground() {
        if (!musicPath.equalsIgnoreCase("")) {
            try {
                musicPlayer = new MediaPlayer();
                musicPlayer.setDataSource(musicPath);
                musicPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // prepare() is synchronous, so this blocks the calling thread, the UI thread in
                // onStart and onActivityResult, until the file is ready.
                musicPlayer.prepare();
                musicPlayer.setVolume(Constant.volumeMusicBackground, Constant.volumeMusicBackground);
                startWaveformUpdates();
            } catch (Exception e2) {
                String strEr = "Play Failed: " + e2;
                musicPlayer.release();
                musicPlayer = null;
            }
        }
    }

    /**
     * Static helper used by the gesture listener and the control button; it does nothing when no
     * music player exists. Setting isPlaying lets the waveform draw loop move its marker, and
     * startWaveformUpdates runs again, starting another decode thread.
     */
    public static void startMusicPlayback(NV_VideoEditorActivity jalvoMex) {
        if (jalvoMex.musicPlayer != null) {
            jalvoMex.musicPlayer.start();
            jalvoMex.isPlaying = true;
            jalvoMex.startWaveformUpdates();
        }
    }

    /**
     * Shows the waveform panel, resets timing and limits, hooks music completion to pausePlayback,
     * installs the draw callback that follows the music position, and decodes musicPath on a new
     * thread. It dereferences musicPlayer, so it must only run after a successful prepare.
     */
    public final void startWaveformUpdates() {
        this.waveSoundRoot.setVisibility(View.VISIBLE);
        // A main-looper Handler is needed because the decoding thread below must hand its result
        // back to the UI thread.
        this.uiHandler = new Handler(Looper.getMainLooper());
        this.readyForUpdates = true;
        DisplayMetrics metricsRuntime = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metricsRuntime);
        this.density = metricsRuntime.density;
        this.startTime = System.currentTimeMillis();
        this.durationLimit = Constant.durationVideo + 100;
        this.musicPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            // When the track finishes, video and music are both paused and isPlaying is cleared.
            public synchronized void onCompletion(MediaPlayer mp) {
                pausePlayback();
            }
        });
        this.waveformView.setListener(new WaveformView.WaveformListener() {
            public void onTouchStart(float v) {

            }

            public void onFling(float v) {

            }

            public void onTouchMove(float v) {

            }

            public void onTouchEnd() {

            }

            // Runs on every waveform draw; while isPlaying, it converts the music position in
            // milliseconds to a pixel offset, updates the marker, and then calls invalidate, which
            // requests another draw.
            public void onWaveformDraw() {
                waveformWidth = waveformView.getMeasuredWidth();
                if (isPlaying) {
                    // Holds the activity's monitor while reading musicPlayer's position and
                    // updating the view.
                    synchronized (NV_VideoEditorActivity.this) {
                        int currentPos = musicPlayer.getCurrentPosition() + 0;
                        int playbackPixel = waveformView.msToPixels(currentPos);
                        waveformView.setPlayback(playbackPixel);
                        int width = waveformWidth / 2;
                        onWaveformTick();
                        // Stops video and music once the music passes durationLimit, so with a
                        // 15200 ms limit a longer track is cut off at 15.2 s.
                        if (currentPos >= durationLimit) {
                            pausePlayback();
                        }
                        waveformView.invalidate();
                    }
                }
            }
        });
        // The progress listener is created on the UI thread and handed to SoundFile.create on the
        // worker thread.
        final SoundFile.ProgressListener listener = new WaveformLoadProgressListener(this);
        new Thread() {
            public void run() {
                try {
                    waveformData = SoundFile.create(musicPath, listener);
                    // A null decode result ends the thread silently, leaving the waveform with no
                    // data.
                    if (waveformData == null) {
                        return;
                    }
                    if (readyForUpdates) {
                        // Inside the anonymous Thread, this is the Thread object, and that object
                        // is what WaveformLoadedRunnable receives.
                        uiHandler.post(new WaveformLoadedRunnable(this));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    e.toString();
                }
            }
        }.start();
    }

    /**
     * Empty hook called on every waveform draw while music plays.
     */
    public final void onWaveformTick() {

    }

    /**
     * Each step is null-checked, so this can run from the completion listener or the draw loop
     * even before the player exists. It leaves playbackEnded alone, so a later control-button
     * press resumes rather than restarts.
     */
    public final void pausePlayback() {
        if (player != null) {
            player.d(false);
        }
        if (!musicPath.equalsIgnoreCase("")) {
            if (musicPlayer != null && musicPlayer.isPlaying()) {
                musicPlayer.pause();
            }
        }
        if (this.waveformView != null) {
            this.isPlaying = false;
        }
    }

    /**
     * Not null-checked; it relies on onStart having run setupPlayer before onPause, which the
     * activity lifecycle ensures. The playback state is read and discarded.
     */
    public void pausePlayer() {
        player.d(false);
        player.getPlaybackState();
    }

    /**
     * Order matters: the music is prepared first (not started), the player is then built, and it
     * is paused last, so nothing plays until the user taps.
     */
    public void onStart() {
        super.onStart();
        playMusicBackground();
        setupPlayer();
        pausePlayer();
    }

    public void onPause() {
        super.onPause();
        pausePlayer();
    }

    /**
     * Calls G() on the player and releases the music player; onStart rebuilds both when the screen
     * returns.
     */
    public void onStop() {
        super.onStop();
        player.G();
        if (musicPlayer != null) {
            musicPlayer.release();
        }
    }

    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * String.valueOf turns a null field into the text "null", so an unset videoDuration is saved
     * as "null" rather than left out.
     */
    public void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putString("total_image", String.valueOf(this.imageCount));
        savedInstanceState.putString("image_list", String.valueOf(this.imageList));
        savedInstanceState.putString("video_resolution", String.valueOf(this.videoResolution));
        savedInstanceState.putString("image_ratio", String.valueOf(this.aspectRatio));
        savedInstanceState.putString("colorkey_rand", String.valueOf(this.colorkeyRand));
        savedInstanceState.putString("duration", String.valueOf(this.videoDuration));
        savedInstanceState.putString("ff_cmd", String.valueOf(this.ffCmd));
        savedInstanceState.putString("ff_cmd_video", String.valueOf(this.ffCmdVideo));
        savedInstanceState.putString("ff_cmd_user", String.valueOf(this.ffCmdUser));
        savedInstanceState.putString("picturePath", String.valueOf(this.picturePath));
        savedInstanceState.putString("opt_video", String.valueOf(this.optVideo));
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Reads back the same keys except total_image and image_ratio. A value saved as "null" comes
     * back as that text, which makes Long.parseLong in runFfmpeg throw.
     */
    public void onRestoreInstanceState(Bundle savedInstanceState) {

        this.imageList = savedInstanceState.getString("image_list");
        this.videoResolution = savedInstanceState.getString("video_resolution");
        this.colorkeyRand = savedInstanceState.getString("colorkey_rand");
        this.videoDuration = savedInstanceState.getString("duration");
        this.ffCmd = savedInstanceState.getString("ff_cmd");
        this.ffCmdVideo = savedInstanceState.getString("ff_cmd_video");
        this.ffCmdUser = savedInstanceState.getString("ff_cmd_user");
        this.picturePath = savedInstanceState.getString("picturePath");
        this.optVideo = savedInstanceState.getString("opt_video");
    }

    // expands the template's placeholders into ffmpeg keywords
    public final String toFfmpegSyntax(String args) {
        // Plain literal replacements applied in turn; for example "{pythono}=x=0" becomes
        // "overlay=x=0". Text with no placeholder is returned unchanged, and no replacement
        // produces another placeholder, so the order of the calls does not matter.
        return args.replace("{pythoncomplex}", "filter_complex").replace("{pythonmerge}", "alphamerge").replace("{pythono}", "overlay").replace("{pythonz}", "zoom").replace("{pythonf}", "fade");
    }

    /**
     * Only calls G() on the player; the new intent is not read, so projectDirectory keeps its
     * original value.
     */
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        player.G();
    }

    public void onResume() {
        super.onResume();
    }

    /**
     * Shows the saved path, asks MediaScanner to scan the file, wraps name and path in a
     * one-element VideoItem list, passes it with destClass to videoExporter.openActivity, and
     * finishes this screen.
     */
    public final void saveVideo(Class destClass, String videoName, String videoPath) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Video save in:");
        stringBuilder.append(videoPath);
        MessageUtils.show(hostActivity, stringBuilder.toString());
        new MediaScanner(hostActivity).scan(new File(videoPath));
        ArrayList<VideoItem> mArrListVideo = new ArrayList<>();
        VideoItem objDataVideo = new VideoItem();
        objDataVideo.name = videoName;
        objDataVideo.path = videoPath;
        mArrListVideo.add(objDataVideo);
        this.videoExporter.openActivity(hostActivity, destClass, mArrListVideo);
        finish();
    }

    /**
     * Handles the image pick that leads to cropping, the crop result that replaces an image, and
     * the music change. The last two branches test resultCode, so they apply to any request that
     * did not match an earlier branch.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // The crop is sized to the selected image's width and height from python.json, defaulting
        // to 540x960, so the replacement keeps the slot's shape; the options and source go inside
        // a nested bundle to CropImageActivity with request code 203.
        if (requestCode == 9162 && resultCode == Activity.RESULT_OK) {
            Uri imageUri = intent.getData();
            int imageW = imageItems.get(selectedIndex).width;
            int imageH = imageItems.get(selectedIndex).height;
            if (imageUri != null) {
                try {
                    CropImageOptions option = new CropImageOptions();
                    option.m = imageW;
                    option.n = imageH;
                    option.l = true;
                    option.a();
                    option.a();

                    Intent in = new Intent();
                    in.setClass(NV_VideoEditorActivity.this, CropImageActivity.class);

                    Bundle bd = new Bundle();
                    bd.putParcelable("CROP_IMAGE_EXTRA_SOURCE", imageUri);
                    bd.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", option);

                    in.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bd);

                    startActivityForResult(in, 203);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 203) {
            if (intent == null) {
                return;
            }
            if (resultCode == Activity.RESULT_OK) {
                Uri imageUri = ll.r(intent).b;
                imageItems.get(selectedIndex).path = imageUri.getPath();
                imageAdapter.a_5.b();
                imageRecyclerView.setAdapter(imageAdapter);
            }
        } else if (resultCode == 204) {
            Exception error = ll.r(intent).c;
        } else if (resultCode == 101) {
            if (MyApplication.dataManager != null) {
                Toast.makeText(hostActivity, "Change Mp3 Done", Toast.LENGTH_SHORT).show();
                musicPath = MyApplication.dataManager.path;
                String nameMp3 = musicPath.substring(musicPath.lastIndexOf("/") + 1);
                ((TextView) findViewById(R.id.tv_title_music_background)).setText(nameMp3);
                player.O(0.0F);
                player.a(0L);
                isPlaying = true;
                playMusicBackground();
            }
        }
    }

    /**
     * Back first closes an open volume or fade panel and stops there; only when neither is open
     * does it show the keep/discard dialog. super.onBackPressed is never called, so leaving
     * depends on DiscardClickListener. The left fling on the video also lands here.
     */
    public void onBackPressed() {

        if (this.volumeControlView.getVisibility() == View.VISIBLE || this.fadeControlView.getVisibility() == View.VISIBLE) {
            if (this.volumeControlView.getVisibility() == View.VISIBLE) {
                this.volumeControlView.setVisibility(View.GONE);
            }
            if (this.fadeControlView.getVisibility() == View.VISIBLE) {
                this.fadeControlView.setVisibility(View.GONE);
            }
            return;
        }
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_discard);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setCanceledOnTouchOutside(true);
        dialog.findViewById(R.id.tv_keep).setOnClickListener(new KeepClickListener(dialog));
        dialog.findViewById(R.id.tv_discard).setOnClickListener(new DiscardClickListener(this, dialog));
        dialog.show();
    }

    /**
     * Binds the views, applies the purchase-based watermark flag, parses python.json from the
     * project folder, builds the image strip, optionally shows the crafting dialog, and wires
     * every control.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.activity_video_editor);
        this.hostActivity = this;
        this.app = MyApplication.instance;
        this.videoExporter = new AdsManager(this);
        this.videoExporter.init();
        this.videoExporter.loadAds();
        this.waveSoundRoot = (RelativeLayout) findViewById(R.id.rootWaveSoundBg);
        this.waveSoundRoot.setVisibility(View.GONE);
        this.waveformView = (WaveformView) findViewById(R.id.waveform);
        this.playerView = (PlayerView) findViewById(R.id.exo_player);
        this.tryAgainLayout = (LinearLayout) findViewById(R.id.layout_try_again);
        this.exoProgressBar = (ProgressBar) findViewById(R.id.progressBar_exoplayer);
        this.tryAgainButton = (TextView) findViewById(R.id.btn_try_again);
        this.saveButton = (ImageView) findViewById(R.id.save_video);
        this.imageRecyclerView = (RecyclerView) findViewById(R.id.rv_numberimg);
        this.videoControlButton = (View) findViewById(R.id.buttonVideoControl);
        watermarkEnabled = true;
        this.removeWatermarkView = (LinearLayout) findViewById(R.id.viewRemoveWatermark);

        // A purchase hides the remove-watermark banner; otherwise the banner stays and its click
        // goes to RemoveWatermarkClickListener.
        if (PurchaseHelper.isPurchased(hostActivity)) {
            removeWatermarkView.setVisibility(View.GONE);
            watermarkEnabled = false;
        } else {
            watermarkEnabled = true;
            removeWatermarkView.setVisibility(View.VISIBLE);
            removeWatermarkView.setOnClickListener(new RemoveWatermarkClickListener(this));
        }

        this.downloadDialog = new Dialog(this);

        // A missing extra makes projectDirectory null, so the config path becomes
        // "null/python.json"; opening it fails, the outer catch prints the error, and imageItems
        // stays null.
        projectDirectory = getIntent().getStringExtra("filepath");

        this.ffmpegArgs = new ArrayList<>();
        File file3 = new File(projectDirectory + "/python.json");
        try {
            FileInputStream stream = new FileInputStream(file3);
            try {
                FileChannel fc = stream.getChannel();
                // The whole file is memory-mapped read-only and decoded with the platform default
                // charset before being parsed as one JSON object.
                MappedByteBuffer bb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
                String jsonData = Charset.defaultCharset().decode(bb).toString();
                this.configJson = new JSONObject(jsonData);
                this.imageCount = this.configJson.getJSONArray("images").length();

                this.imageItems = new ArrayList<>();
                // Each image path is projectDirectory + "/" + name. Width and height fall back to
                // 540 and 960 when the key is missing or not numeric, so
                // {"name":"a.jpg","w":"720"} becomes a.jpg at 720x960.
                for (int i = 0; i < this.configJson.getJSONArray("images").length(); i++) {
                    String picturePath = projectDirectory + "/" + this.configJson.getJSONArray("images").getJSONObject(i).getString("name");
                    int pictureW = 540;
                    try {
                        pictureW = Integer.parseInt(this.configJson.getJSONArray("images").getJSONObject(i).getString("w"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    int pictureH = 960;
                    try {
                        pictureH = Integer.parseInt(this.configJson.getJSONArray("images").getJSONObject(i).getString("h"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ImageItem imageItem = new ImageItem();
                    imageItem.path = picturePath;
                    imageItem.width = pictureW;
                    imageItem.height = pictureH;
                    imageItems.add(imageItem);
                }
                // aspectRatio is "9,16" only when the video is taller than wide: 1080x1920 gives
                // "9,16", while 1920x1080 and a square 1080x1080 both give "16,9".
                int v_h = Integer.parseInt(this.configJson.getJSONObject("video").getString("h"));
                int v_w = Integer.parseInt(this.configJson.getJSONObject("video").getString("w"));
                this.videoDuration = this.configJson.getJSONObject("video").getString("duration");

                if (v_h > v_w) {
                    this.aspectRatio = "9,16";
                }
                else {
                    this.aspectRatio = "16,9";
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            } finally {
                stream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // init image list
        if (this.imageItems != null && this.imageItems.size() > 0) {
            // Skipped when no images were parsed, leaving imageAdapter null; the grid has one row
            // and scrolls horizontally.
            this.imageAdapter = new ImageAdapter(hostActivity, this.imageCount, this.imageItems, new NV_VideoEditorActivity.ImageItemListener());
            GridLayoutManager manager = new GridLayoutManager(this.hostActivity, 1, GridLayoutManager.HORIZONTAL, false);
            this.imageRecyclerView.setLayoutManager(manager);
            this.imageRecyclerView.setItemAnimator(new k());
            this.imageRecyclerView.setAdapter(this.imageAdapter);
        }
        findViewById(R.id.back).setOnClickListener(new BackClickListener(this));

        ProjectInfo projectInfo = ll.f;
        // The crafting dialog appears only when ll.f carries downloadInfo; it cannot be cancelled
        // by touch or back and is shown through videoExporter.showDialog.
        if (projectInfo != null && projectInfo.downloadInfo != null && !isFinishing() && ll.f != null) {
            this.downloadDialog = new Dialog(this);
            this.downloadDialog.requestWindowFeature(1);
            this.downloadDialog.getWindow().requestFeature(1);
            this.downloadDialog.setContentView(R.layout.dialog_download_file);
            this.downloadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            this.downloadDialog.setCanceledOnTouchOutside(false);
            this.downloadDialog.setCancelable(false);
            this.downloadProgressBar = (ProgressBar) this.downloadDialog.findViewById(R.id.progress_download_video);
            this.downloadDialog.getWindow().setLayout(-1, -1);
            this.downloadProgressBar.setProgress(0);
            videoExporter.showDialog(hostActivity, null, this.downloadDialog);
            // the cancel button is hidden
            final CardView btnBack = (CardView) this.downloadDialog.findViewById(R.id.ll_cancel_download);
            btnBack.setVisibility(View.GONE);
            TextView titleText = (TextView) this.downloadDialog.findViewById(R.id.tv_title);
            titleText.setText(getString(R.string.crafting));
            TextView descriptionText = (TextView) this.downloadDialog.findViewById(R.id.tvDownloading);
            descriptionText.setText(getString(R.string.crafting1));

            btnBack.setOnClickListener(new CancelDownloadClickListener(this));
        }

        this.saveButton.setOnClickListener(new SaveClickListener(this));
        this.tryAgainButton.setOnClickListener(new TryAgainClickListener(this));

        this.volumeControlView = (RelativeLayout) findViewById(R.id.viewVolumeSoundControl);
        this.volumeControlView.setVisibility(View.GONE);
        this.volumeControlView.setOnClickListener(new VolumeControlClickListener(this));
        this.fadeControlView = (RelativeLayout) findViewById(R.id.viewFadeSoundControl);
        this.fadeControlView.setVisibility(View.GONE);
        this.fadeControlView.setOnClickListener(new FadeControlClickListener(this));
        findViewById(R.id.btn_changeMusic).setOnClickListener(new ChangeMusicClickListener(this));
        findViewById(R.id.btnCloseVolumeSoundControl).setOnClickListener(new CloseVolumeClickListener(this));
        findViewById(R.id.btnCloseFadeSoundControl).setOnClickListener(new CloseFadeClickListener(this));
        findViewById(R.id.btn_Volume_music).setOnClickListener(new VolumeMusicClickListener(this));
        findViewById(R.id.btn_fade_music).setOnClickListener(new FadeMusicClickListener(this));
        findViewById(R.id.btn_remove_music).setOnClickListener(new RemoveMusicClickListener(this));

        // Both fade switches react to clicks, not to checked-state changes.
        this.fadeInSwitch = (Switch) findViewById(R.id.switchFadeIn);
        this.fadeInSwitch.setOnClickListener(new FadeInClickListener(this));
        this.fadeOutSwitch = (Switch) findViewById(R.id.switchFadeOut);
        this.fadeOutSwitch.setOnClickListener(new FadeOutClickListener(this));

        // Both labels and the seek bar start at volumeProgress, 100 unless changed earlier in this
        // instance.
        this.valueText = (TextView) findViewById(R.id.tvValueShow);
        this.valueText.setText("" + volumeProgress);
        this.volumeSeekbarText = (TextView) findViewById(R.id.tvSeekbarVolume);
        this.volumeSeekbarText.setText("" + volumeProgress);
        this.valueSeekBar = (SeekBar) findViewById(R.id.seekbarValue);
        this.valueSeekBar.setProgress(volumeProgress);
        this.valueSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            // Progress 35 becomes 0.35, stored in Constant.volumeMusicBackground so the next
            // playMusicBackground uses it, and applied at once to both channels of any current
            // music player.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Constant.volumeMusicBackground = ((float) progress) / 100.0f;
                volumeProgress = progress;
                volumeSeekbarText.setText("" + volumeProgress);
                valueText.setText("" + volumeProgress);
                if (musicPlayer != null) {
                    musicPlayer.setVolume(Constant.volumeMusicBackground, Constant.volumeMusicBackground);
                }
            }
        });

        // video control
        videoControlButton.setOnClickListener(new View.OnClickListener() {
            // After the video has ended, a press rewinds with a(0L), rebuilds and starts the
            // music; this branch does not call d(true). Otherwise it toggles on k() in the same
            // way as a single tap on the video.
            public void onClick(View view) {
                if (playbackEnded) {
                    playbackEnded = false;
                    player.a(0L);
                    playMusicBackground();
                    startMusicPlayback(NV_VideoEditorActivity.this);
                } else if (player.k()) {
                    player.d(false);
                    if (!musicPath.equalsIgnoreCase("")) {
                        if (musicPlayer != null) {
                            player.O(0.0f);
                            String song_filename = musicPath;
                            musicPlayer.pause();
                        }
                    }
                } else {
                    player.d(true);
                    if (!musicPath.equalsIgnoreCase("")) {
                        if (musicPlayer != null) {
                            player.O(0.0f);
                            String song_fileMus = musicPath;
                            startMusicPlayback(NV_VideoEditorActivity.this);
                        }
                    }
                }
            }
        });
    }

    /**
     * Empty type whose instance is passed to ImageAdapter as its listener argument.
     */
    public class ImageItemListener {
    }

    /**
     * Assembles the ffmpeg command off the UI thread in a fixed order (per-image prefixes and
     * paths, static inputs, the watermark GIF, the m, r and d arrays, the preset, then the output
     * path) and runs it or reports an empty command.
     */
    public class CommandBuildTask extends AsyncTask<Void, Void, Void> {
        public void onPreExecute() {
        }

        public Void doInBackground(Void... aVoids) {
            try {
                // The output name is "Video_" plus the current millisecond time, for example
                // Video_123.mp4, placed in AppDirectories.outputDir.
                String currentDateAndTime = "Video_" + System.currentTimeMillis() + ".mp4";
                File videoOutputDirectory = new File(AppDirectories.outputDir, currentDateAndTime);
                String videoOutputPath = videoOutputDirectory.getAbsolutePath();

                NV_VideoEditorActivity.this.ffmpegArgs = new ArrayList<>();
                // python.json is opened only to check that it can be opened; the arguments come
                // from configJson parsed in onCreate. A failure to open skips all appends, which
                // leads to the "Command Empty" toast below.
                File file2 = new File(projectDirectory + "/python.json");
                try {
                    FileInputStream stream = new FileInputStream(file2);
                    try {
                        // For each image, its prefix tokens come first and then its current path,
                        // so a prefix ["-i"] yields "-i", "/dir/a.jpg". imageItems is indexed in
                        // parallel with the JSON array, so both must hold the same images in the
                        // same order.
                        for (int i = 0; i < configJson.getJSONArray("images").length(); i++) {
                            JSONArray commandParam = NV_VideoEditorActivity.this.configJson.getJSONArray("images").getJSONObject(i).getJSONArray("prefix");
                            for (int j = 0; j < commandParam.length(); j++) {
                                NV_VideoEditorActivity.this.ffmpegArgs.add(commandParam.getString(j));
                            }
                            ffmpegArgs.add(imageItems.get(i).path);
                        }
                        // Static inputs follow the images and always use their original file names
                        // under projectDirectory; the editor cannot replace them.
                        for (int a2 = 0; a2 < NV_VideoEditorActivity.this.configJson.getJSONArray("static_inputs").length(); a2++) {
                            JSONArray commandParam = NV_VideoEditorActivity.this.configJson.getJSONArray("static_inputs").getJSONObject(a2).getJSONArray("prefix");
                            for (int b = 0; b < commandParam.length(); b++) {
                                NV_VideoEditorActivity.this.ffmpegArgs.add(commandParam.getString(b));
                            }
                            ffmpegArgs.add(projectDirectory + "/" + NV_VideoEditorActivity.this.configJson.getJSONArray("static_inputs").getJSONObject(a2).getString("name"));
                        }
                        // watermark input
                        ffmpegArgs.add("-ignore_loop");
                        ffmpegArgs.add("0");
                        ffmpegArgs.add("-i");
                        ffmpegArgs.add(watermarkPath);

                        //  m array
                        JSONArray arrayModel = NV_VideoEditorActivity.this.configJson.getJSONArray("m");
                        // Each filter token passes through toFfmpegSyntax, and the m, r, d groups
                        // are appended in that order, keeping the command's structure.
                        if (arrayModel.length() != 0) {
                            for (int x = 0; x < arrayModel.length(); x++) {
                                NV_VideoEditorActivity.this.ffmpegArgs.add(NV_VideoEditorActivity.this.toFfmpegSyntax(arrayModel.getString(x)));
                            }
                        }

                        //  r array
                        arrayModel = NV_VideoEditorActivity.this.configJson.getJSONArray("r");
                        if (arrayModel.length() != 0) {
                            for (int ui = 0; ui < arrayModel.length(); ui++) {
                                NV_VideoEditorActivity.this.ffmpegArgs.add(NV_VideoEditorActivity.this.toFfmpegSyntax(arrayModel.getString(ui)));
                            }
                        }

                        //  d array
                        arrayModel = NV_VideoEditorActivity.this.configJson.getJSONArray("d");
                        if (arrayModel.length() != 0) {
                            for (int k = 0; k < arrayModel.length(); k++) {
                                NV_VideoEditorActivity.this.ffmpegArgs.add(NV_VideoEditorActivity.this.toFfmpegSyntax(arrayModel.getString(k)));
                            }
                        }

                        // The output path must be the last token, after the encoder options.
                        NV_VideoEditorActivity.this.ffmpegArgs.add("-preset");
                        NV_VideoEditorActivity.this.ffmpegArgs.add("ultrafast");
                        NV_VideoEditorActivity.this.ffmpegArgs.add(videoOutputPath);

                    } catch (Exception e1) {
                        String error = "" + e1;
                    }
                } catch (Exception e2) {
                    String error = "" + e2;
                }
                try {
                    // The sized array is filled by toArray, giving commandArgs exactly one slot
                    // per token.
                    NV_VideoEditorActivity.this.commandArgs = new String[NV_VideoEditorActivity.this.ffmpegArgs.size()];
                    NV_VideoEditorActivity.this.commandArgs = NV_VideoEditorActivity.this.ffmpegArgs.toArray(NV_VideoEditorActivity.this.commandArgs);
                    NV_VideoEditorActivity.this.outputPath = videoOutputPath.toString();

                    for (String s : commandArgs) {

                    }
                    // A non-empty command runs on this background thread. An empty one, for
                    // example when python.json could not be opened, shows a toast through
                    // runOnUiThread, because a toast cannot be shown from doInBackground.
                    if (NV_VideoEditorActivity.this.commandArgs.length != 0) {
                        NV_VideoEditorActivity.this.runFfmpeg(commandArgs);
                    } else {
                        NV_VideoEditorActivity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Command Empty", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } catch (Exception e4) {
                    e4.printStackTrace();
                }

            } catch (Exception e5) {
                e5.printStackTrace();
            }
            return null;
        }
    }
}
