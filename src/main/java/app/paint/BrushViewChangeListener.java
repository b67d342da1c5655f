package app.paint;

/**
 * Receiver of a BrushDrawingView's strokes; BrushController is the one the view reports to.
 */
public interface BrushViewChangeListener {
}
