/*
 * Plays the picked videos back to back in one ExoPlayer playlist and lets the user join them.
 * initLayout reads each video's length on a worker thread and fills durations and imageItems in
 * path order, then posts ActionRunnable to the UI thread. setupControls loads the playlist and
 * starts the timer that drives updatePlaybackPosition. Time in the joined video is the sum of the
 * earlier durations plus the player's position in the current video. The join button hands the
 * work to PlayerReleaseTask on a worker thread.
 */
package com.jalvomex.photowithmusic.v3.ui.join_video;

import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v3.base.BaseActivityV3;
import com.jalvomex.photowithmusic.v3.custom_view.VideoControllerView;

import java.util.ArrayList;

import app.actions.ActionRunnable;
import app.gallery.adapter.VideoJoinerAdapter;
import app.listeners3.ViewClickListener;
import app.models.ImageItem2;
import joinvideo.ActivityCountdownTimer;
import joinvideo.PlayerReleaseTask;
import kotlin.Unit;
import kotlin.jvm.internal.Ref;
import video.VideoUtils;

/**
 * Joins videos: the picked videos play one after the other, the list shows them with their
 * length (a tap plays that one), join makes one file of them in ProcessVideoActivity.
 */
public final class JoinVideoActivity2 extends BaseActivityV3 {
    public static final JoinVideoCompanion Companion = new JoinVideoCompanion();
    public static final int CODE = 1007;

    public static final class JoinVideoCompanion {
    }

    public final ArrayList<String> mVideoPathList = new ArrayList<>();
    public final ArrayList<ImageItem2> imageItems = new ArrayList<>();
    /**
     * Parallel to mVideoPathList once the worker thread finishes. Until then it may be shorter,
     * and playFrom and updatePlaybackPosition bound their loops by its size.
     */
    public final ArrayList<Integer> durations = new ArrayList<>();
    public final VideoJoinerAdapter adapter = new VideoJoinerAdapter();
    public SimpleExoPlayer player;
    public ActivityCountdownTimer countdownTimer;
    public boolean isPaused = true;
    public boolean isStarted;
    public boolean processStarted;
    public int totalDuration;

    @Override
    public int getLayoutId() {
        return R.layout.activity_join_video;
    }

    @Override
    public void initLayout() {
        setToolbarTitle(getString(R.string.videos));
        ArrayList<String> paths = getIntent().getStringArrayListExtra("list-video");
        if (paths != null) {
            mVideoPathList.addAll(paths);
        }
        player = new SimpleExoPlayer.Builder(this).build();
        // Join releases the player from a worker thread (PlayerReleaseTask).
        player.setThrowsWhenUsingWrongThread(false);
        SurfaceView surfaceView = new SurfaceView(this);
        ((FrameLayout) findViewById(R.id.videoContainer)).addView(surfaceView, new FrameLayout.LayoutParams(-1, -1));
        player.setVideoSurfaceView(surfaceView);
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                if (state == Player.STATE_ENDED) {
                    isPaused = true;
                    isStarted = false;
                    findViewById(R.id.icPlay).setVisibility(View.VISIBLE);
                }
            }
        });
        // The adapter's Kotlin callback returns Unit, and the tapped item's path selects the
        // playlist index.
        adapter.onVideoClickListener = item -> {
            playVideo(item.path);
            return Unit.INSTANCE;
        };
        // The lengths are read off the UI thread; ActionRunnable then fills the list there.
        new Thread(() -> {
            // The total lives in an IntRef so the lambda can add to it and ActionRunnable can read
            // it.
            Ref.IntRef total = new Ref.IntRef();
            for (int i = 0; i < mVideoPathList.size(); i++) {
                int duration = VideoUtils.getVideoDuration(mVideoPathList.get(i));
                // Each length is kept exactly as VideoUtils returns it, with no default put in its
                // place.
                durations.add(duration);
                total.element += duration;
                imageItems.add(new ImageItem2(mVideoPathList.get(i), i));
            }
            totalDuration = total.element;
            runOnUiThread(new ActionRunnable(this, total, 3));
        }).start();
    }

    @Override
    public void initActions() {
        findViewById(R.id.icPlay).setOnClickListener(new ViewClickListener(this, 14));
        findViewById(R.id.buttonJoinVideo).setOnClickListener(v -> new Thread(new PlayerReleaseTask(this)).start());
    }

    /** The videos go into the player, one after the other, paused; the position display starts. */
    public void setupControls() {
        ArrayList<MediaItem> items = new ArrayList<>();
        for (String path : mVideoPathList) {
            items.add(MediaItem.fromUri(path));
        }
        // The true argument resets the position to the first item's start. Nothing here sets
        // playWhenReady, so playback waits for the play button.
        player.setMediaItems(items, true);
        player.prepare();
        countdownTimer = new ActivityCountdownTimer(this);
        countdownTimer.start();
    }

    /** Plays the video at path from its start. */
    public void playVideo(String path) {
        // indexOf finds the first match, so when a path was picked twice, a tap always plays its
        // first copy.
        int index = mVideoPathList.indexOf(path);
        if (index < 0 || player == null) {
            return;
        }
        adapter.selectPosition(index);
        // The count check skips the seek while setupControls has not yet loaded the playlist.
        if (player.getMediaItemCount() > index) {
            player.seekTo(index, 0L);
        }
        // While paused, a tap only moves to that video; playback goes on only if it had already
        // started.
        if (isStarted) {
            player.setPlayWhenReady(true);
        }
    }

    /** Plays the joined videos from position ms. */
    public void playFrom(int position) {
        int index = 0;
        int offset = 0;
        // Finds the video that holds position. With durations [4000, 3000, 5000], position 7500
        // gives index 2 and a seek 500 ms into it, and a position past the total stays on the last
        // video.
        while (index < durations.size() - 1 && offset + durations.get(index) <= position) {
            offset += durations.get(index);
            index++;
        }
        if (player.getMediaItemCount() > index) {
            player.seekTo(index, position - offset);
        }
        isPaused = false;
        isStarted = true;
        findViewById(R.id.icPlay).setVisibility(View.GONE);
        player.setPlayWhenReady(true);
    }

    public void pausePlayback() {
        isPaused = true;
        isStarted = false;
        if (player != null) {
            player.setPlayWhenReady(false);
        }
        findViewById(R.id.icPlay).setVisibility(View.VISIBLE);
    }

    /** Each tick: the controller shows the time in the joined video. */
    public void updatePlaybackPosition() {
        if (player == null) {
            return;
        }
        int offset = 0;
        int index = player.getCurrentWindowIndex();
        for (int i = 0; i < index && i < durations.size(); i++) {
            // Adds the lengths of the earlier videos. On index 1 at 800 ms with durations [4000,
            // 3000], the controller shows 4800.
            offset += durations.get(i);
        }
        ((VideoControllerView) findViewById(R.id.videoControllerView)).setCurrentDuration(offset + (int) player.getCurrentPosition());
        // Keeps the list's highlight on the video that is playing now, also after the player moves
        // on by itself.
        adapter.selectPosition(index);
    }

    /** Before ProcessVideoActivity starts: the position display stops. */
    public void prepareForProcessing() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        isPaused = true;
        isStarted = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            pausePlayback();
        }
    }

    @Override
    protected void onDestroy() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        if (player != null) {
            // With the player set to null, playVideo and pausePlayback skip it from here on.
            player.release();
            player = null;
        }
        super.onDestroy();
    }
}
