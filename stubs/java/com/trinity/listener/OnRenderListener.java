// Stand-in for the trinity engine's OnRenderListener: told of the GL surface and each frame.
package com.trinity.listener;

public interface OnRenderListener {
    void onSurfaceCreated();

    int onDrawFrame(int textureId, int surfaceWidth, int surfaceHeight, float[] matrix);

    void onSurfaceDestroy();
}
