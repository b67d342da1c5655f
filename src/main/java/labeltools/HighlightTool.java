/*
 * Overlay sheet listing category 5 of ContainsDataValue.defaultPaths.
 */
package labeltools;

/**
 * The Overlays/Motivation sheet of the label screen.
 */
public class HighlightTool extends OverlaySheet {
    @Override
    public int category() {
        return 5;
    }
}
