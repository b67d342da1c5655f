/*
 * Overlay sheet listing category 7 of ContainsDataValue.defaultPaths.
 */
package labeltools;

/**
 * The Overlays/Sayings sheet of the label screen.
 */
public class FormatTool extends OverlaySheet {
    @Override
    public int category() {
        return 7;
    }
}
