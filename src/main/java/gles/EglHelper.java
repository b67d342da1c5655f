/*
 * Builds an OpenGL ES 2 context with a 1x1 pbuffer surface on the default EGL display and keeps
 * every handle in a public field, so callers can pass them to eglMakeCurrent themselves. The
 * constructor does all setup in a fixed order: get and initialise the display, pick an 8-bit RGBA,
 * pbuffer-capable, ES2-renderable config, then create the context and surface from that one
 * config. release() frees the surface and context but leaves the display initialised.
 */
package gles;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * An offscreen OpenGL ES 2 context on a 1x1 pbuffer, for filtering bitmaps off the screen. The
 * caller makes it current, filters, and then releases it.
 */
public final class EglHelper {
    public static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
    public static final int EGL_OPENGL_ES2_BIT = 4;

    public EGL10 egl;
    public EGLDisplay display;
    public EGLConfig config;
    public EGLContext context;
    public EGLSurface surface;

    /**
     * Each call sets up a new display connection, context and surface.
     */
    public static EglHelper getInstance() {
        return new EglHelper();
    }

    public EglHelper() {
        egl = (EGL10) EGLContext.getEGL();
        display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        // The two-element array receives the EGL major and minor version; nothing reads it.
        egl.eglInitialize(display, new int[2]);
        int[] configAttribs = {
                EGL10.EGL_RED_SIZE, 8,
                EGL10.EGL_GREEN_SIZE, 8,
                EGL10.EGL_BLUE_SIZE, 8,
                EGL10.EGL_ALPHA_SIZE, 8,
                EGL10.EGL_SURFACE_TYPE, EGL10.EGL_PBUFFER_BIT,
                EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,
                EGL10.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        // Asks for at most one matching config; numConfigs gets the count found and the first slot
        // becomes config.
        egl.eglChooseConfig(display, configAttribs, configs, 1, numConfigs);
        config = configs[0];
        // The client-version attribute of 2 makes this an ES 2 context, which agrees with the ES2
        // renderable bit the config was chosen with.
        context = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, new int[]{EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE});
        surface = egl.eglCreatePbufferSurface(display, config, new int[]{EGL10.EGL_WIDTH, 1, EGL10.EGL_HEIGHT, 1, EGL10.EGL_NONE});
    }

    /**
     * Detaches the context from the thread and frees the surface and the context.
     */
    public void release() {
        // Unbinding first means neither object is current on this thread when it is destroyed.
        egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
        egl.eglDestroySurface(display, surface);
        egl.eglDestroyContext(display, context);
    }
}
