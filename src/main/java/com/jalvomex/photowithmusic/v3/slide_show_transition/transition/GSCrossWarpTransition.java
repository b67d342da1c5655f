/*
 * Pairs the short label "CrossW" with the cross_warp_transition_code raw resource id.
 */
package com.jalvomex.photowithmusic.v3.slide_show_transition.transition;

import com.jalvomex.photowithmusic.R;

public class GSCrossWarpTransition extends GSTransition {

    public GSCrossWarpTransition(){
        super(R.raw.cross_warp_transition_code,"CrossW" );
    }
}
