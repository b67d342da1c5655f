/*
 * Callback interface reporting scale changes as floats and index changes as ints.
 */
package app.listener;

public interface IndexScaleListener {
    void onScaleChanged(float scale);
    void onIndexChanged(int index);
}
