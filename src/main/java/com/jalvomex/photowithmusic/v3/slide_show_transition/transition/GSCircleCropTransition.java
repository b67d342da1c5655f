/*
 * Pairs the "CircleCrop" display name with the circle_crop_transition_code raw resource id.
 */
package com.jalvomex.photowithmusic.v3.slide_show_transition.transition;

import com.jalvomex.photowithmusic.R;

public class GSCircleCropTransition extends GSTransition{
    public GSCircleCropTransition() {
        super(R.raw.circle_crop_transition_code,"CircleCrop" );
    }
}
