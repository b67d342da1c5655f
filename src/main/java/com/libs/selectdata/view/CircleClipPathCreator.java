package com.libs.selectdata.view;

import android.graphics.Path;

/**
 * Circle centered in the box, radius half the shorter side; 300x200 gives radius 100 at (150,100).
 */
public final class CircleClipPathCreator implements ClipPathHelper.ClipPathFactory {
    @Override
    public final Path createPath(int i, int i2) {
        Path path = new Path();
        float f = ((float) i) / 2.0f;
        float f2 = ((float) i2) / 2.0f;
        path.addCircle(f, f2, Math.min(f, f2), Path.Direction.CW);
        return path;
    }
}
