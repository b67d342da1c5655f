/*
 * Clears helper.items at once, then posts to helper.handler a DeferredTask of kind 3 that carries
 * the response list, to run after 2000 ms.
 */
package app.callbacks2;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetailsResponseListener;

import java.util.List;

import app.billing.PurchaseHelper;
import deferred.DeferredTask;

/**
 * Details of home's four subscriptions: the helper's list is emptied at once and refilled with the
 * new details 2 seconds later on its handler.
 */
public final class PurchaseQueryCallback implements ProductDetailsResponseListener {
    public final PurchaseHelper helper;

    public PurchaseQueryCallback(PurchaseHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onProductDetailsResponse(BillingResult billingResult, List list) {
        // Cleared on every response, failed or not, so readers see an empty list for those 2
        // seconds.
        helper.items.clear();
        helper.handler.postDelayed(new DeferredTask(helper, list, 3), 2000L);
    }
}
