/*
 * Pairs the "Mosaic" display name with the mosaic_transition_code raw resource id.
 */
package com.jalvomex.photowithmusic.v3.slide_show_transition.transition;

import com.jalvomex.photowithmusic.R;

public class GSMosaicTransition extends GSTransition{
    public GSMosaicTransition() {
        super(R.raw.mosaic_transition_code,"Mosaic" );
    }
}
