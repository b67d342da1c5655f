/*
 * Pairs the short label "RotateSF" with the rotate_scale_fade_transition_code raw resource id.
 */
package com.jalvomex.photowithmusic.v3.slide_show_transition.transition;

import com.jalvomex.photowithmusic.R;

public class GSRotateScaleFadeTransition extends GSTransition{
    public GSRotateScaleFadeTransition() {
        super(R.raw.rotate_scale_fade_transition_code,"RotateSF" );
    }
}
