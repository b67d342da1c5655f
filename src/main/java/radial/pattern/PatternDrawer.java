/*
 * Declares a single no-argument draw call, so each drawer carries its own parameters and target.
 */
package radial.pattern;

/**
 * Draws a colour wheel pattern into the canvas of its PatternParams.
 */
public interface PatternDrawer {
    void draw();
}
