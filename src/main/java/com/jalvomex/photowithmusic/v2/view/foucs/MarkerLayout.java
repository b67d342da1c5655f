/*
 * A FrameLayout holding at most one marker view, which an AutoFocusCallback supplies. showMarkers
 * moves that view by translation so its centre sits on a point in this layout's coordinates.
 * addMarker must run first; otherwise showMarkers does nothing.
 */
package com.jalvomex.photowithmusic.v2.view.foucs;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import focus.AutoFocusCallback;

/**
 * Lays the focus marker over the camera preview and moves it, centred, to where a focus starts.
 */
public final class MarkerLayout extends FrameLayout {
    public View markerView;

    public MarkerLayout(Context context) {
        super(context);
    }

    public MarkerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The marker makes its own view, which this layout then holds. */
    public final void addMarker(AutoFocusCallback marker) {
        View view = marker.onAttach(getContext(), this);
        if (view != null) {
            // A new view replaces the old one, so only one marker child exists; a null view keeps
            // the current marker.
            if (markerView != null) {
                removeView(markerView);
            }
            markerView = view;
            addView(view);
        }
    }

    /** Centres the marker on the first point; with no marker or no point nothing moves. */
    public final void showMarkers(PointF[] points) {
        View view = markerView;
        if (view == null || points == null || points.length == 0) {
            return;
        }
        view.clearAnimation();
        // Example: a 100-px square marker and point (300, 400) give translation (250, 350); before
        // layout the size is 0, so the corner lands on the point.
        view.setTranslationX(points[0].x - view.getWidth() / 2f);
        view.setTranslationY(points[0].y - view.getHeight() / 2f);
    }
}
