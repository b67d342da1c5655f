/*
 * Pairs the "CannabisLeaf" display name with the cannabis_leaf_transition_code raw resource id.
 */
package com.jalvomex.photowithmusic.v3.slide_show_transition.transition;

import com.jalvomex.photowithmusic.R;

public class GSCannabisLeafTransition extends GSTransition{
    public GSCannabisLeafTransition() {
        super(R.raw.cannabis_leaf_transition_code,"CannabisLeaf" );
    }
}
