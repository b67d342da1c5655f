/*
 * Callback interface receiving a width and height pair when a size is set.
 */
package app.listeners;

public interface SizeListener {
    void onSizeSet(int width, int height);
}
