/*
 * Implemented by the screen that owns the product list; the position indexes that list.
 */
package clicks;

/**
 * A billing screen that buys the product at a row of its product list.
 */
public interface ProductClickListener {
    void launchPurchase(int position);
}
