/*
 * Callback interface for changes to a color, an opacity value and a text label.
 */
package app.listener;

public interface LabelColorListener {
    void onColorChanged(int color);
    void onOpacityChanged(int opacity);
    void onLabelChanged(String label);
}
