/*
 * Pairs the "DoorWay" display name with the door_way_transition_code raw resource id.
 */
package com.jalvomex.photowithmusic.v3.slide_show_transition.transition;

import com.jalvomex.photowithmusic.R;

public class GSDoorWayTransition extends GSTransition{
    public GSDoorWayTransition() {
        super(R.raw.door_way_transition_code,"DoorWay" );
    }
}
