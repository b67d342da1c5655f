/*
 * Pairs the "PixelIze" display name with the pixelize_transition_code raw resource id.
 */
package com.jalvomex.photowithmusic.v3.slide_show_transition.transition;

import com.jalvomex.photowithmusic.R;

public class GSPixelIzeTransition extends GSTransition{
    public GSPixelIzeTransition() {
        super(R.raw.pixelize_transition_code,"PixelIze" );
    }
}
