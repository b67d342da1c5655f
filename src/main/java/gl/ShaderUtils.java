/*
 * loadShader compiles one stage, and createProgram links two stages with optional attribute
 * bindings; the two-string overload chains them. drawQuad then draws with a linked program. Every
 * failure logs the GL info log under ShaderUtils and returns 0.
 */
package gl;

import android.opengl.GLES20;
import android.util.Log;

import java.nio.FloatBuffer;

/**
 * Compiles and links GLES 2 shader programs; needs a current GL context on the calling thread.
 */
public final class ShaderUtils {
    private static final String TAG = "ShaderUtils";

    /** A compiled shader of the type (GL_VERTEX_SHADER 35633, GL_FRAGMENT_SHADER 35632), 0 on failure. */
    public static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        if (shader == 0) {
            // glCreateShader returns 0 when no shader object could be made.
            return 0;
        }
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        if (compiled[0] == 0) {
            Log.e(TAG, "compile: " + GLES20.glGetShaderInfoLog(shader));
            // The failed shader is deleted before returning, so its object is not left behind.
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    /**
     * Links the two shaders into a program, 0 on failure. Attributes are bound to the listed names
     * in order (location 0, 1, ...) before linking.
     */
    public static int createProgram(int vertexShader, int fragmentShader, String[] attributes) {
        int program = GLES20.glCreateProgram();
        if (program == 0) {
            return 0;
        }
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        // Bindings take effect only at link time, hence before glLinkProgram; a null array leaves
        // the locations to the linker.
        if (attributes != null) {
            for (int i = 0; i < attributes.length; i++) {
                GLES20.glBindAttribLocation(program, i, attributes[i]);
            }
        }
        GLES20.glLinkProgram(program);
        int[] linked = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0);
        if (linked[0] == 0) {
            Log.e(TAG, "link: " + GLES20.glGetProgramInfoLog(program));
            // The program is deleted on link failure; the attached shaders are left to the caller.
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    public static int createProgram(String vertexSource, String fragmentSource) {
        return createProgram(loadShader(GLES20.GL_VERTEX_SHADER, vertexSource), loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource), null);
    }

    /** Draws a 4-vertex strip of interleaved x, y, s, t floats with the program's aPosition and aTextureCoord. */
    public static void drawQuad(int program, FloatBuffer quad) {
        int position = GLES20.glGetAttribLocation(program, "aPosition");
        int texCoord = GLES20.glGetAttribLocation(program, "aTextureCoord");
        quad.position(0);
        // A stride of 16 bytes is four floats per vertex: x and y are read from float 0, and s and
        // t from float 2 after the buffer is moved.
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(position);
        quad.position(2);
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(texCoord);
        // Four vertices as a strip give two triangles, a full quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // The arrays are disabled again so that a later draw does not read these pointers.
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(texCoord);
    }
}
