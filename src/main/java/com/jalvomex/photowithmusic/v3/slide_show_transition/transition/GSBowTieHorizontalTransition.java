/*
 * Pairs the short label "BowTieH" with the bow_tie_horizontal_transition_code raw resource id.
 */
package com.jalvomex.photowithmusic.v3.slide_show_transition.transition;

import com.jalvomex.photowithmusic.R;

public class GSBowTieHorizontalTransition extends GSTransition{
    public GSBowTieHorizontalTransition() {
        super(R.raw.bow_tie_horizontal_transition_code,"BowTieH" );
    }
}
