/*
 * Pairs the short label "SWire" with the square_wire_transition_code raw resource id.
 */
package com.jalvomex.photowithmusic.v3.slide_show_transition.transition;

import com.jalvomex.photowithmusic.R;

public class GSSquareWireTransition extends GSTransition{
    public GSSquareWireTransition() {
        super(R.raw.square_wire_transition_code,"SWire" );
    }
}
