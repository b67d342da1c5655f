/*
 * Pairs the short label "CrossZ" with the cross_zoom_transition_code raw resource id.
 */
package com.jalvomex.photowithmusic.v3.slide_show_transition.transition;

import com.jalvomex.photowithmusic.R;

public class GSCrossZoomTransition extends GSTransition{
    public GSCrossZoomTransition() {
        super(R.raw.cross_zoom_transition_code,"CrossZ" );
    }
}
