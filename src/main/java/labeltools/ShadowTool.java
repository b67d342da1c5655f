/*
 * Overlay sheet listing category 4 of ContainsDataValue.defaultPaths.
 */
package labeltools;

/**
 * The Overlays/Love sheet of the label screen.
 */
public class ShadowTool extends OverlaySheet {
    @Override
    public int category() {
        return 4;
    }
}
