/*
 * Pairs the "Morph" display name with the morph_transition_code raw resource id.
 */
package com.jalvomex.photowithmusic.v3.slide_show_transition.transition;

import com.jalvomex.photowithmusic.R;

public class GSMorphTransition extends GSTransition {

    public GSMorphTransition() {
        super(R.raw.morph_transition_code,"Morph" );
    }

}
