/*
 * Holds the enum of colour lookup types a photo can be given.
 */
package com.jalvomex.photowithmusic.v3.utils;

/** The colour lookups (LUT images lut/TYPE.jpg) that can be put on a photo. */
public final class LookupUtils {
    public enum LookupType {
        NONE
    }
}
