/*
 * Wires the preview together: the view owns its renderer and registers itself as the renderer's
 * frame listener. Each frame it hears of goes to the renderer, which stores it and asks for a
 * redraw, while theme swaps pass through the GL thread's queue before a redraw is requested.
 */
package com.jalvomex.photowithmusic.v3.image_slide_show;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.jalvomex.photowithmusic.v3.slide_show_theme.data.ThemeData;

import app.actions.ActionRunnable;
import media.FrameListener;
import media.LutTransitionFrame;

/**
 * The slideshow preview: a GLES 2 view drawn by an ImageSlideRenderer only when a frame comes.
 * It is the renderer's frame listener, so the slideshow timer's frames reach the screen.
 */
public final class ImageSlideGLView extends GLSurfaceView implements FrameListener {
    public final ImageSlideRenderer mImageSlideRenderer;

    public ImageSlideGLView(Context context, ThemeData themeData) {
        super(context);
        setEGLContextClientVersion(2);
        // Asks to keep the GL context through pause and resume, so the drawer's program and
        // textures need not be rebuilt after onPause.
        setPreserveEGLContextOnPause(true);
        mImageSlideRenderer = new ImageSlideRenderer(this, themeData);
        mImageSlideRenderer.frameListener = this;
        setRenderer(mImageSlideRenderer);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    /** Swaps the theme on the GL thread (ActionRunnable THEMEDATA_CHANGED). */
    public void changeTheme(ThemeData themeData) {
        queueEvent(new ActionRunnable(this, themeData, ActionRunnable.THEMEDATA_CHANGED));
        requestRender();
    }

    @Override
    public void onFrame(LutTransitionFrame frame, boolean seek) {
        mImageSlideRenderer.renderFrame(frame);
    }

    @Override
    public void onThemeChanged() {
        requestRender();
    }
}
