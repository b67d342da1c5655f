/*
 * Callback interface that hands over a new text value as a string.
 */
package app.listener;

public interface TextChangeListener {
    void onTextChanged(String text);
}
