package trimvideo;

import a8.c_2;

import android.support.v4.media.f_2;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.jalvomex.photowithmusic.v3.ui.trim_video.TrimVideoActivity;

import app.listeners5.e0_2;
import app.listeners5.g0_2;
import app.listeners5.m0_2;

/**
 * Forwards ExoPlayer state changes to TrimVideoActivity; every other callback is left empty.
 */
public final class PlayerListener implements g0_2.a_2 {
    public final TrimVideoActivity activity;


    /**
     * Play state is forwarded on every call, before the end-of-playback check.
     */
    @Override
    public final void Y(boolean playWhenReady, int playbackState) {
        this.activity.onPlayStateChanged.invoke(playWhenReady);
        // State 4 is ExoPlayer's STATE_ENDED, which fires the end callback.
        if(playbackState == 4) {
            this.activity.onPlaybackEnded.invoke();
        }
    }


    @Override
    public final void F(m0_2 timeline, int reason) {
        f_2.a(this, timeline, reason);
    }
    @Override
    public final void K(boolean value) {}
    @Override
    public final void K0(boolean value) {}
    @Override
    public final void a() {}
    @Override
    public final void c0(e0_2 playbackParameters) {}
    @Override
    public final void d() {}
    @Override
    public final void j(int reason) {}
    @Override
    public final void k(boolean value) {}
    @Override
    public final void m(int reason) {}
    @Override
    public final void u(ExoPlaybackException error) {}
    @Override
    public final void m0(TrackGroupArray trackGroups, c_2 trackSelections) {}
    @Override
    public final void onRepeatModeChanged(int repeatMode) {}


    public PlayerListener(TrimVideoActivity activity) {
        this.activity = activity;
    }
}
