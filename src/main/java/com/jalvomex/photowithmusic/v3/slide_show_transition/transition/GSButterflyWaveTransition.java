/*
 * Pairs the "ButterflyWave" display name with the butterfly_wave_scrawler_transition_code raw
 * resource id.
 */
package com.jalvomex.photowithmusic.v3.slide_show_transition.transition;

import com.jalvomex.photowithmusic.R;

public class GSButterflyWaveTransition extends GSTransition{
    public GSButterflyWaveTransition() {
        super(R.raw.butterfly_wave_scrawler_transition_code,"ButterflyWave" );
    }
}
