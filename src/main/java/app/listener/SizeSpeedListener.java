/*
 * Callback interface reporting speed and size changes, each as a single int.
 */
package app.listener;

public interface SizeSpeedListener {
    void onSpeedChanged(int speed);
    void onSizeChanged(int size);
}
