/*
 * Pairs the short label "PerL" with the perlin_transition_code raw resource id.
 */
package com.jalvomex.photowithmusic.v3.slide_show_transition.transition;

import com.jalvomex.photowithmusic.R;

public class GSPerLinTransition extends GSTransition{
    public GSPerLinTransition() {
        super(R.raw.perlin_transition_code,"PerL" );
    }
}
