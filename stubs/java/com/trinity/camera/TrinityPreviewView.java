// Stand-in for the trinity engine's TrinityPreviewView: the surface the camera preview would be drawn on.
package com.trinity.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class TrinityPreviewView extends SurfaceView {
    public TrinityPreviewView(Context context) {
        super(context);
    }

    public TrinityPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
