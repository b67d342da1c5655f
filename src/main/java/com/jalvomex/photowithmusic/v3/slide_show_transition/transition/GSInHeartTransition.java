/*
 * Pairs the "InHeart" display name with the in_heart_transition_code raw resource id.
 */
package com.jalvomex.photowithmusic.v3.slide_show_transition.transition;

import com.jalvomex.photowithmusic.R;

public class GSInHeartTransition extends GSTransition{
    public GSInHeartTransition() {
        super(R.raw.in_heart_transition_code,"InHeart" );
    }
}
