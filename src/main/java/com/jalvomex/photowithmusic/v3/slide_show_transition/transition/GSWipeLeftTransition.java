/*
 * Pairs the "WipeLeft" display name with the wipe_left_transition_code raw resource id.
 */
package com.jalvomex.photowithmusic.v3.slide_show_transition.transition;

import com.jalvomex.photowithmusic.R;

public class GSWipeLeftTransition extends GSTransition{
    public GSWipeLeftTransition() {
        super(R.raw.wipe_left_transition_code,"WipeLeft" );
    }
}
