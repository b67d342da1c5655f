/*
 * Pairs the "CircleOpen" display name with the circle_open_transition_code raw resource id.
 */
package com.jalvomex.photowithmusic.v3.slide_show_transition.transition;

import com.jalvomex.photowithmusic.R;

public class GSCircleOpenTransition extends GSTransition{
    public GSCircleOpenTransition() {
        super(R.raw.circle_open_transition_code,"CircleOpen" );
    }
}
