/*
 * Pairs the "PinWheel" display name with the pin_wheel_transition_code raw resource id.
 */
package com.jalvomex.photowithmusic.v3.slide_show_transition.transition;

import com.jalvomex.photowithmusic.R;

public class GSPinWheelTransition extends GSTransition{
    public GSPinWheelTransition() {
        super(R.raw.pin_wheel_transition_code,"PinWheel" );
    }
}
