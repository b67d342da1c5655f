/*
 * Mutable holder pairing a frame type with a label and count.
 */
package app.media.model;

import com.jalvomex.photowithmusic.v2.apidata.ObjectFrame;

public final class FrameInfo {

    public ObjectFrame.TypeFrame frameType;
    public String label;
    public int count;
}
