/*
 * Pairs the short label "Polar" with the polar_funtion_transition_code raw resource id.
 */
package com.jalvomex.photowithmusic.v3.slide_show_transition.transition;

import com.jalvomex.photowithmusic.R;

public class GSPolarFunTransition extends GSTransition{
    public GSPolarFunTransition() {
        super(R.raw.polar_funtion_transition_code,"Polar" );
    }
}
