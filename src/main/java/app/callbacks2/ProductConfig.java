/*
 * Stateless singleton listener; the shared INSTANCE ignores both the result and the list, so
 * purchase updates reaching its client change nothing.
 */
package app.callbacks2;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

/**
 * Purchases listener of the client RemoveAdsActivity's restore button builds: that client only
 * queries owned purchases, so updates are not acted on.
 */
public final class ProductConfig implements PurchasesUpdatedListener {
    public static final ProductConfig INSTANCE = new ProductConfig();

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List list) {
    }
}
