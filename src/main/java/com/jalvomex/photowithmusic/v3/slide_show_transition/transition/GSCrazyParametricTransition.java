/*
 * Pairs the short label "CParametric" with the crazy_parametric_fun_transition_code raw resource
 * id.
 */
package com.jalvomex.photowithmusic.v3.slide_show_transition.transition;

import com.jalvomex.photowithmusic.R;

public class GSCrazyParametricTransition extends GSTransition{
    public GSCrazyParametricTransition() {
        super(R.raw.crazy_parametric_fun_transition_code,"CParametric" );
    }
}
