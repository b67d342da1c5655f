/*
 * Pairs the "Wind" display name with the wind_transition_code raw resource id.
 */
package com.jalvomex.photowithmusic.v3.slide_show_transition.transition;

import com.jalvomex.photowithmusic.R;

public class GSWindTransition extends GSTransition {
    public GSWindTransition() {
        super(R.raw.wind_transition_code,"Wind" );
    }
}
