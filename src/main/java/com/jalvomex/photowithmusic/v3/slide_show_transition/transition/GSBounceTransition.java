/*
 * Pairs the "Bounce" display name with the bounce_transition_code raw resource id.
 */
package com.jalvomex.photowithmusic.v3.slide_show_transition.transition;

import com.jalvomex.photowithmusic.R;

public final class GSBounceTransition extends GSTransition {
    public GSBounceTransition() {
        super(R.raw.bounce_transition_code, "Bounce");
    }
}
