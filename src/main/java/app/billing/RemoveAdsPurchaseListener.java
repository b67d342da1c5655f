package app.billing;

import com.android.billingclient.api.BillingClient;

import app.callbacks2.FfmpegCallback;

import com.libs.inappbilling.RemoveAdsActivity;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryPurchasesParams;

/**
 * Once the connection reports code 0, it queries items of type "inapp". The results go to FfmpegCallback in
 * mode 4.
 */
public final class RemoveAdsPurchaseListener
        implements BillingClientStateListener {

    public final RemoveAdsActivity activity;
    public final BillingClient billingHelper;

    public RemoveAdsPurchaseListener(RemoveAdsActivity activity, BillingClient client) {
        this.activity = activity;
        this.billingHelper = client;
    }

    @Override
    public void onBillingSetupFinished(final BillingResult billingResult) {
        if (billingResult.getResponseCode() == 0) {
            BillingClient client = this.billingHelper;

            final QueryPurchasesParams.Builder params = QueryPurchasesParams.newBuilder();
            params.setProductType("inapp");
            client.queryPurchasesAsync(params.build(),
                    new FfmpegCallback(this, 4));
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        // A disconnect hands reconnection back to the activity instead of calling startConnection() itself.
        this.activity.connectBilling();
    }
}
