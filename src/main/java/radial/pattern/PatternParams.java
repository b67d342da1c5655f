package radial.pattern;

import android.graphics.Canvas;

/**
 * Mutable parameter bag for circular pattern rendering.
 */
public final class PatternParams {
    /** Canvas to render into. */
    public Canvas canvas;
    /** Radius of the outermost ring. */
    public float span;
    /** Number of concentric rings. */
    public int count;
    /** Base dot radius. */
    public float baseRadius;
    /** Amount subtracted from each dot's radius when it is drawn. */
    public float offset;
    /** Dot opacity, 0.0 (transparent) to 1.0 (opaque). */
    public float alpha;
    /** HSV value used for the dot colours. */
    public float brightness;
}
