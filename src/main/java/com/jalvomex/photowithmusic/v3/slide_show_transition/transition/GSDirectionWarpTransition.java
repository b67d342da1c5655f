/*
 * Pairs the short label "DWarp" with the directional_warp_transition_code raw resource id.
 */
package com.jalvomex.photowithmusic.v3.slide_show_transition.transition;

import com.jalvomex.photowithmusic.R;

public class GSDirectionWarpTransition extends GSTransition{

    public GSDirectionWarpTransition() {
        super(R.raw.directional_warp_transition_code,"DWarp" );
    }
}
