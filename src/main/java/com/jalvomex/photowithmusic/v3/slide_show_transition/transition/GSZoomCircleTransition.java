/*
 * Pairs the short label "ZoomIC" with the zoom_in_circles_transition_code raw resource id.
 */
package com.jalvomex.photowithmusic.v3.slide_show_transition.transition;

import com.jalvomex.photowithmusic.R;

public class GSZoomCircleTransition extends GSTransition{
    public GSZoomCircleTransition() {
        super(R.raw.zoom_in_circles_transition_code,"ZoomIC" );
    }
}
