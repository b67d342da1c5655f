/*
 * Pairs the short label "WSlice" with the window_slice_transition_code raw resource id.
 */
package com.jalvomex.photowithmusic.v3.slide_show_transition.transition;

import com.jalvomex.photowithmusic.R;

public class GSWindowSliceTransition extends GSTransition{
    public GSWindowSliceTransition() {
        super(R.raw.window_slice_transition_code,"WSlice" );
    }
}
