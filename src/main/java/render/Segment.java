/*
 * Draws one full-frame bitmap over the frame being encoded. The constructor builds the quad, and
 * setBitmap only stores the bitmap. The first render compiles the program and uploads the texture,
 * and every render after that blends the texture over what is already drawn. render must run on a
 * thread with a current GL context.
 */
package render;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import gl.ShaderUtils;

/**
 * A sticker image the size of the whole frame, drawn over it with its transparency (stickers and
 * texts of the encoded slideshow). GL calls come from the encoding thread.
 */
public final class Segment {
    private static final String VERTEX_SHADER = "attribute vec4 aPosition;\n"
            + "attribute vec2 aTextureCoord;\n"
            + "varying vec2 vTextureCoord;\n"
            + "void main() {\n  gl_Position = aPosition;\n  vTextureCoord = aTextureCoord;\n}\n";
    private static final String FRAGMENT_SHADER = "precision mediump float;\n"
            + "varying vec2 vTextureCoord;\n"
            + "uniform sampler2D sTexture;\n"
            + "void main() {\n  gl_FragColor = texture2D(sTexture, vTextureCoord);\n}\n";
    // Bitmap rows start at the top, so the top of the quad takes texture row 0.
    private static final float[] QUAD = {-1f, -1f, 0f, 1f, 1f, -1f, 1f, 1f, -1f, 1f, 0f, 0f, 1f, 1f, 1f, 0f};

    private final FloatBuffer quad;
    private Bitmap bitmap;
    private int program;
    private int textureId;

    public Segment() {
        // 16 floats of 4 bytes each make 64 bytes; GL reads vertex data from a direct buffer in
        // native byte order.
        quad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // Rewinding to 0 makes reads start at the first vertex.
        quad.put(QUAD).position(0);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void render() {
        // With no bitmap set, nothing is drawn and no GL objects are made yet.
        if (bitmap == null) {
            return;
        }
        // program doubles as the first-render flag; GL objects can only be made on the thread that
        // holds the context, so they wait for render rather than the constructor.
        if (program == 0) {
            program = ShaderUtils.createProgram(VERTEX_SHADER, FRAGMENT_SHADER);
            int[] textures = new int[1];
            GLES20.glGenTextures(1, textures, 0);
            textureId = textures[0];
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            // The bitmap is uploaded only here, once; a bitmap set after the first render is
            // stored, but the texture keeps showing the first image.
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        }
        GLES20.glEnable(GLES20.GL_BLEND);
        // Standard alpha blending: transparent sticker pixels let the frame below show through and
        // opaque ones cover it.
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        // The sampler reads texture unit 0, where the texture was just bound.
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "sTexture"), 0);
        ShaderUtils.drawQuad(program, quad);
    }
}
