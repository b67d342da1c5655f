/*
 * A single callback that hands over the EditorSelection the page built.
 */
package effect;

import selection.EditorSelection;

/**
 * Receiver of what a chooser page picked.
 */
public interface ChooserListener {
    void onItemSelected(EditorSelection selection);
}
