/*
 * Pairs the "Cube" display name with the cube_transition_code raw resource id.
 */
package com.jalvomex.photowithmusic.v3.slide_show_transition.transition;

import com.jalvomex.photowithmusic.R;

public class GSCubeTransition extends GSTransition{
    public GSCubeTransition() {
        super(R.raw.cube_transition_code,"Cube" );
    }
}
