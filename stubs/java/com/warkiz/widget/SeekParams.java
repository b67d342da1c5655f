// Stand-in for IndicatorSeekBar's SeekParams: one step of a drag.
package com.warkiz.widget;

/**
 * Holds only an int progress; the library's SeekParams also carries progressFloat, thumbPosition
 * and tickText.
 */
public class SeekParams {
    public final IndicatorSeekBar seekBar;
    public final int progress;
    public final boolean fromUser;

    public SeekParams(IndicatorSeekBar seekBar, int progress, boolean fromUser) {
        this.seekBar = seekBar;
        this.progress = progress;
        this.fromUser = fromUser;
    }
}
