/*
 * Pairs the short label "GlitchM" with the glitch_memory_transition_code raw resource id.
 */
package com.jalvomex.photowithmusic.v3.slide_show_transition.transition;

import com.jalvomex.photowithmusic.R;

public class GSGlitchTransition extends GSTransition {
    public GSGlitchTransition(){
        super(R.raw.glitch_memory_transition_code,"GlitchM" );
    }
}
