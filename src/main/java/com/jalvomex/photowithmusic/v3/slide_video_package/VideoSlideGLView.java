/*
 * A GLSurfaceView set up for OpenGL ES 2.0 rendering that asks Android to keep its EGL context
 * across pause and resume, so GL textures and programs need not be rebuilt after each pause.
 */
package com.jalvomex.photowithmusic.v3.slide_video_package;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

public final class VideoSlideGLView extends GLSurfaceView {

    public VideoSlideGLView(Context context, final AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        new LinkedHashMap();
        setEGLContextClientVersion(2);
        setPreserveEGLContextOnPause(true);
    }

}
