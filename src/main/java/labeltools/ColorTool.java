/*
 * Overlay sheet listing category 6 of ContainsDataValue.defaultPaths.
 */
package labeltools;

/**
 * The Overlays/Phrases sheet of the label screen.
 */
public class ColorTool extends OverlaySheet {
    @Override
    public int category() {
        return 6;
    }
}
