package radial.pattern;

import java.util.ArrayList;

/**
 * Base for patterns that lay dots out on concentric rings.
 * Provides shared computation for segment counts.
 */
public abstract class CirclePatternBase implements PatternDrawer {
    /** The parameters used for rendering. */
    public PatternParams params;

    /** Dot positions and colours from the last draw, reused between draws. */
    public ArrayList points = new ArrayList<>();

    /**
     * Rounds the constant divided by asin(dotRadius / ringDistance) to the nearest int, never
     * below 1. Ratio 0.5: asin is about 0.5236, giving 5.85 + 0.5, so 6. A zero distance or a dot
     * wider than the ring gives NaN, which casts to 0 and becomes 1.
     */
    public final int computeSegmentCount(float ringDistance, float dotRadius) {
        return Math.max(1, (int) (3.063052912151454 / Math.asin(dotRadius / ringDistance) + 0.5));
    }
}
