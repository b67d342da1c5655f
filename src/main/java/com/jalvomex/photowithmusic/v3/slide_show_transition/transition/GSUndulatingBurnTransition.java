/*
 * Pairs the short label "UBurnO" with the undulating_burn_out_transition_code raw resource id.
 */
package com.jalvomex.photowithmusic.v3.slide_show_transition.transition;

import com.jalvomex.photowithmusic.R;

public class GSUndulatingBurnTransition extends GSTransition{
    public GSUndulatingBurnTransition() {
        super(R.raw.undulating_burn_out_transition_code,"UBurnO" );
    }

}
