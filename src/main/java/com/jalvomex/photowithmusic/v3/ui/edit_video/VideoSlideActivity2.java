/*
 * Runs the video slideshow editor. The picked video paths become three parallel lists (paths,
 * per-video effect data and durations), and one ExoPlayer plays the videos back to back as a
 * playlist. Slideshow time is segmentOffset, the sum of the earlier videos' lengths, plus the
 * player's position inside the current video, so a seek turns a global time into a playlist index
 * and an offset. setVideos must run before restartPlayback, which loads the player from
 * videoPaths. A PlaybackProgressTimer ticks while the activity lives, and onDestroy cancels it
 * before it releases the player.
 */
package com.jalvomex.photowithmusic.v3.ui.edit_video;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v3.base.BaseSlideShow;
import com.jalvomex.photowithmusic.v3.custom_view.VideoControllerView;
import com.jalvomex.photowithmusic.v3.data.StickerForRenderData;
import com.jalvomex.photowithmusic.v3.data.VideoInSlideData;
import com.jalvomex.photowithmusic.v3.gs_effect.GSEffectUtils;
import com.jalvomex.photowithmusic.v3.ui.process_video.ProcessVideoActivity;

import java.util.ArrayList;

import app.base.handlers.ActivityLaunchRunnable;
import app.billing.ActionClickListener;
import app.gallery.adapter.GsTransitionAdapter;
import app.listeners3.SwitchClickListener;
import app.listeners4.ActivityTask;
import app.stickers.ClickHandler;
import kotlin.Unit;
import slideshow.PlaybackProgressTimer;
import video.VideoUtils;

/**
 * The video slideshow editor: the picked videos play one after the other in the square preview
 * (ExoPlayer), with their sound at the video volume and the music under them; the tools add
 * videos, set each video's effect, music, stickers and texts; save renders the video in
 * ProcessVideoActivity (PrepareExportRunnable).
 */
public final class VideoSlideActivity2 extends BaseSlideShow {
    public static final Companion Companion = new Companion();
    /** Request code of the video picker started to add videos. */
    public static final int CODE = 1006;
    public static final int DEFAULT_ID = 0;
    public static final int slideValue = 0;
    /** Length of a video whose duration cannot be read. */
    public static final int defaultDuration = 3000;
    /** Side of the saved square video. */
    public static final int VIDEO_QUALITY = 720;

    public static final class Companion {
    }

