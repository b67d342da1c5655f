package app.billing;

import com.google.common.collect.ImmutableList;

import app.callbacks2.PurchaseQueryCallback;

import z3.b_2;
import z3.c_2;
import z3.e_2;
import z3.j_2;

/**
 * Once c_2.a reports code 0, it asks for details of the four subscription ids and delivers them to
 * PurchaseQueryCallback.
 */
public final class PurchaseSubscriptionListener
        implements c_2 {

    public final PurchaseHelper owner;

    public PurchaseSubscriptionListener(PurchaseHelper owner) {
        this.owner = owner;
    }

    @Override
    public void a(e_2 billingResult) {
        // Any other value of a ends here with no query.
        if (billingResult.a == 0) {
            PurchaseHelper helper = this.owner;

            final j_2.b_2.a_2 productBuilder =
                    new j_2.b_2.a_2();
            productBuilder.a = "daily_1";
            productBuilder.b = "subs";
            j_2.b_2 product = productBuilder.a();

            final j_2.b_2.a_2 productBuilder1 =
                    new j_2.b_2.a_2();
            productBuilder1.a = "vip1";
            productBuilder1.b = "subs";
            j_2.b_2 product1 = productBuilder1.a();

            final j_2.b_2.a_2 productBuilder2 =
                    new j_2.b_2.a_2();
            productBuilder2.a = "monthly_1";
            productBuilder2.b = "subs";
            j_2.b_2 product2 = productBuilder2.a();

            final j_2.b_2.a_2 productBuilder3 =
                    new j_2.b_2.a_2();
            productBuilder3.a = "year_1";
            productBuilder3.b = "subs";
            j_2.b_2 product3 = productBuilder3.a();

            // Products are passed in this fixed order: daily, vip, monthly, yearly.
            ImmutableList list =
                    ImmutableList.of(product, product1, product2, product3);
            list.size();

            final j_2.a_2 builder =
                    new j_2.a_2();
            builder.a(list);
            j_2 queryProductDetailsParams = new j_2(builder);

            b_2 client = helper.billingClient;
            PurchaseQueryCallback callback =
                    new PurchaseQueryCallback(helper);

            client.j(queryProductDetailsParams, callback);
        }
    }

    /**
     * b() registers a fresh listener on the same client, so every b() call leads to another f()
     * call.
     */
    @Override
    public void b() {
        PurchaseHelper helper = this.owner;
        b_2 client = helper.billingClient;
        PurchaseSubscriptionListener listener =
                new PurchaseSubscriptionListener(helper);
        client.f(listener);
    }
}
