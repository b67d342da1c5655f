/*
 * Overlay sheet listing category 3 of ContainsDataValue.defaultPaths.
 */
package labeltools;

/**
 * The Overlays/Food sheet of the label screen.
 */
public class SpacingTool extends OverlaySheet {
    @Override
    public int category() {
        return 3;
    }
}
