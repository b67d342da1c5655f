/*
 * Activity that sells one in-app product, "premium_all", through Play Billing. onCreate builds the
 * BillingClient with a purchase listener and connects. Once setup reports OK, product details are
 * queried and handed to an AudioEncodeCallback built with this activity, and onResume queries
 * existing in-app purchases every time the screen returns. launchPurchase starts the billing flow
 * for the product at a list position. acknowledgePurchase acknowledges a purchase only if it is
 * not already acknowledged. The client, product list and self reference are public fields, and
 * each callback object receives this activity.
 */
package com.libs.inappbilling;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.common.collect.ImmutableList;
import com.jalvomex.photowithmusic.MainHomeApplication;
import com.jalvomex.photowithmusic.R;

import java.util.ArrayList;

import adapters.ProductAdapter;
import app.billing.ActionClickListener;
import callbacks.AudioEncodeCallback;
import clicks.ProductClickListener;
import app.listeners5.ListenerAdapter;
import app.listeners5.ViewListener;
import app.tasks2.CallbackAdapter;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

public class RemoveAdsActivity extends AppCompatActivity implements ProductClickListener {

    public static final int CODE = 0;

    public RemoveAdsActivity activity;
    public BillingClient billingClient;

    public ProductAdapter productAdapter;

    public FloatingActionButton fab;
    public RecyclerView recyclerView;
    /**
     * Raw list that starts empty in onCreate; launchPurchase reads it by position and casts each
     * entry to ProductDetails.
     */
    public ArrayList productList;
    public ProgressBar loadingProgress;

    public Handler handler;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remove_ads);

        // launchPurchase and onBackPressed pass this field as the activity or context, so it must
        // be set here.
        activity = this;
        handler = new Handler();
        productList = new ArrayList();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        fab = (FloatingActionButton) findViewById(R.id.fab);

        loadingProgress = (ProgressBar) findViewById(R.id.loadProducts);

        ListenerAdapter purchaseListener = new ListenerAdapter(this, 2);
        // Purchase updates are delivered to purchaseListener, and the library's build requires
        // pending purchases to be enabled.
        billingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(purchaseListener).build();

        // Connecting is asynchronous, so the product query waits in onBillingSetupFinished.
        connectBilling();

        fab.setOnClickListener(new ActionClickListener(this, 0));

    }

    @Override
    public final void onResume() {
        super.onResume();
        QueryPurchasesParams.Builder purchasesParamsBuilder = QueryPurchasesParams.newBuilder();
        purchasesParamsBuilder.setProductType("inapp");
        // Runs on every resume, including the first one right after onCreate, possibly before
        // startConnection has finished; results go to the CallbackAdapter.
        billingClient.queryPurchasesAsync(purchasesParamsBuilder.build(), new CallbackAdapter(this, 2));
    }

    /**
     * Connect with the billing client.
     */
    public final void connectBilling() {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public final void onBillingSetupFinished(BillingResult billingResult) {
                // Response code 0 means the setup succeeded
                if (billingResult.getResponseCode() == 0) {
                    QueryProductDetailsParams.Product.Builder productBuilder = QueryProductDetailsParams.Product.newBuilder();
                    productBuilder.setProductId("premium_all");
                    productBuilder.setProductType("inapp");
                    // The query names exactly one product id, so at most that product's details
                    // come back.
                    ImmutableList products = ImmutableList.of(productBuilder.build());
                    QueryProductDetailsParams.Builder queryParamsBuilder = QueryProductDetailsParams.newBuilder();
                    queryParamsBuilder.setProductList(products);
                    QueryProductDetailsParams queryProductDetailsParams = queryParamsBuilder.build();
                    billingClient.queryProductDetailsAsync(queryProductDetailsParams, new AudioEncodeCallback(RemoveAdsActivity.this));
                }
            }

            @Override
            public final void onBillingServiceDisconnected() {
                // A dropped connection immediately starts a new one, which repeats the product
                // query on the next successful setup.
                connectBilling();
            }
        });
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

        // position must be a valid index into productList, or get throws
        // IndexOutOfBoundsException.
        ProductDetails productDetails = (ProductDetails) productList.get(position);
        BillingFlowParams.ProductDetailsParams.Builder productDetailsParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder();
        productDetailsParamsBuilder.setProductDetails(productDetails);
        ImmutableList productDetailsParamsList = ImmutableList.of(productDetailsParamsBuilder.build());
        BillingFlowParams.Builder billingFlowParamsBuilder = BillingFlowParams.newBuilder();
        billingFlowParamsBuilder.setProductDetailsParamsList(productDetailsParamsList);
        BillingFlowParams billingFlowParams = billingFlowParamsBuilder.build();

        // The returned result is ignored; the purchase outcome reaches the listener set in
        // onCreate.
        billingClient.launchBillingFlow(activity, billingFlowParams);
    }

    public final void acknowledgePurchase(Purchase purchase) {
        // Only purchases not yet acknowledged are sent for acknowledgement.
        if (!purchase.isAcknowledged()) {

            // Acknowledge the purchase
            String purchaseToken = purchase.getPurchaseToken();
            // A null token stops with IllegalArgumentException before any request is built.
            if (purchaseToken == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            AcknowledgePurchaseParams.Builder acknowledgeParams = AcknowledgePurchaseParams.newBuilder();
            acknowledgeParams.setPurchaseToken(purchaseToken);
            ViewListener acknowledgeListener = new ViewListener(this);
            // Acknowledgement is asynchronous; its result goes to the ViewListener created for
            // this activity.
            billingClient.acknowledgePurchase(acknowledgeParams.build(), acknowledgeListener);
        }
    }

}
