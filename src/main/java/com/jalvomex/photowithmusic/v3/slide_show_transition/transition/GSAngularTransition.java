/*
 * Pairs the "Angular" display name with the angular_transition_code raw resource id.
 */
package com.jalvomex.photowithmusic.v3.slide_show_transition.transition;

import com.jalvomex.photowithmusic.R;

public final class GSAngularTransition extends GSTransition {
    public GSAngularTransition() {
        super(R.raw.angular_transition_code, "Angular");
    }
}
