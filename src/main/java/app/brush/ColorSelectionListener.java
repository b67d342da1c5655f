package app.brush;

/**
 * Receiver of a pick in the paint colour list (ColorAdapter).
 */
public interface ColorSelectionListener {
}
