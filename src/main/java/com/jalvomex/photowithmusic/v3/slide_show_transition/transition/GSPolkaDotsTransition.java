/*
 * Pairs the "PolkaDots" display name with the polka_dots_transition_code raw resource id; the
 * class is final.
 */
package com.jalvomex.photowithmusic.v3.slide_show_transition.transition;

import com.jalvomex.photowithmusic.R;

public final class GSPolkaDotsTransition extends GSTransition {
    public GSPolkaDotsTransition() {
        super(R.raw.polka_dots_transition_code,"PolkaDots" );
    }
}
