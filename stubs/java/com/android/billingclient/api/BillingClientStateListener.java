// Stand-in for Google Play Billing: always unpaid; a purchase exists only when a test sets one.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
