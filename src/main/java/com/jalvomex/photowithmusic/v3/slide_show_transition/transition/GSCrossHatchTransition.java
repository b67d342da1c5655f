/*
 * Pairs the short label "CrossH" with the cross_hatch_transition_code raw resource id.
 */
package com.jalvomex.photowithmusic.v3.slide_show_transition.transition;

import com.jalvomex.photowithmusic.R;

public class GSCrossHatchTransition extends GSTransition{

    public GSCrossHatchTransition() {
        super(R.raw.cross_hatch_transition_code,"CrossH" );
    }
}
