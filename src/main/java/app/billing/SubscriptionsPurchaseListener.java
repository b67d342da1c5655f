/*
 * Serves the Subscriptions screen the way PurchaseSubscriptionListener serves PurchaseHelper: it
 * waits for the billing connection, then asks for the same four subscription ids in one query. The
 * screen's billingClient is read when each callback runs, so the client startConnection was called
 * on must still be in that field. Product details go to DelegatingCallback in mode 2 on this
 * screen. A failed setup code produces no query and no retry here.
 */
package app.billing;

import com.google.common.collect.ImmutableList;
import com.libs.inappbilling.Subscriptions;

import app.callbacks2.DelegatingCallback;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryProductDetailsParams;

/**
 * Once the connection reports code 0, it requests the four subscription ids for this screen.
 * DelegatingCallback in mode 2 handles the results.
 */
public final class SubscriptionsPurchaseListener
        implements BillingClientStateListener {

    public SubscriptionsPurchaseListener(Subscriptions subscriptions) {

        this.subscriptions = subscriptions;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {

        // Any other response code ends here with no query.
        if (billingResult.getResponseCode() == 0) {
            // The outer params builder is created first but filled only after all four Products
            // are built.
            final QueryProductDetailsParams.Builder productBuilder =
                    QueryProductDetailsParams.newBuilder();
            QueryProductDetailsParams.Product.Builder productBuilder1 = QueryProductDetailsParams.Product.newBuilder();
            productBuilder1.setProductId("daily_1");
            productBuilder1.setProductType("subs");
            QueryProductDetailsParams.Product product = productBuilder1.build();

            final QueryProductDetailsParams.Product.Builder productBuilder2 = QueryProductDetailsParams.Product.newBuilder();
            productBuilder2.setProductId("vip1");
            productBuilder2.setProductType("subs");
            QueryProductDetailsParams.Product product1 = productBuilder2.build();

            final QueryProductDetailsParams.Product.Builder productBuilder3 = QueryProductDetailsParams.Product.newBuilder();
            productBuilder3.setProductId("monthly_1");
            productBuilder3.setProductType("subs");
            QueryProductDetailsParams.Product product2 = productBuilder3.build();

            final QueryProductDetailsParams.Product.Builder productBuilder4 = QueryProductDetailsParams.Product.newBuilder();
            productBuilder4.setProductId("year_1");
            productBuilder4.setProductType("subs");
            QueryProductDetailsParams.Product product3 = productBuilder4.build();

            // The ids are sent in the order daily_1, vip1, monthly_1, year_1.
            ImmutableList products =
                    ImmutableList.of(product, product1, product2, product3);
            productBuilder.setProductList(products);
            QueryProductDetailsParams queryProductDetailsParams = productBuilder.build();

            BillingClient billingClient = this.subscriptions.billingClient;
            DelegatingCallback callback = new DelegatingCallback(this.subscriptions, 2);

            // The query is asynchronous: DelegatingCallback receives the results later, not inside
            // this method.
            billingClient.queryProductDetailsAsync(queryProductDetailsParams, callback);
        }
    }

    /**
     * A disconnect registers a fresh listener for the same screen, calling startConnection() again on its client.
     */
    @Override
    public void onBillingServiceDisconnected() {

        BillingClient client = subscriptions.billingClient;

        client.startConnection(new SubscriptionsPurchaseListener(this.subscriptions));
    }

    /**
     * Set only in the constructor and read at callback time, so both callbacks use the screen's
     * current client.
     */
    public final Subscriptions subscriptions;
}
