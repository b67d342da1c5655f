package app.model;

/**
 * Where a text frame's text is drawn in one video frame.
 */
public class Keyframe {
    public float x;
    public float y;
}
