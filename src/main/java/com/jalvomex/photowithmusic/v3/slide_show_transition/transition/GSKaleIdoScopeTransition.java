/*
 * Pairs the short label "Kale" with the kale_ido_scope_transition_code raw resource id.
 */
package com.jalvomex.photowithmusic.v3.slide_show_transition.transition;

import com.jalvomex.photowithmusic.R;

public class GSKaleIdoScopeTransition extends GSTransition{
    public GSKaleIdoScopeTransition() {
        super(R.raw.kale_ido_scope_transition_code,"Kale" );
    }
}
