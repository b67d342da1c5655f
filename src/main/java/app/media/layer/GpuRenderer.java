/*
 * Holds the GL state for drawing player video into a GPUPlayerView: matrices, view settings, the
 * player, three drawers and a sticker drawer that SwapRendererRunnable replaces. When the
 * SurfaceTexture reports a new frame, the synchronized callback sets frameAvailable and asks the
 * view for a render.
 */
package app.media.layer;

import android.graphics.SurfaceTexture;
import android.opengl.Matrix;

import com.jalvomex.photowithmusic.v3.gpuv.player.GPUPlayerView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import app.media.drawer.GlHelper;
import app.media.gl.EffectDrawer;
import app.media.gl.FrameFilter;
import app.media.gl.GlBaseDrawer;
import app.media.gl.OesFilter;

public final class GpuRenderer extends GlBaseDrawer implements SurfaceTexture.OnFrameAvailableListener {
    public final GPUPlayerView playerView;
    public GlHelper currentSticker;
    public boolean frameReady;
    public boolean frameAvailable = false;

    public float[] modelMatrix = new float[16];
    public float[] stMatrix = new float[16];
    public float[] mvpMatrix = new float[16];
    public float[] tempMatrix = new float[16];
    /**
     * Only this array starts as identity; the other four matrices start all zero.
     */
    public float[] matrix = new float[16];

    public int viewMode;
    public float zoom = 1.0f;
    public float panX = 0.0f;

    public SimpleExoPlayer player;
    public OesFilter textureDrawer;
    public FrameFilter stickerDrawer;
    public EffectDrawer effectDrawer;

    public GpuRenderer(GPUPlayerView playerView) {
        Matrix.setIdentityM(this.matrix, 0);
        this.playerView = playerView;
    }

    @Override
    public final synchronized void onFrameAvailable(SurfaceTexture surfaceTexture) {
        this.frameAvailable = true;
        this.playerView.requestRender();
    }
}
