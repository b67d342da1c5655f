/*
 * Holds a full-screen quad's vertex and texture coordinates in direct, native-order float buffers
 * ready for GL attribute pointers, and compiles shaders. SurfaceRenderer creates one per sticker
 * and fills in its program and texture handle.
 */
package app.media.transcode;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public final class GlQuad {

  public int textureHandle;
  /**
   * Six vertices of three floats each form two triangles covering clip space from -1 to 1.
   */
  public float[] vertexCoords = new float[]{-1f, 1f, 0f, -1f, -1f, 0f, 1f, 1f, 0f, -1f, -1f, 0f, 1f, -1f, 0f, 1f, 1f, 0f};
  /**
   * Six two-float pairs matching the vertices in order, so vertex (-1, 1) samples texture (0, 0).
   */
  public float[] textureCoords = new float[]{0f, 0f, 0f, 1f, 1f, 0f, 0f, 1f, 1f, 1f, 1f, 0f};
  public final FloatBuffer vertexBuffer;
  public final FloatBuffer textureBuffer;
  public int program;
  public int positionHandle;
  public int mvpHandle;
  public int texCoordHandle;

  public GlQuad() {
    // Four bytes per float. position(0) after put rewinds the buffer, so reads start at the first
    // coordinate instead of past the end.
    FloatBuffer asFloatBuffer = ByteBuffer.allocateDirect(this.vertexCoords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    this.vertexBuffer = asFloatBuffer;
    this.vertexBuffer.put(this.vertexCoords).position(0);
    FloatBuffer asFloatBuffer2 = ByteBuffer.allocateDirect(this.textureCoords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    this.textureBuffer = asFloatBuffer2;
    this.textureBuffer.put(this.textureCoords).position(0);
  }

  /**
   * Returns a nonzero compiled shader handle. It throws when the handle cannot be created or when
   * the compile status is zero, and it deletes the failed shader first.
   */
  public final int compileShader(int type, String shader) {
    int shaderHandle = GLES20.glCreateShader(type);
    if (shaderHandle != 0) {
      GLES20.glShaderSource(shaderHandle, shader);
      GLES20.glCompileShader(shaderHandle);
      int[] compileStatus = new int[1];
      GLES20.glGetShaderiv(shaderHandle, 35713, compileStatus, 0);
      if (compileStatus[0] == 0) {
        GLES20.glDeleteShader(shaderHandle);
        shaderHandle = 0;
      }
    }
    if (shaderHandle != 0) {
      return shaderHandle;
    }
    throw new RuntimeException("Error creating shader.");
  }

}
