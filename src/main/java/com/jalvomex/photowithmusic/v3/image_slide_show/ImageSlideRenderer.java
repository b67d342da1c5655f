/*
 * Bridges the threads that feed the preview and the GL thread that draws it. renderFrame stores
 * the newest frame in a volatile field and asks for a redraw, while the other setters post their
 * work with queueEvent, so the drawer and the theme video renderer are only touched on the GL
 * thread. onDrawFrame draws the stored frame and creates the theme video renderer lazily.
 */
package com.jalvomex.photowithmusic.v3.image_slide_show;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.jalvomex.photowithmusic.v3.image_slide_show.drawer.ImageSlideDrawer;
import com.jalvomex.photowithmusic.v3.slide_show_theme.data.ThemeData;
import com.jalvomex.photowithmusic.v3.slide_show_transition.transition.GSTransition;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import media.FrameListener;
import media.LutTransitionFrame;
import media.ThemeVideoRenderer;

/**
 * Renderer of the slideshow preview: draws the last frame handed to renderFrame with the
 * transition, then the theme video over it. Drawing happens only when a frame is asked for.
 */
public final class ImageSlideRenderer implements GLSurfaceView.Renderer {
    public final GLSurfaceView glView;
    public final ImageSlideDrawer drawer = new ImageSlideDrawer();
    public ThemeData themeData;
    public ThemeVideoRenderer themeVideoRenderer;
    public FrameListener frameListener;
    /**
     * Written by whichever thread delivers frames and read on the GL thread; while it is null only
     * the black clear is drawn.
     */
    public volatile LutTransitionFrame currentFrame;
    /**
     * Set at once on the calling thread, so a theme video renderer created later in onDrawFrame
     * starts in the requested state even if the queued start or pause ran while none existed.
     */
    public volatile boolean themePaused = true;

    public ImageSlideRenderer(GLSurfaceView glView, ThemeData themeData) {
        this.glView = glView;
        this.themeData = themeData;
    }

    /** Shows frame at the next draw. */
    public void renderFrame(LutTransitionFrame frame) {
        currentFrame = frame;
        glView.requestRender();
    }

    /** A new slide: its bitmaps are uploaded again at the next draw. */
    public void reset() {
        glView.queueEvent(drawer::reset);
    }

    public void setTransition(GSTransition transition) {
        glView.queueEvent(() -> drawer.setTransition(transition));
        glView.requestRender();
    }

    /** Plays or pauses the theme video with the slideshow. */
    public void setThemePlaying(boolean playing) {
        themePaused = !playing;
        glView.queueEvent(() -> {
            if (themeVideoRenderer != null) {
                if (playing) {
                    themeVideoRenderer.startPlayback();
                } else {
                    themeVideoRenderer.pausePlayback();
                }
            }
        });
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // A new surface brings a new GL context, so the drawer drops its program and textures to
        // rebuild them at the next draw, and the old theme video renderer is forgotten so
        // onDrawFrame makes a fresh one.
        drawer.release();
        themeVideoRenderer = null;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        drawer.setSize(width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        drawer.drawFrame(currentFrame, false);
        // The literal "none" marks a theme without a video; the renderer is made here, on the GL
        // thread, copying the pause state requested before it existed.
        if (themeData != null && !"none".equals(themeData.getThemeVideoFilePath())) {
            if (themeVideoRenderer == null) {
                themeVideoRenderer = new ThemeVideoRenderer(themeData);
                themeVideoRenderer.paused = themePaused;
                themeVideoRenderer.render(themeData);
            }
            themeVideoRenderer.renderFrame();
        }
    }

    public void release() {
        glView.queueEvent(() -> {
            drawer.release();
            if (themeVideoRenderer != null) {
                themeVideoRenderer.release();
                themeVideoRenderer = null;
            }
        });
    }
}
