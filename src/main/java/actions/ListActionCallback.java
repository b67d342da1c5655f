/*
 * Two row callbacks, each given the index of the tapped row in its list.
 */
package actions;

/**
 * Row actions of a selected-photo strip: a tap on the row, or a tap on its close button.
 */
public interface ListActionCallback {
    void onSelect(int position);

    void onRemove(int position);
}
