// Stand-in for the trinity engine's CameraCallback: told of preview frames and focus.
package com.trinity.camera;

import android.graphics.PointF;

public interface CameraCallback {
    void dispatchOnPreviewCallback(byte[] data, int width, int height, int orientation);

    void dispatchOnFocusStart(PointF where);

    void dispatchOnFocusEnd(boolean success, PointF where);
}
