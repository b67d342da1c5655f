/*
 * Pairs the "Swap" display name with the swap_transition_code raw resource id.
 */
package com.jalvomex.photowithmusic.v3.slide_show_transition.transition;

import com.jalvomex.photowithmusic.R;

public class GSSwapTransition extends GSTransition{
    public GSSwapTransition() {
        super(R.raw.swap_transition_code,"Swap" );
    }
}
