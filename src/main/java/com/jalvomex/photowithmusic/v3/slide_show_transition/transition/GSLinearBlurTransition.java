/*
 * Pairs the "LinearBlur" display name with the none_transition_code raw resource id.
 */
package com.jalvomex.photowithmusic.v3.slide_show_transition.transition;

import com.jalvomex.photowithmusic.R;

public class GSLinearBlurTransition extends GSTransition {
    public GSLinearBlurTransition() {
        super(R.raw.none_transition_code,"LinearBlur" );
    }
}
