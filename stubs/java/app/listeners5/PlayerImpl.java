// Stand-in for ExoPlayer 2.11's ExoPlayerImpl (renamed by R8 into app code; 2.14 has no public equivalent): the playback update its listener calls read.
package app.listeners5;

import com.google.android.exoplayer2.Timeline;

public final class PlayerImpl {
    public static final class PlaybackInfoUpdate {
        public PlaybackInfo playbackInfo;
        public boolean playWhenReady;
        public int timelineChangeReason;
    }

    public static final class PlaybackInfo {
        public Timeline timeline;
        public int playbackState;
    }
}
