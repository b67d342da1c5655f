/*
 * Pairs the "Circle" display name with the circle_transition_code raw resource id.
 */
package com.jalvomex.photowithmusic.v3.slide_show_transition.transition;

import com.jalvomex.photowithmusic.R;

public class GSCircleTransition extends GSTransition{
    public GSCircleTransition() {
        super(R.raw.circle_transition_code,"Circle" );
    }
}
