/*
 * Wraps one VideoPlayerSlideRenderer in a GLSurfaceView set up for OpenGL ES 2, keeping the EGL
 * context across pauses. Clip changes go through queueEvent, so ChangeVideoTask runs on the GL
 * thread. pauseVideo and release call the renderer directly from the caller's thread.
 */
package com.jalvomex.photowithmusic.v3.video_player_slide;

import android.content.Context;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

import com.jalvomex.photowithmusic.v3.data.VideoInSlideData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import zendato.ChangeVideoTask;
import zendato.VideoPlayerSlideRenderer;

/**
 * Video preview through GL: one clip plays (MediaPlayer into a texture) with its effect shader,
 * drawn by a VideoPlayerSlideRenderer; changeVideo swaps the clip on the GL thread.
 */
public final class VideoPlayerSlideGLView extends GLSurfaceView {
    public static final int viewTag = 0;
    public VideoPlayerSlideRenderer mVideoPlayerSlideRenderer;

    public VideoPlayerSlideGLView(Context context, String videoPath, MediaPlayer.OnCompletionListener onCompletionListener, Function1<? super Integer, Unit> positionListener) {
        super(context);
        // The client version must be set before setRenderer, which GLSurfaceView requires.
        setEGLContextClientVersion(2);
        setPreserveEGLContextOnPause(true);
        mVideoPlayerSlideRenderer = new VideoPlayerSlideRenderer(videoPath, onCompletionListener, this, positionListener);
        setRenderer(mVideoPlayerSlideRenderer);
    }

    /** Shows videoInSlideData's clip with its effect from seekPosition ms, playing or paused. */
    public void changeVideo(VideoInSlideData videoInSlideData, int seekPosition, boolean play) {
        // queueEvent runs the task on the GL thread, where the renderer's GL state lives.
        queueEvent(new ChangeVideoTask(this, videoInSlideData, seekPosition, play));
    }

    public void pauseVideo() {
        mVideoPlayerSlideRenderer.pause();
    }

    public void release() {
        mVideoPlayerSlideRenderer.release();
    }
}
