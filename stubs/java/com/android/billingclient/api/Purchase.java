// Stand-in for Google Play Billing: always unpaid; a purchase exists only when a test sets one.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    private final JSONObject json;
    boolean acknowledged;

    /**
     * Made only by tests (see BillingClient.setTestPurchases), from JSON with "orderId",
     * "purchaseToken", "purchaseState" (1 = purchased, 2 = pending) and "acknowledged".
     */
    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        json = new JSONObject(jsonPurchaseInfo);
        acknowledged = json.optBoolean("acknowledged", false);
    }

    public String getOrderId() {
        return json.optString("orderId");
    }

    public String getPurchaseToken() {
        return json.optString("purchaseToken");
    }

    public int getPurchaseState() {
        return json.optInt("purchaseState", 0);
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }
}
