/*
 * Pairs the short label "DWipe" with the direction_wipe_transition_code raw resource id.
 */
package com.jalvomex.photowithmusic.v3.slide_show_transition.transition;

import com.jalvomex.photowithmusic.R;

public class GSDirectionWipeTransition extends GSTransition{
    public GSDirectionWipeTransition() {
        super(R.raw.direction_wipe_transition_code,"DWipe" );
    }
}
