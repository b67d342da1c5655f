/*
 * Holds the billing client, product list, dialog and views for a purchase screen, and acts as the
 * product click handler. A click at a list position turns the ProductDetails at that position,
 * with its first subscription offer token, into a one-product billing flow launched on the stored
 * activity. verifyPurchase acknowledges a purchase by its token and hands the result to
 * DelegatingCallback in mode 1. billingClient must be set and connected before either call.
 */
package app.billing;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;

import app.callbacks2.DelegatingCallback;

import adapters.ProductAdapter;
import clicks.ProductClickListener;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;

public final class PurchaseHelper implements ProductClickListener {
    public BillingClient billingClient;
    /**
     * Raw list read by position, so its order must match the positions passed to launchPurchase.
     */
    public ArrayList items;
    public Handler handler;

    public ProductAdapter listController;

    public RecyclerView recyclerView;
    public Dialog dialog;
    public ProgressBar progressBar;
    public Activity activity;

    public PurchaseHelper(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void launchPurchase(int position) {
        // position must be a valid index into items, and every entry must be a ProductDetails, or the get or
        // the cast throws.
        ArrayList items = this.items;
        ProductDetails productDetail = (ProductDetails) items.get(position);

        BillingFlowParams.ProductDetailsParams.Builder productBuilder =
                BillingFlowParams.ProductDetailsParams.newBuilder();
        productBuilder.setProductDetails(productDetail);
        // Only the first offer is used. If there is none, this get fails before any flow starts.
        ProductDetails.SubscriptionOfferDetails offer =
                productDetail.getSubscriptionOfferDetails().get(0);
        productBuilder.setOfferToken(offer.getOfferToken());

        ImmutableList productParamsList =
                ImmutableList.of(productBuilder.build());

        BillingFlowParams.Builder builder =
                BillingFlowParams.newBuilder();
        builder.setProductDetailsParamsList(productParamsList);
        BillingFlowParams billingFlowParams = builder.build();

        Activity activity = this.activity;
        BillingClient billingClient = this.billingClient;

        // The returned BillingResult is not checked. The purchase outcome arrives later through
        // the client's purchases listener.
        billingClient.launchBillingFlow(activity, billingFlowParams);
    }

    public final void verifyPurchase(Purchase purchase) {
        String token = purchase.getPurchaseToken();
        // A null token throws before the client is used, so nothing is acknowledged.
        if (token == null) {
            throw new IllegalArgumentException("Purchase token must be set");
        } else {
            final AcknowledgePurchaseParams.Builder params =
                    AcknowledgePurchaseParams.newBuilder();
            params.setPurchaseToken(token);
            BillingClient client = this.billingClient;
            // Mode 1 ties the callback to this helper, which receives the acknowledgement result
            // asynchronously.
            DelegatingCallback callback = new DelegatingCallback(this, 1);

            client.acknowledgePurchase(params.build(), callback);
        }
    }
}
