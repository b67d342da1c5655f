// Stand-in for Google Play Billing: always unpaid; a purchase exists only when a test sets one.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
