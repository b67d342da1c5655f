/*
 * Links a PurchaseHelper's billing connection to its subscription catalogue. Each callback reads
 * helper.billingClient when it runs, so that field must be set before startConnection and must
 * keep the same client while a query is pending. On success the four subscription Products go into
 * one QueryProductDetailsParams. The answer arrives asynchronously at a PurchaseQueryCallback
 * bound to the same helper.
 */
package app.billing;

import com.google.common.collect.ImmutableList;

import app.callbacks2.PurchaseQueryCallback;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryProductDetailsParams;

/**
 * Once the connection reports code 0, it asks for details of the four subscription ids and delivers them to
 * PurchaseQueryCallback.
 */
public final class PurchaseSubscriptionListener
        implements BillingClientStateListener {

    /**
     * This helper supplies the client and is the target of the callback. It is passed on unchanged
     * to each reconnect listener.
     */
    public final PurchaseHelper owner;

    public PurchaseSubscriptionListener(PurchaseHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // Any other response code ends here with no query.
        if (billingResult.getResponseCode() == 0) {
            PurchaseHelper helper = this.owner;

            final QueryProductDetailsParams.Product.Builder productBuilder =
                    QueryProductDetailsParams.Product.newBuilder();
            // Each of the four ids is given type "subs", matching the subscription offers that
            // launchPurchase later reads from the results.
            productBuilder.setProductId("daily_1");
            productBuilder.setProductType("subs");
            QueryProductDetailsParams.Product product = productBuilder.build();

            final QueryProductDetailsParams.Product.Builder productBuilder1 =
                    QueryProductDetailsParams.Product.newBuilder();
            productBuilder1.setProductId("vip1");
            productBuilder1.setProductType("subs");
            QueryProductDetailsParams.Product product1 = productBuilder1.build();

            final QueryProductDetailsParams.Product.Builder productBuilder2 =
                    QueryProductDetailsParams.Product.newBuilder();
            productBuilder2.setProductId("monthly_1");
            productBuilder2.setProductType("subs");
            QueryProductDetailsParams.Product product2 = productBuilder2.build();

            final QueryProductDetailsParams.Product.Builder productBuilder3 =
                    QueryProductDetailsParams.Product.newBuilder();
            productBuilder3.setProductId("year_1");
            productBuilder3.setProductType("subs");
            QueryProductDetailsParams.Product product3 = productBuilder3.build();

            // The ids go out in a single request, in the order daily_1, vip1, monthly_1, year_1.
            ImmutableList list =
                    ImmutableList.of(product, product1, product2, product3);
            list.size();

            final QueryProductDetailsParams.Builder builder =
                    QueryProductDetailsParams.newBuilder();
            builder.setProductList(list);
            QueryProductDetailsParams queryProductDetailsParams = builder.build();

            BillingClient client = helper.billingClient;
            PurchaseQueryCallback callback =
                    new PurchaseQueryCallback(helper);

            // The call returns at once and the details reach PurchaseQueryCallback later, so
            // nothing after this line may assume the product list is filled.
            client.queryProductDetailsAsync(queryProductDetailsParams, callback);
        }
    }

    /**
     * A disconnect registers a fresh listener on the same client, so every disconnect leads to
     * another startConnection() call.
     */
    @Override
    public void onBillingServiceDisconnected() {
        PurchaseHelper helper = this.owner;
        BillingClient client = helper.billingClient;
        PurchaseSubscriptionListener listener =
                new PurchaseSubscriptionListener(helper);
        // The new listener carries the same helper, so a successful reconnect queries the same
        // four ids again.
        client.startConnection(listener);
    }
}
