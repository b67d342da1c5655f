// Stand-in for Google Play Billing: always unpaid; a purchase exists only when a test sets one.
package com.android.billingclient.api;

import java.util.List;

/** Never made here: product queries answer an empty list. */
public abstract class ProductDetails {
    public abstract String getTitle();

    public abstract List<SubscriptionOfferDetails> getSubscriptionOfferDetails();

    public abstract static class SubscriptionOfferDetails {
        public abstract String getOfferToken();
    }
}
