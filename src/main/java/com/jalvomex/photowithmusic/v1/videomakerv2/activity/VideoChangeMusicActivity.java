/*
 * Plays a chosen video in ExoPlayer and a separately chosen music file in a MediaPlayer, keeping
 * the two started and paused together, and draws the music's waveform with a moving playback
 * cursor. onStart runs prepareMusic, which builds the MediaPlayer and, through setupPlaybackUi,
 * decodes the waveform on a background thread; it then builds ExoPlayer in setupExoPlayer and
 * pauses it at once. Taps on the video and the control button toggle both players, and the video
 * is muted whenever the music is started or paused. When the video ends, the music is rewound and
 * rebuilt on the next control press. State is shared through the static Constant.durationVideo and
 * Constant.volumeMusicBackground and the process-wide CacheHolder.sharedCache, and both players
 * are released in onStop.
 */
package com.jalvomex.photowithmusic.v1.videomakerv2.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.DialogButtonClickListener;
import app.callbacks.SecondaryActionClickListener;
import app.callbacks.FadeOutSwitchListener;
import app.callbacks.MultiActionClickListener;
import app.callbacks.SlideshowState;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.BaseActivity;
import com.jalvomex.photowithmusic.v1.mp3cutter.SoundFile;
import com.jalvomex.photowithmusic.v1.mp3cutter.ultils.WaveformView;
import com.jalvomex.photowithmusic.v1.videomakerv2.utils.Constant;

import e6.b_2;

import java.io.File;
import java.util.ArrayList;

import app.billing.ActionClickListener;


import app.listeners4.ConfirmActionClickListener;
import app.listeners4.BackPressClickListener;
import app.listeners4.ActivityTask;

import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import app.listeners2.ClickDispatcher;
import app.listeners3.ViewClickListener;
import app.editor.overlay.ClickRouter;
import app.stickers.ClickHandler;
import graphics.DrawingHelpers;
import clicks.ItemClickListener;
import clicks.DeleteClickListener;

public class VideoChangeMusicActivity extends BaseActivity {
    /**
     * Set to 0 in the static initializer at the bottom of the class.
     */
    public static final int DEFAULT_STATE;
    public ImageView saveVideo;
    public String colorKeyRand;
    public Dialog custom_download_dialog;
    public String ffCmd;
    public String ffCmdUser;
    public String ffCmdVideo;
    public String filePath;
    public MediaPlayer mediaPlayer;
    public ProgressBar progressBar;
    public ProgressBar progressbar_exoplayer;
    public TextView tryAgain;

    public LinearLayout layout_try_again;
    public SoundFile mSoundFile;
    public RelativeLayout viewVolumeSoundControl;
    public RelativeLayout viewFadeSoundControl;
    public Switch switchFadeIn;

    public Switch switchFadeOut;
    public TextView tvValueShow;
    public TextView tvSeekbarVolume;
    public SeekBar volumeSeekbarValue;
    /**
     * Set true by startMediaPlayer and onActivityResult and cleared by pausePlayback; the waveform
     * listener moves the cursor only while it is true.
     */
    public boolean mIsPlaying;
    public String picturePath;
    /**
     * Music volume as a percentage from 0 to 100, shown in two labels; 100 maps to a MediaPlayer
     * volume of 1.0 in the seekbar listener.
     */
    public int currentProgress = 100;
    /**
     * Millisecond position past which the waveform listener pauses playback. For a 10000 ms video,
     * onPlayerStateChanged stores 10100 in Constant.durationVideo, and setupPlaybackUi then sets
     * this to 10200, using whatever durationVideo held at that moment.
     */
    public int mMaxPos = 0;
    public int mWidth;
    public float mDensity;
    public PlayerView exoPlayerView;
    public Handler mHandler;
    public long mStartTime;
    public VideoChangeMusicActivity mMusicEditor;
    public SimpleExoPlayer exoPlayer;
    public View videoControlButton;
    public boolean hasEnded = false;
    public RelativeLayout rootWaveSoundBg;
    public WaveformView mWaveform;
    /**
     * An empty string means no music is chosen, and every music branch checks it with
     * equalsIgnoreCase("") before touching mediaPlayer.
     */
    public String musicPath = "";

