/*
 * Player listener that forwards two events to the trim activity: every state change passes
 * playWhenReady to onPlayStateChanged, and reaching the ended state also calls onPlaybackEnded.
 * All other callbacks are empty, except the two-argument onTimelineChanged, which defers to the
 * interface default.
 */
package trimvideo;

import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.jalvomex.photowithmusic.v3.ui.trim_video.TrimVideoActivity;

import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;

public final class PlayerListener implements Player.EventListener {
    public final TrimVideoActivity activity;


    @Override
    public final void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        this.activity.onPlayStateChanged.invoke(playWhenReady);
        // 4 is Player.STATE_ENDED; the play flag has already been forwarded above, so
        // onPlayStateChanged always runs before onPlaybackEnded.
        if(playbackState == 4) {
            this.activity.onPlaybackEnded.invoke();
        }
    }


    @Override
    public final void onTimelineChanged(Timeline timeline, int reason) {
        Player.EventListener.super.onTimelineChanged(timeline, reason);
    }
    @Override
    public final void onLoadingChanged(boolean value) {}
    @Override
    public final void onShuffleModeEnabledChanged(boolean value) {}
    @Override
    public final void onSeekProcessed() {}
    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {}
    /**
     * The three-argument overload that takes a manifest does nothing here; only the two-argument
     * form reaches the default.
     */
    @Override
    public final void onTimelineChanged(Timeline timeline, Object manifest, int reason) {}
    @Override
    public final void onPositionDiscontinuity(int reason) {}
    @Override
    public final void onIsPlayingChanged(boolean value) {}
    @Override
    public final void onPlaybackSuppressionReasonChanged(int reason) {}
    @Override
    public final void onPlayerError(ExoPlaybackException error) {}
    @Override
    public final void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {}
    @Override
    public final void onRepeatModeChanged(int repeatMode) {}


    /**
     * Stores the activity whose onPlayStateChanged and onPlaybackEnded callbacks this listener
     * invokes.
     */
    public PlayerListener(TrimVideoActivity activity) {
        this.activity = activity;
    }
}
