/*
 * Pairs the "Dreamy" display name with the dreamy_transition_code raw resource id.
 */
package com.jalvomex.photowithmusic.v3.slide_show_transition.transition;

import com.jalvomex.photowithmusic.R;

public class GSDreamyTransition extends GSTransition{
    public GSDreamyTransition() {
        super(R.raw.dreamy_transition_code,"Dreamy" );
    }
}
