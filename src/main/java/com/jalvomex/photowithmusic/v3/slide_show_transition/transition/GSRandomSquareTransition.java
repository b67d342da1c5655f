/*
 * Pairs the short label "RandomS" with the random_squares_transition_code raw resource id.
 */
package com.jalvomex.photowithmusic.v3.slide_show_transition.transition;

import com.jalvomex.photowithmusic.R;

public class GSRandomSquareTransition extends GSTransition {
    public GSRandomSquareTransition() {
        super(R.raw.random_squares_transition_code,"RandomS" );
    }

}