    /**
     * Set true before the decode thread starts; the thread posts its result to the main thread
     * only while this is true.
     */
    public boolean mWaveReady;

    public String tempString = "";

    public String imageList;
    public String videoResolution;

    public String videoDuration;

    public String optVideo;

    /**
     * Runs from prepareMusic and from every startMediaPlayer call, so each start replaces the
     * handler and both listeners and decodes the music again on a new thread. The Handler must
     * exist before that thread starts, because the thread posts through it.
     */
    public final void setupPlaybackUi() {
        rootWaveSoundBg.setVisibility(View.VISIBLE);
        mHandler = new Handler(Looper.getMainLooper());
        mWaveReady = true;
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        mDensity = metrics.density;
        mStartTime = System.currentTimeMillis();
        mMaxPos = Constant.durationVideo + 100;
        // If the music finishes first, pausePlayback stops the video too, so the two never play
        // out of step.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public final synchronized void onCompletion(MediaPlayer mp) {
                pausePlayback();
            }
        });
        mWaveform.setListener(new WaveformView.WaveformListener() {
            @Override
            public final void onWaveformMeasured() {
                // Only while music plays does this map the MediaPlayer position to a pixel and
                // move the playback cursor, holding the activity's lock while it reads and
                // redraws.
                mWidth = mWaveform.getMeasuredWidth();
                if (mIsPlaying) {
                    synchronized (VideoChangeMusicActivity.this) {
                        int startCoordinate = mediaPlayer.getCurrentPosition();
                        int x = mWaveform.millisecsToPixels(startCoordinate);
                        mWaveform.setPlayback(x);
                        int centerX = mWidth / 2;
                        // With mMaxPos at 10200, a position of 10250 pauses both players here.
                        if (startCoordinate >= mMaxPos) {
                            pausePlayback();
                        }
                        mWaveform.invalidate();
                    }
                }
            }

            @Override
            public final void onFling(float x) {
            }

            @Override
            public final void onDragEnd() {
            }

            @Override
            public final void onDragMove(float x) {
            }

            @Override
            public final void onTouchDown(float x) {
            }
        });
        SoundFile.ProgressListener progressListener = new b_2(this, 6);
        new LoadSoundThread() {
            @Override
            public final void run() {
                try {
                    // Decoding runs off the main thread; a null result leaves the waveform without
                    // data and posts nothing.
                    mSoundFile = SoundFile.create(musicPath, progressListener);
                    if (mSoundFile == null) {
                        return;
                    }
                    if (mWaveReady) {
                        mHandler.post(new ActivityTask(this, 0));
                    }
                } catch (Exception e) {
                    // Decode failures are only logged, and the waveform stays empty.
                    e.printStackTrace();
                    e.toString();
                }
            }
        }.start();
    }

    /**
     * The thread that decodes the music for the waveform; ActivityTask (0) hands its result to the
     * waveform through outer.
     */
    public class LoadSoundThread extends Thread {
        public final VideoChangeMusicActivity outer = VideoChangeMusicActivity.this;
    }

    /**
     * Stops only the video and leaves the music untouched. onStart calls it right after
     * setupExoPlayer, so the activity opens paused even though setup asks the player to start.
     */
    public final void pauseExoPlayer() {
        exoPlayer.setPlayWhenReady(false);
        exoPlayer.getPlaybackState();
    }

    public final void prepareMusic() {
        // With no music chosen nothing is built, and the toggles later skip the music branch.
        if (!musicPath.equalsIgnoreCase("")) {
            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(musicPath);
                // 3 is AudioManager.STREAM_MUSIC, and prepare() blocks until the file is ready, so
                // setVolume and setupPlaybackUi run on a prepared player.
                mediaPlayer.setAudioStreamType(3);
                mediaPlayer.prepare();
                MediaPlayer mediaPlayer = this.mediaPlayer;
                // The volume comes from the shared Constant, so a seekbar setting such as 0.5 also
                // applies to each rebuilt player.
                float volume = Constant.volumeMusicBackground;
                mediaPlayer.setVolume(volume, volume);
                setupPlaybackUi();
            } catch (Exception e) {
                e.toString();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    /**
     * Starts the music only if a player exists and does not prepare it, so callers need a prepared
     * player; the control button calls prepareMusic first for that reason.
     */
    public static void startMediaPlayer(VideoChangeMusicActivity videoChangeMusicActivity) {
        MediaPlayer mediaPlayer2 = videoChangeMusicActivity.mediaPlayer;
        if (mediaPlayer2 != null) {
            mediaPlayer2.start();
            videoChangeMusicActivity.mIsPlaying = true;
            videoChangeMusicActivity.setupPlaybackUi();
        }
    }

    /**
     * Called on every onStart. It builds a new player on the editor context, attaches it to the
     * view, and plays filePath through a disk cache with autoplay and repeat off. It also wires
     * the touch gestures and the state listener.
     */
    public final void setupExoPlayer() {
        VideoChangeMusicActivity videoChangeMusicActivity = mMusicEditor;
        Context applicationContext = getApplicationContext();
        SimpleExoPlayer player = new SimpleExoPlayer.Builder(videoChangeMusicActivity, new DefaultRenderersFactory(applicationContext)).setTrackSelector(new DefaultTrackSelector()).build();
        exoPlayer = player;
        exoPlayerView.setPlayer(player);
        // The cache lives in a static holder, so every later onStart reuses one SimpleCache on the
        // exoCache folder instead of opening the folder again.
        if (CacheHolder.sharedCache == null) {
            File cacheDir = getCacheDir();
            File file = new File(cacheDir, "exoCache");
            // 1073741824 bytes is 2^30, or 1 GiB; beyond that, the least recently used entries are
            // evicted.
            LeastRecentlyUsedCacheEvictor evictor = new LeastRecentlyUsedCacheEvictor(1073741824L);
            CacheHolder.sharedCache = new SimpleCache(file, evictor, null, false);
        }
        SimpleCache cache = CacheHolder.sharedCache;
        VideoChangeMusicActivity videoChangeMusicActivity2 = mMusicEditor;
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(videoChangeMusicActivity2, "MyJalvoMexApplication", null);
        CacheDataSourceFactory cacheDataSourceFactory = new CacheDataSourceFactory(cache, dataSourceFactory, 0);
        try {
            SimpleExoPlayer exoPlayer2 = exoPlayer;
            DefaultLoadErrorHandlingPolicy defaultLoadErrorHandlingPolicy = new DefaultLoadErrorHandlingPolicy();
            // filePath comes from the "filepath" intent extra read in onCreate.
            Uri uri = Uri.parse(filePath);
            com.google.android.exoplayer2.extractor.DefaultExtractorsFactory defaultExtractorsFactory = new com.google.android.exoplayer2.extractor.DefaultExtractorsFactory();
            // The second argument, true, resets the position, so playback starts from the
            // beginning of the source.
            exoPlayer2.prepare(new com.google.android.exoplayer2.source.ProgressiveMediaSource.Factory(cacheDataSourceFactory, defaultExtractorsFactory).setLoadErrorHandlingPolicy(defaultLoadErrorHandlingPolicy).createMediaSource(MediaItem.fromUri(uri)), true, false);

            exoPlayer.setPlayWhenReady(true);
            // 0 is REPEAT_MODE_OFF, so the player reaches the ended state that sets hasEnded.
            exoPlayer.setRepeatMode(0);

            exoPlayerView.hideController();

            // The listener returns true for every touch, so all touches go only to the gesture
            // detector below.
            exoPlayerView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                @SuppressLint("ClickableViewAccessibility")
                public boolean onTouch(View view, MotionEvent event) {
                    gestureDetectorFunc.onTouchEvent(event);
                    return true;
                }

                // A field of the touch listener that is built with the listener, before any touch
                // arrives.
                GestureDetector gestureDetectorFunc = new GestureDetector(mMusicEditor, new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public final boolean onDoubleTap(MotionEvent e) {
                        // A double tap only resumes the video; the music is not started here.
                        if (!exoPlayer.getPlayWhenReady()) exoPlayer.setPlayWhenReady(true);
                        return super.onDoubleTap(e);
                    }

                    @Override
                    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                        super.onFling(e1, e2, velocityX, velocityY);
                        // deltaX is the start x minus the end x, so it is positive for a
                        // right-to-left swipe. A swipe from 600 to 300 gives 300, which falls
                        // inside the 100 to 1000 window and triggers onBackPressed; a 1200 px
                        // swipe is ignored.
                        float deltaX = e1.getX() - e2.getX();
                        float abs = Math.abs(deltaX);
                        if (abs > 100.0f && abs < 1000.0f && deltaX > 0.0f) {
                            VideoChangeMusicActivity.this.onBackPressed();
                        }
                        return true;
                    }

                    @Override
                    public final boolean onSingleTapUp(MotionEvent e) {
                        super.onSingleTapUp(e);

                        // Toggles on exoPlayer.getPlayWhenReady(). Only the first branch starts the music track
                        // and only the second pauses it. Music is touched only when a path is set
                        // and a player exists.
                        if (!exoPlayer.getPlayWhenReady()) {
                            exoPlayer.setPlayWhenReady(true);
                            if (!musicPath.equalsIgnoreCase("") && mediaPlayer != null) {
                                exoPlayer.setVolume(0.0f);
                                String str = musicPath;
                                startMediaPlayer(VideoChangeMusicActivity.this);
                            }


                        } else {
                            exoPlayer.setPlayWhenReady(false);
                            if (!musicPath.equalsIgnoreCase("") && mediaPlayer != null) {
                                exoPlayer.setVolume(0.0f);
                                String str2 = musicPath;
                                mediaPlayer.pause();
                            }

                        }
                        return true;
                    }
                });
            });


        } catch (Exception e) {
            e.printStackTrace();
            e.toString();
        }
        exoPlayer.addListener(new Player.EventListener() {


            @Override
            public final void onSeekProcessed() {
            }

            @Override
            public final void onPositionDiscontinuity(int state) {
            }

            @Override
            public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            }

            @Override
            public final void onPlayerStateChanged(boolean z, int state) {
                // 3 is STATE_READY: the duration in milliseconds plus 100 goes into the shared
                // Constant, so 10000 becomes 10100.
                if (state == 3) {
                    Constant.durationVideo = ((int) exoPlayer.getDuration()) + 100;

                }
                // 2 is STATE_BUFFERING; the spinner is visible only while buffering.
                progressbar_exoplayer.setVisibility(state == 2 ? View.VISIBLE : View.INVISIBLE);
                // hasEnded marks the end so the control button rebuilds the music player through
                // prepareMusic.
                if (state == 4) {
                    hasEnded = true;
                    // 4 is STATE_ENDED: the music is paused if needed and rewound to 0, so a
                    // restart begins both tracks together.
                    if (mediaPlayer != null) {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                        }
                        mediaPlayer.seekTo(0);
                    }
                }
            }

            @Override
            public final void onPlaybackSuppressionReasonChanged(int state) {
            }

            @Override
            public final void onTimelineChanged(Timeline timeline, int state) {
            }

            @Override
            public final void onIsPlayingChanged(boolean z) {
            }

            @Override
            public final void onLoadingChanged(boolean z) {
            }

            @Override
            @SuppressLint("WrongConstant")
            public final void onPlayerError(ExoPlaybackException exoPlaybackException) {
                // Only errors whose message contains "Unable to connect" show the retry layout;
                // all other errors are ignored.
                if (exoPlaybackException != null && exoPlaybackException.getMessage() != null && exoPlaybackException.getMessage().contains("Unable to connect")) {
                    exoPlayerView.hideController();
                    layout_try_again.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public final void onShuffleModeEnabledChanged(boolean z) {
            }

            @Override
            public final void onTracksChanged(TrackGroupArray trackGroupArray, TrackSelectionArray trackSelectionArray) {
            }

            @Override
            public final void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
            }

            @Override
            public final void onRepeatModeChanged(int repeatMode) {
            }
        });
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 101 && SlideshowState.selectedMediaSource != null) {
            Toast.makeText(mMusicEditor, "Change Mp3 Done", Toast.LENGTH_SHORT).show();
            musicPath = SlideshowState.selectedMediaSource.path;

            String title = DrawingHelpers.substringAfterLast(musicPath, "/", 1);
            TextView textView = findViewById(R.id.tv_title_music_background);


            textView.setText(title);


            exoPlayer.setVolume(0.0f);
            exoPlayer.seekTo(0L);

            mIsPlaying = true;

            prepareMusic();
        }
    }

    @Override
    public final void onBackPressed() {
        // With neither sound panel open, back shows the discard dialog; otherwise it only hides
        // whichever panel is open, so a back press with the volume panel open just closes it.
        if (!(viewVolumeSoundControl.getVisibility() == View.VISIBLE || viewFadeSoundControl.getVisibility() == View.VISIBLE)) {
            Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.dialog_discard);
            // A ColorDrawable of 0 is fully transparent, so only the dialog layout is drawn.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.setCancelable(true);
            dialog.findViewById(R.id.tv_keep).setOnClickListener(new SecondaryActionClickListener(dialog, 8));
            dialog.findViewById(R.id.tv_discard).setOnClickListener(new ConfirmActionClickListener(this, dialog, 0));
            dialog.show();
            return;
        }
        if (viewVolumeSoundControl.getVisibility() == View.VISIBLE) {
            viewVolumeSoundControl.setVisibility(View.GONE);
        }
        if (viewFadeSoundControl.getVisibility() == View.VISIBLE) {
            viewFadeSoundControl.setVisibility(View.GONE);
        }
    }


    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // 1 is FEATURE_NO_TITLE and 1024 is FLAG_FULLSCREEN.
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.activity_video_editor);
        // setupExoPlayer and the gesture detector use this as their context; onCreate runs before
        // onStart, so it is set in time.
        mMusicEditor = this;


        rootWaveSoundBg = findViewById(R.id.rootWaveSoundBg);
        rootWaveSoundBg.setVisibility(View.GONE);


        mWaveform = findViewById(R.id.waveform);
        exoPlayerView = findViewById(R.id.exo_player);
        TextView textView = findViewById(R.id.tvEditor);

        textView.setText(getString(R.string.extra_change_music_video));
        layout_try_again = findViewById(R.id.layout_try_again);
        progressbar_exoplayer = findViewById(R.id.progressBar_exoplayer);
        tryAgain = findViewById(R.id.btn_try_again);
        saveVideo = findViewById(R.id.save_video);
        RecyclerView recyclerView = findViewById(R.id.rv_numberimg);
        recyclerView.setVisibility(View.GONE);
        videoControlButton = findViewById(R.id.buttonVideoControl);


        LinearLayout linearLayout = findViewById(R.id.viewRemoveWatermark);
        linearLayout.setVisibility(View.GONE);


        custom_download_dialog = new Dialog(this);


        filePath = getIntent().getStringExtra("filepath");

        new ArrayList<>();
        findViewById(R.id.back).setOnClickListener(new DialogButtonClickListener(this, 7));

        // Builds the full-screen progress dialog, which cannot be cancelled by touch or back press
        // and has its cancel card hidden.
        custom_download_dialog = new Dialog(this);
        custom_download_dialog.requestWindowFeature(1);
        custom_download_dialog.getWindow().requestFeature(1);
        custom_download_dialog.setContentView(R.layout.dialog_download_file);
        custom_download_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        custom_download_dialog.setCanceledOnTouchOutside(false);
        custom_download_dialog.setCancelable(false);
        progressBar = custom_download_dialog.findViewById(R.id.progress_download_video);
        // -1 is MATCH_PARENT for both width and height.
        custom_download_dialog.getWindow().setLayout(-1, -1);
        progressBar.setProgress(0);
        CardView ll_cancel_download = custom_download_dialog.findViewById(R.id.ll_cancel_download);
        ll_cancel_download.setVisibility(View.GONE);
        ((TextView) custom_download_dialog.findViewById(R.id.tv_title)).setText(getString(R.string.crafting));
        ((TextView) custom_download_dialog.findViewById(R.id.tvDownloading)).setText(getString(R.string.crafting1));
        ll_cancel_download.setOnClickListener(new BackPressClickListener(this, 1));
        saveVideo.setOnClickListener(new ClickDispatcher(this, 7));
        tryAgain.setOnClickListener(new ClickHandler(this, 4));





        viewVolumeSoundControl = findViewById(R.id.viewVolumeSoundControl);
        viewVolumeSoundControl.setVisibility(View.GONE);
        viewVolumeSoundControl.setOnClickListener(new ActionClickListener(this, 5));

        viewFadeSoundControl = findViewById(R.id.viewFadeSoundControl);
        viewFadeSoundControl.setVisibility(View.GONE);
        viewFadeSoundControl.setOnClickListener(new BackPressClickListener(this, 0));
        findViewById(R.id.btn_changeMusic).setOnClickListener(new ClickRouter(this, 5));
        findViewById(R.id.btnCloseVolumeSoundControl).setOnClickListener(new app.handlers.ActionClickListener(this, 6));
        findViewById(R.id.btnCloseFadeSoundControl).setOnClickListener(new ViewClickListener(this, 5));
        findViewById(R.id.btn_Volume_music).setOnClickListener(new ItemClickListener(this, 5));
        findViewById(R.id.btn_fade_music).setOnClickListener(new DeleteClickListener(this, 5));
        findViewById(R.id.btn_remove_music).setOnClickListener(new SecondaryActionClickListener(this, 7));

        switchFadeIn = findViewById(R.id.switchFadeIn);
        switchFadeIn.setOnClickListener(new MultiActionClickListener(this, 4));
        switchFadeOut = findViewById(R.id.switchFadeOut);
        switchFadeOut.setOnClickListener(new FadeOutSwitchListener(this, 4));
        tvValueShow = findViewById(R.id.tvValueShow);
        tvValueShow.setText(currentProgress + "");
        tvSeekbarVolume = findViewById(R.id.tvSeekbarVolume);
        tvSeekbarVolume.setText(currentProgress + "");
        volumeSeekbarValue = findViewById(R.id.seekbarValue);
        volumeSeekbarValue.setProgress(currentProgress);

        volumeSeekbarValue.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean z) {

                // Progress 75 becomes volume 0.75, stored in the shared Constant so that
                // prepareMusic applies it to each new player.
                Constant.volumeMusicBackground = ((float) progress) / 100.0f;
                currentProgress = progress;
                tvSeekbarVolume.setText(currentProgress + "");
                tvValueShow.setText(currentProgress + "");
                float volume = Constant.volumeMusicBackground;
                if (mediaPlayer != null) {
                    mediaPlayer.setVolume(volume, volume);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {


            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        videoControlButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                // After the end is reached the music player was paused, and it is recreated and
                // prepared before starting, and the video is rewound to 0.
                if (hasEnded) {
                    hasEnded = false;
                    exoPlayer.seekTo(0L);
                    prepareMusic();
                    startMediaPlayer(VideoChangeMusicActivity.this);
                } else if (!exoPlayer.getPlayWhenReady()) {
                    exoPlayer.setPlayWhenReady(true);
                    if (!musicPath.equalsIgnoreCase("") && mediaPlayer != null) {
                        exoPlayer.setVolume(0.0f);
                        String str = musicPath;
                        startMediaPlayer(VideoChangeMusicActivity.this);
                    }
                } else {
                    exoPlayer.setPlayWhenReady(false);
                    if (!musicPath.equalsIgnoreCase("") && mediaPlayer != null) {
                        exoPlayer.setVolume(0.0f);
                        String str2 = musicPath;
                        mediaPlayer.pause();
                    }
                }
            }
        });
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Releases the player without building a new one; the next onStart creates it again.
        exoPlayer.release();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Only the video is paused here; the music keeps its own state.
        pauseExoPlayer();
    }


    @Override
    public final void onRestoreInstanceState(Bundle bundle) {



        // Reads back the keys written in onSaveInstanceState; "total_image" and "image_ratio" are
        // written but not read here.
        imageList = bundle.getString("image_list");

        videoResolution = bundle.getString("video_resolution");

        colorKeyRand = bundle.getString("colorkey_rand");

        videoDuration = bundle.getString("duration");

        ffCmd = bundle.getString("ff_cmd");

        ffCmdVideo = bundle.getString("ff_cmd_video");

        ffCmdUser = bundle.getString("ff_cmd_user");

        picturePath = bundle.getString("picturePath");

        optVideo = bundle.getString("opt_video");
    }


    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // Every value passes through String.valueOf, so a null field is saved as the text "null"
        // and restored as "null" rather than null.
        bundle.putString("total_image", String.valueOf(0));

        bundle.putString("image_list", String.valueOf(imageList));

        bundle.putString("video_resolution", String.valueOf(videoResolution));

        bundle.putString("image_ratio", "null");

        bundle.putString("colorkey_rand", String.valueOf(colorKeyRand));

        bundle.putString("duration", String.valueOf(videoDuration));

        bundle.putString("ff_cmd", String.valueOf(ffCmd));

        bundle.putString("ff_cmd_video", String.valueOf(ffCmdVideo));

        bundle.putString("ff_cmd_user", String.valueOf(ffCmdUser));

        bundle.putString("picturePath", String.valueOf(picturePath));

        bundle.putString("opt_video", String.valueOf(optVideo));
        super.onSaveInstanceState(bundle);
    }


    @Override
    public final void onStart() {
        super.onStart();
        // The music is prepared first so that mediaPlayer exists when the toggles set up in
        // setupExoPlayer check it. The video is then built with autoplay and paused immediately.
        prepareMusic();
        setupExoPlayer();
        pauseExoPlayer();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Both players are released here, and onStart builds new ones.
        exoPlayer.release();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    static {
        Integer num = 0;
        DEFAULT_STATE = num;
    }


    /**
     * Stops the video, pauses the music only if it is playing, and clears mIsPlaying only when the
     * waveform view exists. Any exception is logged and swallowed.
     */
    public final void pausePlayback() {

        try {

            if (exoPlayer != null) {
                exoPlayer.setPlayWhenReady(false);
            }
            if (!musicPath.equalsIgnoreCase("")) {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }

            }
            if (mWaveform != null) {
                mIsPlaying = false;
                return;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the one SimpleCache for the process, created lazily in setupExoPlayer.
     */
    public static final class CacheHolder {
        public static SimpleCache sharedCache;

        public CacheHolder() {
        }
    }
}
