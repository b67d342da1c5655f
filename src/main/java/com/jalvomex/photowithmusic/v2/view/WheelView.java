/*
 * A plain View with only the XML-inflation constructor; it adds no drawing, and its Listener
 * declares no methods.
 */
package com.jalvomex.photowithmusic.v2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Wheel picker of TextDialog.
 */
public class WheelView extends View {

    /**
     * Receiver of the wheel's changes.
     */
    public interface Listener {
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
