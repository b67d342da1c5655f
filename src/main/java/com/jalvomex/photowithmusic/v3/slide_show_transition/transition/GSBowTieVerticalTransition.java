/*
 * Pairs the short label "BowTieV" with the bow_tie_vertical_transition_code raw resource id.
 */
package com.jalvomex.photowithmusic.v3.slide_show_transition.transition;

import com.jalvomex.photowithmusic.R;

public class GSBowTieVerticalTransition extends GSTransition{
    public GSBowTieVerticalTransition() {
        super(R.raw.bow_tie_vertical_transition_code,"BowTieV" );
    }
}