    /**
     * videoPaths, videoInSlideData and videoDurations are parallel lists. setVideos rebuilds all
     * three together, so index i means the same video in each.
     */
    public final ArrayList<String> videoPaths = new ArrayList<>();
    public final ArrayList<VideoInSlideData> videoInSlideData = new ArrayList<>();
    public final ArrayList<Integer> videoDurations = new ArrayList<>();
    /**
     * onDestroy sets this to null, so setPreviewVolume, pauseVideo and currentVideo check for null
     * before using it.
     */
    public SimpleExoPlayer player;
    public SurfaceView surfaceView;
    public PlaybackProgressTimer progressTimer;
    /** Time in the whole slideshow, and where the playing video starts in it (ms). */
    public volatile long currentPosition;
    public volatile int segmentOffset;
    public long videoDurationMs;
    public boolean delayFinished = true;
    public boolean activityStarted;
    public boolean isClickable = true;
    public boolean startPending = true;
    public boolean isEnded;
    public boolean isPlaying;
    /** While the player prepares the videos. */
    public boolean isLoading;
    public final GsTransitionAdapter effectAdapter = new GsTransitionAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The lists are filled before super.onCreate runs, so they already hold the intent's
        // videos when the base class sets itself up.
        ArrayList<String> paths = getIntent().getStringArrayListExtra("list-video");
        if (paths != null) {
            setVideos(paths);
        }
        super.onCreate(savedInstanceState);
        player = new SimpleExoPlayer.Builder(this).build();
        surfaceView = new SurfaceView(this);
        ((FrameLayout) findViewById(R.id.slideGlViewContainer)).addView(surfaceView, new FrameLayout.LayoutParams(-1, -1));
        player.setVideoSurfaceView(surfaceView);
        // The player reports positions inside one media item. When it moves to another item, by
        // playing on or by a seek, the start offset of the new item is computed again from the
        // durations.
        player.addListener(new Player.Listener() {
            @Override
            public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
                segmentOffset = offsetOf(player.getCurrentWindowIndex());
            }

            @Override
            public void onPlaybackStateChanged(int state) {
                // isLoading is true only in the buffering state, so it clears when the player
                // becomes ready, ends or goes idle.
                isLoading = state == Player.STATE_BUFFERING;
                if (state == Player.STATE_ENDED) {
                    // isEnded makes the next resumeVideo start again from 0 instead of resuming at
                    // the end.
                    isEnded = true;
                    isPlaying = false;
                    pausePlayback();
                }
            }
        });
        // The adapter's callback is a Kotlin function type, which is why it returns Unit.INSTANCE.
        // The index is ignored, and the effect goes to the video that is playing now.
        effectAdapter.onEffectSelected = (index, effectType) -> {
            onEffectSelected(effectType);
            return Unit.INSTANCE;
        };
        restartPlayback();
        progressTimer = new PlaybackProgressTimer(this);
        progressTimer.start();
    }

    /** The videos of the slideshow: each keeps its effect when it stays at the same place. */
    public void setVideos(ArrayList<String> paths) {
        // The old list is copied before the clear below, because its effects are still needed
        // while the new list is built.
        ArrayList<VideoInSlideData> old = new ArrayList<>(videoInSlideData);
        videoPaths.clear();
        videoPaths.addAll(paths);
        videoInSlideData.clear();
        videoDurations.clear();
        videoDurationMs = 0L;
        for (int i = 0; i < paths.size(); i++) {
            String path = paths.get(i);
            int duration = VideoUtils.getVideoDuration(path);
            // A length of zero or less counts as defaultDuration. For lengths 4000 and 0, the
            // total is 4000 + 3000 = 7000 ms.
            if (duration <= 0) {
                duration = defaultDuration;
            }
            videoDurations.add(duration);
            videoDurationMs += duration;
            // An effect is kept only at the same index with the same path. With old [a, b] and new
            // [a, c, b], a keeps its effect, while c and the moved b get NONE.
            GSEffectUtils.EffectType effect = i < old.size() && old.get(i).path.equals(path) ? old.get(i).gsEffectType : GSEffectUtils.EffectType.NONE;
            videoInSlideData.add(new VideoInSlideData(path, View.generateViewId(), effect));
        }
    }

    /** Where the video at index starts in the slideshow. */
    public int offsetOf(int index) {
        // Adds up the lengths of the videos before index. For lengths [4000, 3000, 5000],
        // offsetOf(0) = 0 and offsetOf(2) = 7000, and an index past the list gives the total.
        int offset = 0;
        for (int i = 0; i < index && i < videoDurations.size(); i++) {
            offset += videoDurations.get(i);
        }
        return offset;
    }

    @Override
    public void setupToolbar() {
        setToolbarTitle(getToolbarTitle());
        findViewById(R.id.icBack).setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void setupMenuItems() {
        // Only the effect tool and the preview tap are wired up for videos; the other tools are
        // hidden.
        findViewById(R.id.changeThemeTools).setVisibility(View.GONE);
        findViewById(R.id.changeTransitionTools).setVisibility(View.GONE);
        findViewById(R.id.changeDurationTools).setVisibility(View.GONE);
        findViewById(R.id.changeFilterTools).setVisibility(View.GONE);
        findViewById(R.id.changeTrimsTools).setVisibility(View.GONE);
        findViewById(R.id.changeEffectTools).setOnClickListener(new SwitchClickListener(this, 9));
        findViewById(R.id.slideGlViewContainer).setOnClickListener(new ActionClickListener(this, 11));
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.videos);
    }

    @Override
    public boolean isImageSlideShow() {
        return false;
    }

    /** Whether the preview plays (the sticker and text panels' play button toggles on it). */
    @Override
    public boolean isMusicEnabled() {
        return isPlaying;
    }

    @Override
    public int getCurrentPosition() {
        // The cast to int holds for totals up to Integer.MAX_VALUE ms, about 24 days.
        return (int) currentPosition;
    }

    @Override
    public int getTotalDuration() {
        return (int) videoDurationMs;
    }

    @Override
    public ArrayList<String> getMediaPaths() {
        return videoPaths;
    }

    @Override
    public void setPreviewVolume(float value) {
        if (player != null) {
            player.setVolume(value);
        }
    }

    /** Save: the stickers go to images, the music is cut to the video, then ProcessVideoActivity renders. */
    @Override
    public void applyChanges() {
        // Playback stops before the export, so the preview does not run while
        // PrepareExportRunnable works on its own thread.
        pauseVideo();
        new Thread(new PrepareExportRunnable(this, VIDEO_QUALITY, VIDEO_QUALITY)).start();
    }

    @Override
    public void pauseVideo() {
        isPlaying = false;
        if (player != null) {
            player.setPlayWhenReady(false);
        }
        pausePlayback();
    }

    @Override
    public void playVideo() {
        resumeVideo();
    }

    public void resumeVideo() {
        // After the end, play restarts from 0. playFrom clears isEnded before it calls back here,
        // so this recursion runs at most once.
        if (isEnded) {
            playFrom(0);
            return;
        }
        isPlaying = true;
        startPending = false;
        player.setPlayWhenReady(true);
        startPlayback();
    }

    /** Plays the slideshow from position ms. */
    public void playFrom(int position) {
        // The seek happens first and isEnded is cleared next, so resumeVideo takes the normal play
        // path and does not seek again.
        seekPreviewTo(position);
        isEnded = false;
        resumeVideo();
    }

    @Override
    public void seekPreviewTo(int position) {
        // Walks forward to the last video that starts at or before position. With lengths [4000,
        // 3000, 5000], position 7500 lands on index 2 at 500 ms in, and position 4000 lands on
        // index 1 at 0.
        int index = 0;
        // The index stops at the last video, so a position past the total seeks beyond that
        // video's end rather than past the list.
        while (index < videoDurations.size() - 1 && offsetOf(index + 1) <= position) {
            index++;
        }
        segmentOffset = offsetOf(index);
        currentPosition = position;
        if (player != null && !videoPaths.isEmpty()) {
            player.seekTo(index, position - segmentOffset);
        }
        seekVideoTo(position);
    }

    @Override
    public void onRecordTimelineUp(int position) {
        seekPreviewTo(position);
    }

    /** The preview goes to position ms (0 on the first play, the end after new videos). */
    public static void updateProgress(VideoSlideActivity2 activity, int position) {
        // Clamps to the total, so a position past the end lands at the end. Nothing clamps a
        // negative position.
        activity.seekPreviewTo(Math.min(position, activity.getTotalDuration()));
    }

    /** Loads the videos again into the player and starts from the beginning, paused. */
    public void restartPlayback() {
        ArrayList<MediaItem> items = new ArrayList<>();
        for (String path : videoPaths) {
            items.add(MediaItem.fromUri(path));
        }
        // The true argument resets the position, so the playlist starts at its first item. prepare
        // then loads the items while playWhenReady stays false.
        player.setMediaItems(items, true);
        isLoading = true;
        player.prepare();
        player.setPlayWhenReady(false);
        isPlaying = false;
        isEnded = false;
        segmentOffset = 0;
        currentPosition = 0L;
        ((VideoControllerView) findViewById(R.id.videoControllerView)).setMaxDuration(getTotalDuration());
        updateDurationDisplay();
    }

    /** Effect tool: the effects of the video now playing; the add button picks more videos. */
    public void refreshPanel() {
        // A new panel view is inflated on each call, but the same effectAdapter is reused, so the
        // effect callback set in onCreate stays in place.
        View view = View.inflate(this, R.layout.layout_change_effect_tools, null);
        showToolView(view);
        RecyclerView list = view.findViewById(R.id.effectListView);
        list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        list.setAdapter(effectAdapter);
        VideoInSlideData current = currentVideo();
        if (current != null) {
            effectAdapter.selectEffect(current.gsEffectType);
        }
        view.findViewById(R.id.icAddPhotoInChangeEffect).setOnClickListener(new ClickHandler(this, 11));
    }

    public VideoInSlideData currentVideo() {
        if (videoInSlideData.isEmpty() || player == null) {
            return null;
        }
        // The window index is clamped to the list, because the list can be shorter than the
        // player's playlist after setVideos and before the player is reloaded.
        return videoInSlideData.get(Math.min(player.getCurrentWindowIndex(), videoInSlideData.size() - 1));
    }

    public void onEffectSelected(GSEffectUtils.EffectType effectType) {
        VideoInSlideData current = currentVideo();
        if (current != null) {
            // Changes the shared VideoInSlideData in place, and that same list is what
            // startProcess sends to ProcessVideoActivity.
            current.gsEffectType = effectType;
        }
    }

    public String getMusicPath() {
        String path = getMAudioManager().getMusicPath();
        // Null becomes the string "none", so callers always get a non-null music path.
        return path == null ? "none" : path;
    }

    /** The overlay scaled to the size x size output. */
    public Bitmap scaleBitmap(Bitmap bitmap, int size) {
        // Both sides become size, so a non-square overlay is stretched, with filtering on.
        return Bitmap.createScaledBitmap(bitmap, size, size, true);
    }

    /** After the music was cut to the video (PrepareExportRunnable): ProcessVideoActivity renders. */
    public Unit startProcess(ArrayList<StickerForRenderData> stickerDataList, String musicPath, float musicVolume, int videoQuality, int size) {
        Intent intent = new Intent(this, ProcessVideoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("stickerDataList", stickerDataList);
        bundle.putString("musicPath", musicPath);
        bundle.putFloat("musicVolume", musicVolume);
        bundle.putInt("videoQuality", videoQuality);
        bundle.putFloat("videoVolume", videoVolume);
        // The output side is sent under the key videoSlideOutRatio, so the receiving screen must
        // read it under that key.
        bundle.putInt("videoSlideOutRatio", size);
        bundle.putSerializable("VideoInSlideData", videoInSlideData);
        intent.putExtra("bundle", bundle);
        intent.putExtra("action", 1003);
        // startProcess is reached from PrepareExportRunnable's thread, so the launch goes through
        // runOnUiThread. The Unit return suits a Kotlin caller.
        runOnUiThread(new ActivityLaunchRunnable(this, intent, 2));
        return Unit.INSTANCE;
    }

    /** The video picker's answer: the slideshow's videos are replaced by the picked list. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CODE) {
            isClickable = true;
            if (resultCode == RESULT_OK && data != null) {
                ArrayList<String> picked = data.getStringArrayListExtra("Video picked list");
                // A missing list empties the slideshow. The player is not reloaded here;
                // ActivityTask kind 2 then runs on a worker thread.
                setVideos(picked == null ? new ArrayList<>() : picked);
                new Thread(new ActivityTask(this, 2)).start();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseVideo();
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled before the player is released and set to null, so the timer stops
        // first.
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        if (player != null) {
            player.release();
            player = null;
        }
        getMAudioManager().reset();
        super.onDestroy();
    }
}
