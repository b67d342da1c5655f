package app.billing;

import com.google.common.collect.ImmutableList;
import com.libs.inappbilling.Subscriptions;

import app.callbacks2.DelegatingCallback;

import z3.b_2;
import z3.c_2;
import z3.e_2;
import z3.j_2;

/**
 * Once c_2.a reports code 0, it requests the four subscription ids for this screen.
 * DelegatingCallback in mode 2 handles the results.
 */
public final class SubscriptionsPurchaseListener
        implements c_2 {

    public SubscriptionsPurchaseListener(Subscriptions subscriptions) {

        this.subscriptions = subscriptions;
    }

    @Override
    public void a(e_2 billingResult) {

        // Any other value of a ends here with no query.
        if (billingResult.a == 0) {
            final j_2.a_2 productBuilder =
                    new j_2.a_2();
            j_2.b_2.a_2 productBuilder1 = new j_2.b_2.a_2();
            productBuilder1.a = "daily_1";
            productBuilder1.b = "subs";
            j_2.b_2 product = productBuilder1.a();

            final j_2.b_2.a_2 productBuilder2 = new j_2.b_2.a_2();
            productBuilder2.a = "vip1";
            productBuilder2.b = "subs";
            j_2.b_2 product1 = productBuilder2.a();

            final j_2.b_2.a_2 productBuilder3 = new j_2.b_2.a_2();
            productBuilder3.a = "monthly_1";
            productBuilder3.b = "subs";
            j_2.b_2 product2 = productBuilder3.a();

            final j_2.b_2.a_2 productBuilder4 = new j_2.b_2.a_2();
            productBuilder4.a = "year_1";
            productBuilder4.b = "subs";
            j_2.b_2 product3 = productBuilder4.a();

            ImmutableList products =
                    ImmutableList.of(product, product1, product2, product3);
            productBuilder.a(products);
            j_2 queryProductDetailsParams = new j_2(productBuilder);

            b_2 billingClient = this.subscriptions.billingClient;
            DelegatingCallback callback = new DelegatingCallback(this.subscriptions, 2);

            billingClient.j(queryProductDetailsParams, callback);
        }
    }

    /**
     * b() registers a fresh listener for the same screen, calling f() again on its client.
     */
    @Override
    public void b() {

        b_2 client = subscriptions.billingClient;

        client.f(new SubscriptionsPurchaseListener(this.subscriptions));
    }

    public final Subscriptions subscriptions;
}
