/*
 * Plays one video with ExoPlayer on a SurfaceView and keeps trimStart and trimEnd, in
 * milliseconds, in step with the crop bar. initLayout reads the path, sizes the controller and
 * crop bar to the video's duration, and starts a PlaybackTimer. PlayerListener reports the play
 * state and the end of playback through the two function fields. trim pauses playback and passes
 * the path and the range, as ints, to ProcessVideoActivity. onDestroy cancels the timer and
 * releases the player.
 */
package com.jalvomex.photowithmusic.v3.ui.trim_video;

import android.content.Context;
import android.content.Intent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v3.base.BaseActivityV3;
import com.jalvomex.photowithmusic.v3.custom_view.CropVideoTimeView;
import com.jalvomex.photowithmusic.v3.custom_view.VideoControllerView;
import com.jalvomex.photowithmusic.v3.ui.process_video.ProcessVideoActivity;

import java.util.ArrayList;

import app.callbacks.MultiActionClickListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import trimvideo.PlaybackTimer;
import trimvideo.PlayerListener;
import video.VideoUtils;

/**
 * Cuts a part out of one video: the video plays inside the chosen range (trimStart..trimEnd ms),
 * the range is set with the crop bar, and trim makes the new file in ProcessVideoActivity.
 */
public final class TrimVideoActivity extends BaseActivityV3 {
    public static final String EXTRA_PATH = "path";

    public String videoPath;
    public SimpleExoPlayer player;
    public long trimStart;
    public long trimEnd;
    public int duration;
    public PlaybackTimer playbackTimer;
    /** Play state of the player (PlayerListener): the play icon shows while paused. */
    public final Function1<Boolean, Unit> onPlayStateChanged = playing -> {
        findViewById(R.id.icPlay).setVisibility(playing ? View.GONE : View.VISIBLE);
        return Unit.INSTANCE;
    };
    /** The end was reached: playback goes back to the start of the range, paused. */
    public final Function0<Unit> onPlaybackEnded = () -> {
        if (player != null) {
            player.setPlayWhenReady(false);
            player.seekTo(trimStart);
        }
        return Unit.INSTANCE;
    };

    /**
     * Launch helper: the path travels in the EXTRA_PATH extra that initLayout reads.
     */
    public static void start(Context context, String path) {
        Intent intent = new Intent(context, TrimVideoActivity.class);
        intent.putExtra(EXTRA_PATH, path);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_trim_video;
    }

    @Override
    public void initLayout() {
        setToolbarTitle(getString(R.string.trim));
        videoPath = getIntent().getStringExtra(EXTRA_PATH);
        // Math.max(1, ...) keeps the duration at least 1 ms. A video whose length reads as 0 still
        // gives the crop bar and controller a non-zero maximum.
        duration = Math.max(1, VideoUtils.getVideoDuration(videoPath));
        trimStart = 0L;
        // The range starts as the whole video, from 0 to its duration.
        trimEnd = duration;
        player = new SimpleExoPlayer.Builder(this).build();
        SurfaceView surfaceView = new SurfaceView(this);
        ((FrameLayout) findViewById(R.id.playerViewInTrim)).addView(surfaceView, new FrameLayout.LayoutParams(-1, -1));
        player.setVideoSurfaceView(surfaceView);
        player.addListener(new PlayerListener(this));
        player.setMediaItem(MediaItem.fromUri(videoPath));
        // prepare loads the media without starting it, because ExoPlayer's playWhenReady is false
        // by default.
        player.prepare();
        ((VideoControllerView) findViewById(R.id.videoControllerView)).setMaxDuration(duration);
        CropVideoTimeView cropView = findViewById(R.id.cropTimeView);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(videoPath);
        // The crop bar gets the screen width to lay out its strip for this one video.
        cropView.setVideoList(paths, getResources().getDisplayMetrics().widthPixels);
        cropView.setMax(duration);
        cropView.setStartAndEnd(0, duration);
        cropView.setOnChangeListener(new CropVideoTimeView.OnChangeListener() {
            @Override
            public void onStartChange(float value) {
                trimStart = (long) value;
            }

            @Override
            public void onEndChange(float value) {
                trimEnd = (long) value;
            }

            @Override
            public void onStartChanged(float value) {
                trimStart = (long) value;
                player.seekTo(trimStart);
            }

            @Override
            public void onEndChanged(float value) {
                trimEnd = (long) value;
            }
        });
        // The timer keeps running for the life of the activity and is cancelled in onDestroy.
        playbackTimer = new PlaybackTimer(this);
        playbackTimer.start();
    }

    @Override
    public void initActions() {
        findViewById(R.id.playerViewInTrim).setOnClickListener(new MultiActionClickListener(this, 10));
        findViewById(R.id.buttonTrimVideo).setOnClickListener(v -> trim());
    }

    /** The chosen range is cut into a new file. */
    public void trim() {
        player.setPlayWhenReady(false);
        Intent intent = new Intent(this, ProcessVideoActivity.class);
        intent.putExtra("action", ProcessVideoActivity.ACTION_TRIM_VIDEO);
        intent.putExtra("path", videoPath);
        // The range is sent as int milliseconds, which holds videos up to about 24 days.
        intent.putExtra("startTime", (int) trimStart);
        intent.putExtra("endTime", (int) trimEnd);
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            // Playback stops when the activity leaves the foreground, but the player is kept for
            // when it returns.
            player.setPlayWhenReady(false);
        }
    }

    @Override
    protected void onDestroy() {
        if (playbackTimer != null) {
            playbackTimer.cancel();
        }
        if (player != null) {
            player.release();
            // Setting the field to null after release makes onPlaybackEnded and onPause skip the
            // player.
            player = null;
        }
        super.onDestroy();
    }
}
