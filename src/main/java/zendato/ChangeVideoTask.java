/*
 * Swaps the video a slide view shows. The renderer takes the new path and recomputes its viewport.
 * The texture player then drops its shader program and media player, rebuilds its fragment shader
 * for the slide's effect, and sets up again from the given position. Because it deletes a GL
 * program, and setup compiles shaders and creates a texture, it has to run on the thread that
 * holds the view's GL context.
 */
package zendato;

import android.media.MediaPlayer;
import android.opengl.GLES20;

import kotlin.jvm.internal.Intrinsics;

import com.jalvomex.photowithmusic.v3.data.VideoInSlideData;
import com.jalvomex.photowithmusic.v3.video_player_slide.VideoPlayerSlideGLView;

public final class ChangeVideoTask implements Runnable {
    public final VideoPlayerSlideGLView view;
    public final VideoInSlideData videoData;
    public final int seekPosition;
    public final boolean startPlaying;

    public ChangeVideoTask(VideoPlayerSlideGLView view, VideoInSlideData videoInSlideData, int seekPosition, boolean startPlaying) {
        this.view = view;
        this.videoData = videoInSlideData;
        this.seekPosition = seekPosition;
        this.startPlaying = startPlaying;
    }

    @Override
    public final void run() {
        VideoPlayerSlideGLView glView = this.view;
        VideoInSlideData data = this.videoData;
        int position = this.seekPosition;
        boolean play = this.startPlaying;
        int viewTag = VideoPlayerSlideGLView.viewTag;
        Intrinsics.checkNotNullParameter(glView, "this$0");
        Intrinsics.checkNotNullParameter(data, "$videoInSlideData");
        VideoPlayerSlideRenderer videoPlayerSlideRenderer = glView.mVideoPlayerSlideRenderer;
        // The renderer field is filled elsewhere; while it is still null the task fails with an
        // uninitialized-property exception.
        if (videoPlayerSlideRenderer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mVideoPlayerSlideRenderer");
            throw null;
        }
        // The path must reach the renderer before updateViewport, which reads the new video's size
        // from it. For example, switching from a landscape clip to a portrait one moves the black
        // bars from top and bottom to the sides.
        videoPlayerSlideRenderer.videoPath = data.path;
        videoPlayerSlideRenderer.updateViewport();
        VideoTexturePlayer videoTexturePlayer = videoPlayerSlideRenderer.videoPlayer;
        if (videoTexturePlayer != null) {
            // Stored before setup so that PreparedListener seeks the new player to this position
            // once it is prepared.
            videoTexturePlayer.seekPosition = position;
            GLES20.glDeleteProgram(videoTexturePlayer.programId);
            videoTexturePlayer.fragmentShader = videoTexturePlayer.buildFragmentShader(data.gsEffectType);
            videoTexturePlayer.dataSourcePath = data.path;
            MediaPlayer mediaPlayer = videoTexturePlayer.mediaPlayer;
            if (mediaPlayer != null) {
                // The old player is released and the field cleared so setup starts from a new
                // MediaPlayer, and so pause and the draw loop find null instead of a released
                // instance.
                mediaPlayer.release();
            }
            videoTexturePlayer.mediaPlayer = null;
            try {
                // pause() acts only if the new player is playing at that moment. Any failure in
                // setup, including a checked one from setDataSource, ends up in this catch.
                videoTexturePlayer.setup(play);
                videoTexturePlayer.pause();
            } catch (Exception e) {
                StringBuilder builder = new StringBuilder("changeVideo --> ");
                builder.append(e.getMessage());
                Intrinsics.checkNotNullParameter(builder.toString(), "message");
            }
        }
    }
}
