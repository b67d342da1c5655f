/*
 * Pairs the short label "SZoom" with the simple_zoom_transition_code raw resource id.
 */
package com.jalvomex.photowithmusic.v3.slide_show_transition.transition;

import com.jalvomex.photowithmusic.R;

public class GSSimpleZoomTransition extends GSTransition{
    public GSSimpleZoomTransition() {
        super(R.raw.simple_zoom_transition_code,"SZoom" );
    }
}
