/*
 * Pairs the "WipeRight" display name with the wipe_right_transition_code raw resource id.
 */
package com.jalvomex.photowithmusic.v3.slide_show_transition.transition;

import com.jalvomex.photowithmusic.R;

public class GSWipeRightTransition extends GSTransition{
    public GSWipeRightTransition() {
        super(R.raw.wipe_right_transition_code,"WipeRight" );
    }
}
