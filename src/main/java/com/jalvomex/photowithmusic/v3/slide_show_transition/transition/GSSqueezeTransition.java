/*
 * Pairs the "Squeeze" display name with the squeeze_transition_code raw resource id.
 */
package com.jalvomex.photowithmusic.v3.slide_show_transition.transition;

import com.jalvomex.photowithmusic.R;

public class GSSqueezeTransition extends GSTransition{
    public GSSqueezeTransition() {
        super(R.raw.squeeze_transition_code,"Squeeze" );
    }
}
