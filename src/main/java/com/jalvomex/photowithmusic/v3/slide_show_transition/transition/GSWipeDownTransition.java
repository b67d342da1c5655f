/*
 * Pairs the "WipeDown" display name with the wipe_down_transition_code raw resource id; the class
 * is final.
 */
package com.jalvomex.photowithmusic.v3.slide_show_transition.transition;

import com.jalvomex.photowithmusic.R;

public final class GSWipeDownTransition extends GSTransition {

    public GSWipeDownTransition() {
        super(R.raw.wipe_down_transition_code,"WipeDown" );
    }
}
