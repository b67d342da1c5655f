/*
 * Pairs the "FlyEye" display name with the fly_eye_transition_code raw resource id.
 */
package com.jalvomex.photowithmusic.v3.slide_show_transition.transition;

import com.jalvomex.photowithmusic.R;

public class GSFlyEyeTransition extends GSTransition{
    public GSFlyEyeTransition() {
        super(R.raw.fly_eye_transition_code,"FlyEye" );
    }
}
