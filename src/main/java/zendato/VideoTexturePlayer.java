/*
 * Decodes a video file with MediaPlayer into a SurfaceTexture-backed external texture, and holds
 * what is needed to draw it: the shader program and its handles, the quad's buffers, the texture
 * transform and an effect clock. The constructor builds shader sources and buffers without calling
 * GL. setup must then run on the GL thread to build the program and texture and to prepare the
 * player, after which PreparedListener seeks and then starts or pauses. The SurfaceTexture
 * callback raises frameAvailable, and the renderer consumes it under a lock on this object.
 */
package zendato;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.view.Surface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import com.application.MyApplication;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v3.gs_effect.GSEffectUtils;

import gl.ShaderUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public final class VideoTexturePlayer implements SurfaceTexture.OnFrameAvailableListener {
    public int programId;
    public int textureId;
    public int positionHandle;
    public int textureCoordHandle;
    public int mvpMatrixHandle;
    public int stMatrixHandle;
    public SurfaceTexture surfaceTexture;
    /**
     * Set in onFrameAvailable and cleared by setup and by the renderer, always while holding this
     * object's monitor.
     */
    public boolean frameAvailable;
    /**
     * Position in milliseconds that PreparedListener seeks to after each prepare; 0 unless a
     * caller sets it.
     */
    public int seekPosition;
    public MediaPlayer mediaPlayer;
    public String dataSourcePath;
    public final MediaPlayer.OnCompletionListener onCompletionListener;
    public final Function1<Integer, Unit> positionListener;
    /**
     * Applied to both channels when setup creates a player; a later change takes effect only when
     * applyVolume runs again.
     */
    public float volume;
    public final int vertexStride;
    public final int texCoordStride;
    /**
     * External-texture target that images from a SurfaceTexture require; the fragment shader
     * samples it through samplerExternalOES.
     */
    public final int textureTarget;
    public String effectCode;
    public final String vertexShader;
    public String fragmentShader;
    public FloatBuffer vertexBuffer;
    public FloatBuffer texCoordBuffer;

    public VideoTexturePlayer(String dataSourcePath, MediaPlayer.OnCompletionListener onCompletionListener, Function1<? super Integer, Unit> positionListener) {
        Intrinsics.checkNotNullParameter(onCompletionListener, "onCompletionListener");
        this.dataSourcePath = dataSourcePath;
        this.onCompletionListener = onCompletionListener;
        this.positionListener = (Function1<Integer, Unit>) positionListener;
        this.volume = 1.0f;
        this.vertexStride = 12;
        this.texCoordStride = 8;
        // Corners are in triangle-strip order: bottom-left, bottom-right, top-left, top-right.
        // texCoords follows the same order, so each corner gets the matching texture corner.
        float[] vertices = {-1.0f, -1.0f, 0.0f, 1.0f, -1.0f, 0.0f, -1.0f, 1.0f, 0.0f, 1.0f, 1.0f, 0.0f};
        float[] texCoords = {0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f};
        this.textureTarget = 36197;
        this.mvpMatrix = new float[16];
        this.stMatrix = new float[16];
        // Loads the no-effect GLSL snippet, so a player has a usable fragment shader before any
        // effect is chosen.
        InputStream openRawResource = MyApplication.Companion.getContext().getResources().openRawResource(R.raw.effect_none_code);
        Intrinsics.checkNotNullExpressionValue(openRawResource, "context.resources.openRawResource(resourceId)");
        InputStreamReader inputStreamReader = new InputStreamReader(openRawResource);
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
        StringBuilder body = new StringBuilder();
        // The loop only ends through an exception; the handler finishes the setup.
        try {
            while (true) {
                String readLine = bufferedReader.readLine();
                Intrinsics.checkNotNullExpressionValue(readLine, "it");
                body.append(readLine).append("\n");
            }
        } catch (Exception e) {
            String code = body.toString();
            Intrinsics.checkNotNullExpressionValue(code, "body.toString()");
            this.effectCode = code;
            this.vertexShader = "uniform mat4 uMVPMatrix;\nuniform mat4 uSTMatrix;\nattribute vec4 aPosition;\nattribute vec4 aTextureCoord;\nvarying vec2 vTextureCoord;\nvoid main() {\n  gl_Position = uMVPMatrix * aPosition;\n  vTextureCoord = (uSTMatrix * aTextureCoord).xy;\n}\n";
            // The effect snippet sits between a header that declares the external sampler and a
            // main that outputs effect(), so the snippet has to define effect() returning the
            // fragment colour.
            this.fragmentShader = new StringBuilder("#extension GL_OES_EGL_image_external : require\nprecision highp float;\nvarying vec2 vTextureCoord;\nuniform samplerExternalOES sTexture;\n").append(this.effectCode).append("void main() {\ngl_FragColor = effect();\n}\n").toString();
            // Direct, native-order buffers let glVertexAttribPointer read from client memory; 12
            // vertex floats take 4*12 = 48 bytes and 8 texture floats take 32.
            FloatBuffer asFloatBuffer = ByteBuffer.allocateDirect(4 * vertices.length).order(ByteOrder.nativeOrder()).asFloatBuffer();
            Intrinsics.checkNotNullExpressionValue(asFloatBuffer, "allocateDirect(\n        \u2026eOrder()).asFloatBuffer()");
            this.vertexBuffer = asFloatBuffer;
            ((Buffer) asFloatBuffer.put(vertices)).position(0);
            FloatBuffer asFloatBuffer2 = ByteBuffer.allocateDirect(4 * texCoords.length).order(ByteOrder.nativeOrder()).asFloatBuffer();
            Intrinsics.checkNotNullExpressionValue(asFloatBuffer2, "allocateDirect(\n        \u2026eOrder()).asFloatBuffer()");
            this.texCoordBuffer = asFloatBuffer2;
            ((Buffer) asFloatBuffer2.put(texCoords)).position(0);
            // Stays identity until the first frame is latched, so texture coordinates pass through
            // unchanged.
            Matrix.setIdentityM(this.stMatrix, 0);
            return;
        }
    }

    /**
     * Pauses only when a player exists and is playing, so a call before preparing finishes or
     * after release does nothing.
     */
    public final void pause() {
        StringBuilder builder = new StringBuilder("player = ");
        builder.append(this.mediaPlayer);
        Intrinsics.checkNotNullParameter(builder.toString(), "message");
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            MediaPlayer mediaPlayer2 = this.mediaPlayer;
            if (mediaPlayer2 != null) {
                mediaPlayer2.pause();
            }
        }
    }

    public final void setup(boolean playWhenReady) {
        try {
            // Compiles and links the current vertex and fragment sources. The handles queried
            // below belong to this program and are fetched again on every setup.
            this.programId = ShaderUtils.createProgram(ShaderUtils.loadShader(35633, this.vertexShader), ShaderUtils.loadShader(35632, this.fragmentShader), new String[]{"uSTMatrix", "uMVPMatrix", "aTextureCoord"});
            this.positionHandle = GLES20.glGetAttribLocation(this.programId, "aPosition");
            this.textureCoordHandle = GLES20.glGetAttribLocation(this.programId, "aTextureCoord");
            this.mvpMatrixHandle = GLES20.glGetUniformLocation(this.programId, "uMVPMatrix");
            this.stMatrixHandle = GLES20.glGetUniformLocation(this.programId, "uSTMatrix");
            int[] textures = new int[1];
            // Each setup creates a new texture and a new SurfaceTexture bound to it, whose frame
            // callback is this object.
            GLES20.glGenTextures(1, textures, 0);
            this.textureId = textures[0];
            SurfaceTexture surfaceTexture = new SurfaceTexture(this.textureId);
            this.surfaceTexture = surfaceTexture;
            surfaceTexture.setOnFrameAvailableListener(this);
            GLES20.glBindTexture(this.textureTarget, this.textureId);
            GLES20.glTexParameteri(3553, 10242, 33071);
            GLES20.glTexParameteri(3553, 10243, 33071);
            synchronized (this) {
                // Cleared under the lock so that a flag raised for an earlier surface is not
                // consumed against the new one.
                this.frameAvailable = false;
            }
            SurfaceTexture surfaceTexture2 = this.surfaceTexture;
            if (surfaceTexture2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mSurface");
                throw null;
            }
            Surface surface = new Surface(surfaceTexture2);
            this.mediaPlayer = new MediaPlayer();
            applyVolume();
            MediaPlayer mediaPlayer = this.mediaPlayer;
            if (mediaPlayer != null) {
                mediaPlayer.setDataSource(this.dataSourcePath);
            }
            MediaPlayer mediaPlayer2 = this.mediaPlayer;
            if (mediaPlayer2 != null) {
                mediaPlayer2.setSurface(surface);
            }
            surface.release();
            try {
                MediaPlayer mediaPlayer3 = this.mediaPlayer;
                if (mediaPlayer3 != null) {
                    // The listener is attached before prepare so the seek-and-start step runs once
                    // preparing completes. An exception from prepare is swallowed, and setup
                    // returns without a prepared player.
                    mediaPlayer3.setOnPreparedListener(new PreparedListener(this, playWhenReady));
                }
                MediaPlayer mediaPlayer4 = this.mediaPlayer;
                if (mediaPlayer4 != null) {
                    mediaPlayer4.prepare();
                }
            } catch (Exception e) {
            }
        } catch (Throwable throwable) {
            // Any other throwable, including a checked IOException from setDataSource, is rethrown
            // unchanged to the caller.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Builds the same three-part shader as the constructor, but from the chosen effect's raw GLSL
     * resource. Reading ends when readLine returns null; the not-null check then throws, and the
     * catch assembles the source. The result is only text, and setup compiles it later.
     */
    public final String buildFragmentShader(GSEffectUtils.EffectType effectType) {
        StringBuilder header = new StringBuilder("#extension GL_OES_EGL_image_external : require\nprecision highp float;\nvarying vec2 vTextureCoord;\nuniform samplerExternalOES sTexture;\n");
        InputStream openRawResource = MyApplication.Companion.getContext().getResources().openRawResource(GSEffectUtils.getEffect(effectType).getGsEffectCodeId());
        Intrinsics.checkNotNullExpressionValue(openRawResource, "context.resources.openRawResource(resourceId)");
        InputStreamReader inputStreamReader = new InputStreamReader(openRawResource);
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
        StringBuilder body = new StringBuilder();
        while (true) {
            try {
                String readLine = bufferedReader.readLine();
                Intrinsics.checkNotNullExpressionValue(readLine, "it");
                body.append(readLine).append("\n");
            } catch (Exception e) {
                String code = body.toString();
                Intrinsics.checkNotNullExpressionValue(code, "body.toString()");
                return header.append(code).append("void main() {\ngl_FragColor = effect();\n}\n").toString();
            }
        }
    }

    /**
     * Sets left and right volume to the same value. It does nothing when no player exists, and any
     * exception from setVolume is caught.
     */
    public final void applyVolume() {
        try {
            MediaPlayer mediaPlayer = this.mediaPlayer;
            if (mediaPlayer != null) {
                float volume = this.volume;
                mediaPlayer.setVolume(volume, volume);
            }
        } catch (Exception e) {
            Intrinsics.checkNotNullParameter(e.toString(), "message");
        }
    }

    /**
     * Effect clock passed to the _motion uniform. It only grows, by 0.04 per frame the renderer
     * latches, and nothing here resets it when the video changes.
     */
    public float motionTime;
    public final float[] mvpMatrix;
    /**
     * Filled from SurfaceTexture.getTransformMatrix each time the renderer latches a frame.
     */
    public final float[] stMatrix;

    @Override
    public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
        synchronized (this) {
            this.frameAvailable = true;
        }
    }

    // Rethrows checked exceptions (such as from setDataSource) without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
