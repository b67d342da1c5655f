/*
 * Pairs the "Swirl" display name with the swirl_transition_code raw resource id.
 */
package com.jalvomex.photowithmusic.v3.slide_show_transition.transition;

import com.jalvomex.photowithmusic.R;

public class GSSwirlTransition extends GSTransition{
    public GSSwirlTransition() {
        super(R.raw.swirl_transition_code,"Swirl" );
    }
}
