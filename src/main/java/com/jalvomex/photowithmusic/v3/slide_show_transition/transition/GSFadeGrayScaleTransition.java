/*
 * Pairs the short label "FGrayS" with the fade_gray_scale_transition_code raw resource id.
 */
package com.jalvomex.photowithmusic.v3.slide_show_transition.transition;

import com.jalvomex.photowithmusic.R;

public class GSFadeGrayScaleTransition extends GSTransition{
    public GSFadeGrayScaleTransition() {
        super(R.raw.fade_gray_scale_transition_code,"FGrayS" );
    }
}
