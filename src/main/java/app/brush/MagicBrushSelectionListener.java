package app.brush;

/**
 * Receiver of a pick in the magic brush list (MagicBrushAdapter).
 */
public interface MagicBrushSelectionListener {
}
