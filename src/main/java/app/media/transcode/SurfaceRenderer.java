/*
 * Builds the GL resources for drawing incoming video frames with timed sticker overlays. The
 * constructor sets up both GlHelpers and builds one textured GlQuad program per StickerInfo. It
 * stores each quad in layers with the sticker's start and end time. It then creates a frame
 * texture wrapped in a SurfaceTexture, whose Surface a producer renders into. onFrameAvailable
 * hands each new frame to a waiting thread through frameLock and the frameAvailable flag.
 */
package app.media.transcode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;
import android.view.Surface;

import app.media.filter.EffectDrawer;
import app.media.filter.FrameFilter;
import app.media.filter.OesFilter;
import app.media.gl.GlHelper;
import app.media.layer.StickerDrawerData;
import app.media.layer.StickerInfo;
import app.util.ScreenMetrics;

import com.jalvomex.photowithmusic.v3.gpuv.composer.FillMode;
import com.jalvomex.photowithmusic.v3.gpuv.composer.FillModeCustomItem;
import com.jalvomex.photowithmusic.v3.gpuv.composer.Rotation;

import java.util.ArrayList;

public final class SurfaceRenderer implements SurfaceTexture.OnFrameAvailableListener {
  public int textureId;
  public Surface surface;
  public EffectDrawer surfaceTextureHolder;
  public EGLDisplay eglDisplay = EGL14.EGL_NO_DISPLAY;
  public EGLContext eglContext = EGL14.EGL_NO_CONTEXT;
  public EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;
  public boolean frameAvailable;
  public Object frameLock = new Object();
  public float[] mvpMatrix = new float[16];
  public float[] textureMatrix = new float[16];
  public float[] tempMatrix = new float[16];
  public float[] viewMatrix = new float[16];
  public float[] projectionMatrix = new float[16];
  public GlHelper mainGlHelper;
  public FrameFilter primaryFilter;
  public GlHelper secondaryGlHelper;
  public Dimensions outputSize;
  public Dimensions previewSize;
  public Rotation rotation = Rotation.NORMAL;
  public FillMode fillMode = FillMode.PRESERVE_ASPECT_FIT;
  public FillModeCustomItem fillModeCustomItem;
  public boolean flipHorizontal = false;
  public boolean flipVertical = false;
  public FrameFilter frameFilter;
  public ArrayList<StickerDrawerData> layers = new ArrayList<>();
  public ArrayList<StickerInfo> mediaItems;
  public OesFilter oesFilter;
  public float backgroundAlpha = 0.0f;

  /**
   * The passed GlHelper is set up before any GL call in this constructor, and a second GlHelper is
   * created and set up alongside it.
   */
  public SurfaceRenderer(GlHelper egl, ArrayList<StickerInfo> arrayList) {
    mediaItems = arrayList;
    mainGlHelper = egl;
    egl.setup();
    primaryFilter = new FrameFilter();
    secondaryGlHelper = new GlHelper();
    secondaryGlHelper.setup();

    for (StickerInfo stickerInfo : mediaItems) {
      GlQuad stickerLayer = new GlQuad();
      // A bitmap that fails to decode still produces a layer, but its textureHandle stays -1.
      Bitmap stickerBitmap = BitmapFactory.decodeFile(stickerInfo.path);
      // Passes positions through untransformed and forwards the texture coordinate to the fragment
      // stage.
      int vertexShader = stickerLayer.compileShader(35633, "attribute vec4 a_Position;\n" + "attribute vec2 a_TexCoordinate;\n" + "varying vec2 v_TexCoordinate;\n" + "void main()                                                 \t\n" + "{\n" + "\tv_TexCoordinate = a_TexCoordinate;\n" + "\tgl_Position = a_Position;\n" + "}    ");
      // Outputs the sampled texture color unchanged.
      int fragmentShader = stickerLayer.compileShader(35632, "precision mediump float;\n" + "uniform sampler2D u_Texture;\n" + "varying vec2 v_TexCoordinate;\n" + "\n" + "void main()                    \t\t\n" + "{\n" + "    gl_FragColor = (texture2D(u_Texture, v_TexCoordinate));\n" + "}   ");
      String[] attributes = {"a_Position", "a_TexCoordinate"};
      int program = GLES20.glCreateProgram();
      if (program != 0) {
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        // Attribute locations 0 and 1 are bound before linking, because attribute bindings only
        // take effect at link time.
        for (int attributeIndex = 0; attributeIndex < 2; attributeIndex++) {
          GLES20.glBindAttribLocation(program, attributeIndex, attributes[attributeIndex]);
        }
        GLES20.glLinkProgram(program);
        int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(program, 35714, linkStatus, 0);
        // A failed link deletes the program and zeroes it, which leads to the "Error creating
        // program." exception below.
        if (linkStatus[0] == 0) {
          GLES20.glDeleteProgram(program);
          program = 0;
        }
      }
      if (program != 0) {
        stickerLayer.program = program;
        int textureHandle = -1;
        // Generates one texture name, binds it, sets two filter parameters and uploads the bitmap.
        // A zero name throws.
        if (stickerBitmap != null) {
          int[] textureNames = new int[1];
          GLES20.glGenTextures(1, textureNames, 0);
          if (textureNames[0] == 0) {
            throw new RuntimeException("Error generating texture name.");
          } else {
            GLES20.glBindTexture(3553, textureNames[0]);
            GLES20.glTexParameteri(3553, 10241, 9728);
            GLES20.glTexParameteri(3553, 10240, 9728);
            GLUtils.texImage2D(3553, 0, stickerBitmap, 0);
            textureHandle = textureNames[0];
          }
        }
        stickerLayer.textureHandle = textureHandle;
        // Layers keep the order of mediaItems, and each pairs the sticker's start and end time
        // with its quad.
        this.layers.add(new StickerDrawerData(stickerInfo.startTime, stickerInfo.endTime, stickerLayer));

      } else {
        throw new RuntimeException("Error creating program.");
      }
    }

    // This texture receives the frames. EffectDrawer wraps it in a SurfaceTexture, this renderer
    // becomes its frame listener, and the Surface built on it is what a producer renders into.
    int[] textureIds = new int[1];
    GLES20.glGenTextures(1, textureIds, 0);
    textureId = textureIds[0];
    surfaceTextureHolder = new EffectDrawer(textureIds[0]);
    surfaceTextureHolder.frameListener = this;
    surface = new Surface(surfaceTextureHolder.surfaceTexture);
    int oesTextureId = textureId;
    // Binds the frame texture so ScreenMetrics can set its parameters. It then clears the binding
    // on the target the sticker textures used.
    GLES20.glBindTexture(36197, oesTextureId);
    ScreenMetrics.setTextureParams(36197);
    GLES20.glBindTexture(3553, 0);
    oesFilter = new OesFilter();
    oesFilter.setup();
    frameFilter = new FrameFilter();
    // Places the camera at z = 5, looking at the origin with +y up.
    Matrix.setLookAtM(viewMatrix, 0, 0.0f, 0.0f, 5.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f);
    int[] maxGLTextureSize = new int[1];
    GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, maxGLTextureSize, 0);
  }

  @Override
  public void onFrameAvailable(SurfaceTexture surfaceTexture) {
    synchronized (frameLock) {
      if (frameAvailable) {
        throw new RuntimeException("frameAvailable already set, frame could be dropped");
      }
      frameAvailable = true;
      frameLock.notifyAll();
    }
  }
}
