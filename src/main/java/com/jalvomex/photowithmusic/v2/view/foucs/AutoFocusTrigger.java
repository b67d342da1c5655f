/*
 * Two constants with no data; their ordinals follow declaration order.
 */
package com.jalvomex.photowithmusic.v2.view.foucs;

/**
 * What started a focus: the user's tap on the preview (GESTURE) or the camera itself (METHOD).
 */
public enum AutoFocusTrigger {
    GESTURE,
    METHOD
}
