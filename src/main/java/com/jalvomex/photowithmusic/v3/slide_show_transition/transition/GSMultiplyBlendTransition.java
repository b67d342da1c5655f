/*
 * Pairs the short label "MBlend" with the multiply_blend_transition_code raw resource id.
 */
package com.jalvomex.photowithmusic.v3.slide_show_transition.transition;

import com.jalvomex.photowithmusic.R;

public class GSMultiplyBlendTransition extends GSTransition{
    public GSMultiplyBlendTransition() {
        super(R.raw.multiply_blend_transition_code,"MBlend" );
    }
}
