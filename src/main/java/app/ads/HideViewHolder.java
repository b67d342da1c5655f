/*
 * Single-method callback that hides a view when told to.
 */
package app.ads;

/**
 * What HideViewCallback runs once the rewarded ad has closed or could not be shown.
 */
public interface HideViewHolder {
    void hideView();
}
