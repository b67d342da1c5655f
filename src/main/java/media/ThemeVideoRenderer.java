/*
 * Sets up, on the GL thread, a shader program that samples an external OES texture and a muted
 * MediaPlayer that decodes the theme video into that texture through a SurfaceTexture. New video
 * images only set a flag in onFrameAvailable, under this object's lock; renderFrame, run per frame
 * on the GL thread, takes the newest image into the texture and draws a full-screen quad blended
 * onto what is already drawn. render must come before renderFrame draws anything, and release
 * frees the player, program, texture and SurfaceTexture.
 */
package media;

import android.graphics.SurfaceTexture;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.view.Surface;

import com.jalvomex.photowithmusic.v3.slide_show_theme.data.ThemeData;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import gl.ShaderUtils;

/**
 * Plays the theme's video (looping) into an external texture and draws it over the slideshow
 * frame in screen blend, so its dark parts leave the photos visible. GL calls must come from the
 * GL thread that called render().
 */
public final class ThemeVideoRenderer implements SurfaceTexture.OnFrameAvailableListener {
    /**
     * Texture coordinates go through uSTMatrix, the transform the SurfaceTexture reports, so the
     * video's orientation and crop are applied.
     */
    private static final String VERTEX_SHADER = "uniform mat4 uSTMatrix;\n"
            + "attribute vec4 aPosition;\n"
            + "attribute vec4 aTextureCoord;\n"
            + "varying vec2 vTextureCoord;\n"
            + "void main() {\n  gl_Position = aPosition;\n  vTextureCoord = (uSTMatrix * aTextureCoord).xy;\n}\n";
    /**
     * An external OES sampler is needed to read a texture fed by a SurfaceTexture.
     */
    private static final String FRAGMENT_SHADER = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "varying vec2 vTextureCoord;\n"
            + "uniform samplerExternalOES sTexture;\n"
            + "void main() {\n  gl_FragColor = texture2D(sTexture, vTextureCoord);\n}\n";
    /**
     * Four corners, each x, y then u, v: clip space -1..1 mapped to texture 0..1, covering the
     * whole viewport.
     */
    private static final float[] QUAD = {-1f, -1f, 0f, 0f, 1f, -1f, 1f, 0f, -1f, 1f, 0f, 1f, 1f, 1f, 1f, 1f};
    /**
     * The external OES texture target, used for binding and parameters instead of GL_TEXTURE_2D.
     */
    private static final int TEXTURE_EXTERNAL_OES = 36197;

    public ThemeData themeData;
    /** Length of the theme video in ms (0 without video). */
    public int duration;
    public int program;
    public int textureId;
    public MediaPlayer mediaPlayer;
    public SurfaceTexture surfaceTexture;
    public boolean paused;
    public boolean frameAvailable;
    /**
     * Identity until the first video image arrives; afterwards it holds the last transform from
     * the SurfaceTexture.
     */
    public final float[] stMatrix = new float[16];
    private final FloatBuffer quad;

    public ThemeVideoRenderer(ThemeData themeData) {
        this.themeData = themeData;
        // Four bytes per float in a direct buffer with native byte order, so GL can read the
        // vertices directly.
        quad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        quad.put(QUAD).position(0);
        Matrix.setIdentityM(stMatrix, 0);
    }

    /** Sets up the program, the texture and the player of theme (on the GL thread). */
    public void render(ThemeData theme) {
        themeData = theme;
        // Read before playback; 0 when the file has no readable duration.
        duration = readDuration(theme.getThemeVideoFilePath());
        program = ShaderUtils.createProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        textureId = textures[0];
        // Linear filtering on the external texture for both shrinking and enlarging.
        GLES20.glBindTexture(TEXTURE_EXTERNAL_OES, textureId);
        GLES20.glTexParameteri(TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        surfaceTexture = new SurfaceTexture(textureId);
        // This object receives the new-image callbacks that set frameAvailable.
        surfaceTexture.setOnFrameAvailableListener(this);
        Surface surface = new Surface(surfaceTexture);
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(theme.getThemeVideoFilePath());
            mediaPlayer.setSurface(surface);
            // Volume 0 on both channels, so the theme video adds pictures but no sound.
            mediaPlayer.setVolume(0f, 0f);
            mediaPlayer.setOnPreparedListener(new PlayerPreparedListener(this));
            mediaPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Only the Surface handle is released here; the SurfaceTexture stays in its field for
        // renderFrame.
        surface.release();
    }

    /** Builds it again for themeData, after the old program and player were let go. */
    public void reload() {
        render(themeData);
    }

    /** Draws the latest video image over what is in the frame buffer. */
    public void renderFrame() {
        // Before render or after release nothing is drawn.
        if (program == 0 || surfaceTexture == null) {
            return;
        }
        // The flag is written by onFrameAvailable under the same lock, so a new image is never
        // lost between the test and the reset.
        synchronized (this) {
            if (frameAvailable) {
                surfaceTexture.updateTexImage();
                surfaceTexture.getTransformMatrix(stMatrix);
                frameAvailable = false;
            }
        }
        GLES20.glEnable(GLES20.GL_BLEND);
        // Screen blend: result = src + dst x (1 - src). A video value of 0.2 over 0.5 gives 0.2 +
        // 0.5 x 0.8 = 0.6, and black video leaves the frame unchanged.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_COLOR);
        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(TEXTURE_EXTERNAL_OES, textureId);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "sTexture"), 0);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uSTMatrix"), 1, false, stMatrix, 0);
        ShaderUtils.drawQuad(program, quad);
        // Blending stays enabled but goes back to ordinary alpha blending for whatever is drawn
        // next.
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
    }

    public void startPlayback() {
        paused = false;
        // isPlaying is checked so start and pause are only called when they change the state;
        // paused records the wish even without a player.
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    public void pausePlayback() {
        paused = true;
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /** Lets go of the player and the GL objects (on the GL thread). */
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Zeroing program makes a later renderFrame return early instead of using deleted objects.
        if (program != 0) {
            GLES20.glDeleteProgram(program);
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            program = 0;
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
    }

    @Override
    public void onFrameAvailable(SurfaceTexture texture) {
        synchronized (this) {
            frameAvailable = true;
        }
    }

    /**
     * Returns the container's duration in ms, 0 when the metadata is missing, unreadable or not a
     * number; the retriever is released on every path.
     */
    private static int readDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0 : Integer.parseInt(value);
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
