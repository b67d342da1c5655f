/*
 * Pairs the "Ripple" display name with the ripple_transition_code raw resource id.
 */
package com.jalvomex.photowithmusic.v3.slide_show_transition.transition;

import com.jalvomex.photowithmusic.R;

public class GSRippleTransition extends GSTransition{
    public GSRippleTransition() {
        super(R.raw.ripple_transition_code,"Ripple" );
    }
}
