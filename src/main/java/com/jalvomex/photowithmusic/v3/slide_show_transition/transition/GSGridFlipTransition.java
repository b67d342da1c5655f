/*
 * Pairs the "GridFlip" display name with the grid_flip_transition_code raw resource id.
 */
package com.jalvomex.photowithmusic.v3.slide_show_transition.transition;

import com.jalvomex.photowithmusic.R;

public class GSGridFlipTransition extends GSTransition{
    public GSGridFlipTransition() {
        super(R.raw.grid_flip_transition_code,"GridFlip" );
    }
}
