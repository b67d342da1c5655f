/*
 * Pairs the "ColorDistance" display name with the color_distance_transition_code raw resource id.
 */
package com.jalvomex.photowithmusic.v3.slide_show_transition.transition;

import com.jalvomex.photowithmusic.R;

public class GSColorDistanceTransition extends GSTransition{
    public GSColorDistanceTransition() {
        super(R.raw.color_distance_transition_code,"ColorDistance" );
    }
}
