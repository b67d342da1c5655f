/*
 * Activity for buying a subscription through Play Billing using subscription offers. onCreate
 * builds the BillingClient with a purchase listener and starts connecting with a
 * SubscriptionsPurchaseListener bound to this activity. onResume queries existing "subs" purchases
 * every time the screen returns. launchPurchase buys the product at a list position using its
 * first offer token. acknowledgePurchase sends an acknowledgement request for the purchase's
 * token.
 */
package com.libs.inappbilling;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.google.common.collect.ImmutableList;
import com.jalvomex.photowithmusic.MainHomeApplication;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.BaseActivity;

import java.util.ArrayList;

import adapters.ProductAdapter;
import app.billing.SubscriptionsClickListener;
import app.billing.SubscriptionsPurchaseListener;
import clicks.ProductClickListener;
import app.tasks2.ListenerAdapter;
import app.tasks2.ListenerAdapter2;
import e6.b_2;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryPurchasesParams;

public class Subscriptions extends BaseActivity implements ProductClickListener {

    public static final int CODE = 0;

    public Subscriptions activity;
    public BillingClient billingClient;

    public ProductAdapter productAdapter;

    public RecyclerView recyclerView;
    /**
     * Raw list that starts empty in onCreate; launchPurchase casts its entries to ProductDetails.
     */
    public ArrayList productList;
    public ProgressBar loadingProgress;

    public Handler handler;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscriptions);

        // Created before the connection starts, so it exists before any billing callback can run.
        productList = new ArrayList();

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        loadingProgress = (ProgressBar) findViewById(R.id.loadProducts);

        findViewById(R.id.btnExit).setOnClickListener(new SubscriptionsClickListener(this));

        handler = new Handler();
        // Set before billingClient.startConnection so the connection callback can use it.
        activity = this;

        b_2 purchaseListener = new b_2(this, 4);
        // The client reports purchase updates to the listener set here, and the library's build
        // requires pending purchases to be enabled.
        billingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(purchaseListener).build();

        // The connection is asynchronous; its outcome is handled by the
        // SubscriptionsPurchaseListener given this activity.
        billingClient.startConnection(new SubscriptionsPurchaseListener(this));
    }

    @Override
    public final void onResume() {
        super.onResume();
        QueryPurchasesParams.Builder purchasesParamsBuilder = QueryPurchasesParams.newBuilder();
        purchasesParamsBuilder.setProductType("subs");
        // Runs on every resume, including right after onCreate while the connection may still be
        // pending; results go to the ListenerAdapter.
        billingClient.queryPurchasesAsync(purchasesParamsBuilder.build(), new ListenerAdapter(this, 3));
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // Back always reopens MainHomeApplication with the extra from="0" and then closes this
        // activity.
        startActivity(new Intent(activity, MainHomeApplication.class).putExtra("from", "0"));
        finish();
    }

    @Override
    public final void launchPurchase(int position) {

        // position must index productList, and that product's offer list must be non-empty, or
        // get throws.
        ProductDetails productDetails = (ProductDetails) productList.get(position);
        BillingFlowParams.ProductDetailsParams.Builder productDetailsParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder();
        productDetailsParamsBuilder.setProductDetails(productDetails);
        // Use the offer token of the first subscription offer
        productDetailsParamsBuilder.setOfferToken(productDetails.getSubscriptionOfferDetails().get(0).getOfferToken());
        ImmutableList productDetailsParamsList = ImmutableList.of(productDetailsParamsBuilder.build());
        BillingFlowParams.Builder billingFlowParamsBuilder = BillingFlowParams.newBuilder();
        billingFlowParamsBuilder.setProductDetailsParamsList(productDetailsParamsList);
        BillingFlowParams billingFlowParams = billingFlowParamsBuilder.build();

        // The returned result is ignored; the purchase outcome reaches the purchase listener set
        // in onCreate.
        billingClient.launchBillingFlow(activity, billingFlowParams);
    }

    /**
     * No isAcknowledged() check here: every call sends an acknowledge request for the token.
     */
    public final void acknowledgePurchase(Purchase purchase) {
        // Acknowledge the purchase
        String purchaseToken = purchase.getPurchaseToken();
        if (purchaseToken == null) {
            // A null token throws before the params are built, so acknowledgePurchase is never called.
            throw new IllegalArgumentException("Purchase token must be set");
        }
        AcknowledgePurchaseParams.Builder acknowledgeParams = AcknowledgePurchaseParams.newBuilder();
        acknowledgeParams.setPurchaseToken(purchaseToken);
        ListenerAdapter2 acknowledgeListener = new ListenerAdapter2(this);
        // Acknowledgement is asynchronous; its result goes to the ListenerAdapter2 created for
        // this activity.
        billingClient.acknowledgePurchase(acknowledgeParams.build(), acknowledgeListener);

    }

}
