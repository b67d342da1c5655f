/*
 * Pairs the short label "WaterD" with the water_drop_transition_code raw resource id.
 */
package com.jalvomex.photowithmusic.v3.slide_show_transition.transition;

import com.jalvomex.photowithmusic.R;

public class GSWaterDropTransition extends GSTransition{
    public GSWaterDropTransition() {
        super(R.raw.water_drop_transition_code,"WaterD" );
    }
}
