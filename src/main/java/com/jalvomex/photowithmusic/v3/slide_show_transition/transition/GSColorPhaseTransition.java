/*
 * Pairs the "ColorPhase" display name with the color_phase_transition_code raw resource id.
 */
package com.jalvomex.photowithmusic.v3.slide_show_transition.transition;

import com.jalvomex.photowithmusic.R;

public class GSColorPhaseTransition extends GSTransition{
    public GSColorPhaseTransition() {
        super(R.raw.color_phase_transition_code,"ColorPhase" );
    }
}
