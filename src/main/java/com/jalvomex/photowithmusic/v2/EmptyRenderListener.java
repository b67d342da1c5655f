/*
 * Render callback that draws nothing: onDrawFrame always returns -1 and both surface callbacks do
 * nothing.
 */
package com.jalvomex.photowithmusic.v2;

import com.trinity.listener.OnRenderListener;

public final class EmptyRenderListener implements OnRenderListener {
    @Override
    public final int onDrawFrame(int id, int surfaceWidth, int surfaceHeight, float[] matrix) {
        return -1;
    }

    @Override
    public final void onSurfaceCreated() {
    }

    @Override
    public final void onSurfaceDestroy() {
    }
}
