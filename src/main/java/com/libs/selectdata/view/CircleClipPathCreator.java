/*
 * Builds a clip path for a circle centred in the i-by-i2 area with radius half the smaller side:
 * 200 by 100 gives centre (100, 50) and radius 50.
 */
package com.libs.selectdata.view;

import android.graphics.Path;

import io.github.florent37.shapeofview.manager.ClipPathManager;

public final class CircleClipPathCreator implements ClipPathManager.ClipPathCreator {
    @Override
    public final Path createClipPath(int i, int i2) {
        Path path = new Path();
        float f = ((float) i) / 2.0f;
        float f2 = ((float) i2) / 2.0f;
        path.addCircle(f, f2, Math.min(f, f2), Path.Direction.CW);
        return path;
    }

    @Override
    public final boolean requiresBitmap() {
        return false;
    }
}
