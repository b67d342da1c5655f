/*
 * Pairs the short label "DoomS" with the doom_screen_transition_code raw resource id.
 */
package com.jalvomex.photowithmusic.v3.slide_show_transition.transition;

import com.jalvomex.photowithmusic.R;

public class GSDoomScreenTransition extends GSTransition{
    public GSDoomScreenTransition() {
        super(R.raw.doom_screen_transition_code,"DoomS" );
    }
}
