/*
 * Pairs the short label "WBlinds" with the window_blins_transition_code raw resource id.
 */
package com.jalvomex.photowithmusic.v3.slide_show_transition.transition;

import com.jalvomex.photowithmusic.R;

public class GSWindowBlindTransition extends GSTransition{
    public GSWindowBlindTransition() {
        super(R.raw.window_blins_transition_code,"WBlinds" );
    }
}
