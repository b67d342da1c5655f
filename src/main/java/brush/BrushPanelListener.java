package brush;

/**
 * Receiver of the brush panel, held by BrushController as its listener.
 */
public interface BrushPanelListener {
}
