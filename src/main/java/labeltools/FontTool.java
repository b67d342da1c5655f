/*
 * Overlay sheet listing category 2 of ContainsDataValue.defaultPaths.
 */
package labeltools;

/**
 * The Overlays/Christmas sheet of the label screen.
 */
public class FontTool extends OverlaySheet {
    @Override
    public int category() {
        return 2;
    }
}
