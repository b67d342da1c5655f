package app.listeners5;

/**
 * An immutable snapshot of seven values whose invokeListener makes up to three listener callbacks.
 * Each callback is gated by its own boolean flag, and the values after that flag are passed as the
 * callback's arguments.
 */
public final class PlaybackStateEvent implements PlayerBase.ListenerInvocation {
    public final boolean playWhenReady;
    public final boolean playbackState;
    public final int repeatMode;
    public final boolean shuffleModeEnabled;
    public final int reason;
    public final boolean isPlaying;
    public final boolean isLoading;

    public PlaybackStateEvent(boolean playWhenReady, boolean playbackState, int repeatMode, boolean shuffleModeEnabled, int reason, boolean isPlaying, boolean isLoading) {
        this.playWhenReady = playWhenReady;
        this.playbackState = playbackState;
        this.repeatMode = repeatMode;
        this.shuffleModeEnabled = shuffleModeEnabled;
        this.reason = reason;
        this.isPlaying = isPlaying;
        this.isLoading = isLoading;

    }

    @Override
    public final void invokeListener(PlayerApi.EventListener listener) {
        boolean playWhenReady = this.playWhenReady;
        boolean playbackState = this.playbackState;
        int repeatMode = this.repeatMode;
        boolean shuffleModeEnabled = this.shuffleModeEnabled;
        int reason = this.reason;
        boolean isPlaying = this.isPlaying;
        boolean isLoading = this.isLoading;
        // The three checks are independent: for example, playbackState and repeatMode reach
        // onPlayerStateChanged only when playWhenReady is true, whatever the other flags are.
        if (playWhenReady) {
            listener.onPlayerStateChanged(playbackState, repeatMode);
        }
        if (shuffleModeEnabled) {
            listener.onPlaybackSuppressionReasonChanged(reason);
        }
        if (isPlaying) {
            listener.onIsPlayingChanged(isLoading);
        }
    }
}
