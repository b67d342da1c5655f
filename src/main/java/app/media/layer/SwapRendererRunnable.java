/*
 * Runnable that replaces the GpuRenderer's current sticker drawer with a given GlHelper. It
 * releases and clears the old drawer, installs the new one, sets frameReady and asks the player
 * view to render.
 */
package app.media.layer;

import com.jalvomex.photowithmusic.v3.gpuv.player.GPUPlayerView;

import app.media.drawer.GlHelper;
import app.media.drawer.StickerTimeline;

import java.util.Objects;

/**
 * Releases the renderer's current drawer, installs a new one and requests a render.
 */
public final class SwapRendererRunnable implements Runnable {
    public final GpuRenderer renderer;
    public final GlHelper frame;

    public SwapRendererRunnable(GpuRenderer renderer, GlHelper frame) {
        this.renderer = renderer;
        this.frame = frame;
    }

    @Override
    public void run() {
        GlHelper oldDrawer = this.renderer.currentSticker;
        if (oldDrawer != null) {
            // Release runs while the old drawer is still referenced; with no current drawer this
            // whole block is skipped.
            oldDrawer.release();
            GlHelper current = this.renderer.currentSticker;
            StickerTimeline stickerTimeline = current instanceof StickerTimeline ? (StickerTimeline) current : null;
            if (stickerTimeline != null) {
                Objects.requireNonNull(stickerTimeline);
            }
            this.renderer.currentSticker = null;
        }

        GpuRenderer target = this.renderer;
        GlHelper frameOverlyDrawer = this.frame;
        // frame may be null, leaving no sticker installed while frameReady is still set to true.
        target.currentSticker = frameOverlyDrawer;
        target.frameReady = true;
        GPUPlayerView view = target.playerView;
        view.requestRender();

    }
}
