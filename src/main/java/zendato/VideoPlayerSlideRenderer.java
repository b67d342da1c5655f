/*
 * Draws one video as a quad inside a letterboxed viewport of a GLSurfaceView; a VideoTexturePlayer
 * decodes the video into an external texture. On surface creation the renderer sets the viewport
 * and starts the player. On each frame it latches the newest decoded image if one has arrived
 * while playing, reports the playback position, and redraws with the current effect program. The
 * frameAvailable flag it shares with the decoder callback is guarded by locking the player object.
 */
package zendato;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.util.Size;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import java.nio.Buffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import video.VideoUtils;

public final class VideoPlayerSlideRenderer implements GLSurfaceView.Renderer {
    public final GLSurfaceView glView;
    public final Function1<Integer, Unit> positionListener;
    public String videoPath;
    public VideoTexturePlayer videoPlayer;

    public VideoPlayerSlideRenderer(String videoPath, MediaPlayer.OnCompletionListener onCompletionListener, GLSurfaceView glView, Function1<? super Integer, Unit> positionListener) {
        Intrinsics.checkNotNullParameter(onCompletionListener, "onCompletionListener");
        this.videoPath = videoPath;
        this.glView = glView;
        this.positionListener = (Function1<Integer, Unit>) positionListener;
        this.videoPlayer = new VideoTexturePlayer(videoPath, onCompletionListener, positionListener);
    }

    /**
     * Releases only the MediaPlayer and clears the field; the program, texture and SurfaceTexture
     * stay allocated.
     */
    public final void release() {
        VideoTexturePlayer videoTexturePlayer = this.videoPlayer;
        if (videoTexturePlayer != null) {
            MediaPlayer mediaPlayer = videoTexturePlayer.mediaPlayer;
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            videoTexturePlayer.mediaPlayer = null;
        }
    }

    public final void pause() {
        VideoTexturePlayer videoTexturePlayer = this.videoPlayer;
        if (videoTexturePlayer != null) {
            StringBuilder builder = new StringBuilder("player = ");
            builder.append(videoTexturePlayer.mediaPlayer);
            Intrinsics.checkNotNullParameter(builder.toString(), "message");
            videoTexturePlayer.pause();
        }
    }

    /**
     * Centres the video in a square whose side is the view width. With a view width of 1080, a
     * 1920x1080 video gets height 1080*1080/1920 = 607 and bottom (1080-607)/2 = 236. A 1080x1920
     * video gets width 607 and left 236, and a square one takes the else branch with left 0.
     */
    public final void updateViewport() {
        int width = this.glView.getWidth();
        Size videoSize = VideoUtils.getVideoSize(this.videoPath);
        int left = 0;
        int bottom = 0;
        int height = width;
        if (videoSize.getWidth() > videoSize.getHeight()) {
            height = (videoSize.getHeight() * width) / videoSize.getWidth();
            bottom = (width - height) / 2;
        } else {
            int scaledWidth = (videoSize.getWidth() * width) / videoSize.getHeight();
            left = (width - scaledWidth) / 2;
            width = scaledWidth;
        }
        GLES20.glViewport(left, bottom, width, height);
    }

    @Override
    public final void onDrawFrame(GL10 gl) {
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        // Clears colour and depth to opaque black and enables premultiplied-alpha blending: source
        // factor one, destination factor one minus source alpha.
        GLES20.glClear(16640);
        GLES20.glEnable(3042);
        GLES20.glBlendFunc(1, 771);
        VideoTexturePlayer videoTexturePlayer = this.videoPlayer;
        if (videoTexturePlayer != null) {
            // Locks the same monitor as onFrameAvailable, so the flag cannot be set between the
            // check and the reset below.
            synchronized (videoTexturePlayer) {
                if (videoTexturePlayer.frameAvailable) {
                    MediaPlayer mediaPlayer = videoTexturePlayer.mediaPlayer;
                    // A new image is latched only while playing. A frame flagged while paused
                    // stays pending, and the previously latched image keeps being drawn.
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        SurfaceTexture surfaceTexture = videoTexturePlayer.surfaceTexture;
                        if (surfaceTexture == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mSurface");
                            throw null;
                        }
                        // The transform matrix has to be read after updateTexImage because it
                        // belongs to the image just latched.
                        surfaceTexture.updateTexImage();
                        // Advances the effect clock by 0.04 for each latched frame, so 25 new
                        // frames move it by 1.0; it stands still while paused.
                        videoTexturePlayer.motionTime += 0.04f;
                        SurfaceTexture surfaceTexture2 = videoTexturePlayer.surfaceTexture;
                        if (surfaceTexture2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mSurface");
                            throw null;
                        }
                        surfaceTexture2.getTransformMatrix(videoTexturePlayer.stMatrix);
                        videoTexturePlayer.frameAvailable = false;
                        Function1<Integer, Unit> listener = videoTexturePlayer.positionListener;
                        MediaPlayer mediaPlayer2 = videoTexturePlayer.mediaPlayer;
                        listener.invoke(Integer.valueOf(mediaPlayer2 != null ? mediaPlayer2.getCurrentPosition() : 0));
                    }
                }
            }
            // Drawing happens on every frame even without a new image, reusing the last latched
            // texture.
            GLES20.glUseProgram(videoTexturePlayer.programId);
            GLES20.glActiveTexture(33984);
            GLES20.glBindTexture(videoTexturePlayer.textureTarget, videoTexturePlayer.textureId);
            ((Buffer) videoTexturePlayer.vertexBuffer).position(0);
            // Positions are three floats per vertex (stride 12 bytes) and texture coordinates two
            // floats (stride 8 bytes), read from direct buffers rewound to 0.
            GLES20.glVertexAttribPointer(videoTexturePlayer.positionHandle, 3, 5126, false, videoTexturePlayer.vertexStride, videoTexturePlayer.vertexBuffer);
            GLES20.glEnableVertexAttribArray(videoTexturePlayer.positionHandle);
            ((Buffer) videoTexturePlayer.texCoordBuffer).position(0);
            GLES20.glVertexAttribPointer(videoTexturePlayer.textureCoordHandle, 2, 5126, false, videoTexturePlayer.texCoordStride, videoTexturePlayer.texCoordBuffer);
            GLES20.glEnableVertexAttribArray(videoTexturePlayer.textureCoordHandle);
            Matrix.setIdentityM(videoTexturePlayer.mvpMatrix, 0);
            GLES20.glUniformMatrix4fv(videoTexturePlayer.mvpMatrixHandle, 1, false, videoTexturePlayer.mvpMatrix, 0);
            GLES20.glUniformMatrix4fv(videoTexturePlayer.stMatrixHandle, 1, false, videoTexturePlayer.stMatrix, 0);
            // The location is looked up every frame. If the effect shader has no _motion uniform
            // the location is -1, and GL ignores the upload.
            GLES20.glUniform1f(GLES20.glGetUniformLocation(videoTexturePlayer.programId, "_motion"), videoTexturePlayer.motionTime);
            // Four vertices drawn as a triangle strip make the two triangles of the quad.
            GLES20.glDrawArrays(5, 0, 4);
            GLES20.glFinish();
        }
    }

    @Override
    public final void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // setup needs the GL context that exists from this callback on, and playback is asked to
        // start as soon as the player is prepared.
        updateViewport();
        VideoTexturePlayer videoTexturePlayer = this.videoPlayer;
        if (videoTexturePlayer != null) {
            videoTexturePlayer.setup(true);
        }
    }
}
