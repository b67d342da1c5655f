/*
 * Pairs the "WipeUp" display name with the wipe_up_transition_code raw resource id.
 */
package com.jalvomex.photowithmusic.v3.slide_show_transition.transition;

import com.jalvomex.photowithmusic.R;

public class GSWipeUpTransition extends GSTransition{
    public GSWipeUpTransition() {
        super(R.raw.wipe_up_transition_code,"WipeUp" );
    }
}
