/*
 * Pairs the "Radial" display name with the radial_transition_code raw resource id.
 */
package com.jalvomex.photowithmusic.v3.slide_show_transition.transition;

import com.jalvomex.photowithmusic.R;

public class GSRadialTransition extends GSTransition{
    public GSRadialTransition() {
        super(R.raw.radial_transition_code,"Radial" );
    }
}
