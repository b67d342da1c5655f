/*
 * Follows the same pattern as RemoveAdsActivity, with type "subs". onCreate builds billingClient
 * with an e0_2 listener and hands a SubscriptionBillingStateListener to billingClient.B. onResume
 * calls billingClient.A with type "subs", and tapping a row passes that row's h_2 to
 * billingClient.J. Unlike RemoveAdsActivity, each tap also copies field b of the first h_2.d_2 in
 * the product's list i into the builder, and handlePurchase does not check c().
 */
package com.jalvomex.photowithmusic.v3.base.libs.inappbilling;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.applovin.exoplayer2.a.e0_2;
import com.applovin.exoplayer2.a.w_2;
import com.google.common.collect.ImmutableList;
import com.jalvomex.photowithmusic.MainHomeApplication;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.BaseActivity;

import adapters.SubscriptionAdapter;
import callbacks.PurchasesQueryCallback;
import d4.f_2;
import d4.h_2;
import d4.n_2;
import listeners.OnItemClickListener;

import java.util.ArrayList;

import subscriptions.ExitClickListener;
import subscriptions.SubscriptionBillingStateListener;

public class Subscriptions extends BaseActivity implements OnItemClickListener {

    public RecyclerView recyclerView;
    public Handler handler;
    public SubscriptionAdapter adapter;
    public Subscriptions activity;
    public ProgressBar loadingBar;
    public ArrayList productList;
    public static final int DEFAULT_INDEX = 0;
    public d4.d_2 billingClient;


    @Override
    public void onItemClick(int position) {
        // The entry at position must be an h_2, and position must lie inside productList, or this
        // line throws.
        h_2 productDetails = (h_2) productList.get(position);

        f_2.b_2.a_2 productDetailsParamsBuilder = new f_2.b_2.a_2();
        productDetailsParamsBuilder.b(productDetails);
        // DEFAULT_INDEX is 0, so the first element of i is used; an empty i throws
        // IndexOutOfBoundsException here.
        productDetailsParamsBuilder.b = ((h_2.d_2) productDetails.i.get(DEFAULT_INDEX)).b;

        ImmutableList productDetailsParamFlow = ImmutableList.of(productDetailsParamsBuilder.a());

        f_2.a_2 billingFlowParamsBuilder = new f_2.a_2();
        billingFlowParamsBuilder.b(productDetailsParamFlow);
        f_2 billingFlowParams = billingFlowParamsBuilder.a();

        billingClient.J(activity, billingFlowParams);

    }


    /**
     * There is no c() check, so every purchase with a non-null token reaches billingClient.H.
     */
    public void handlePurchase(Purchase purchase) {
        String purchaseToken = purchase.b();
        if (purchaseToken == null) {
            throw new IllegalArgumentException("Purchase token must be set");
        }
        d4.a_2 acknowledgePurchaseParams = new d4.a_2();
        acknowledgePurchaseParams.a = purchaseToken;

        billingClient.H(
                acknowledgePurchaseParams,
                new w_2(this, 6));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back navigation starts MainHomeApplication with "from" set to "0" and finishes this
        // screen.
        startActivity(new Intent(activity, MainHomeApplication.class).putExtra("from","0"));
        finish();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscriptions);
        productList = new ArrayList();
        recyclerView = findViewById(R.id.recyclerview);
        loadingBar = findViewById(R.id.loadProducts);
        findViewById(R.id.btnExit).setOnClickListener(new ExitClickListener(this));

        handler = new Handler();
        // onItemClick and onBackPressed pass activity, so both rely on onCreate having run first.
        activity = this;

        e0_2 purchasesUpdatedListener = new e0_2(this, 8);
        billingClient = new d4.d_2(true, this, purchasesUpdatedListener);

        // B is called once, at creation; reconnect handling is left to
        // SubscriptionBillingStateListener.
        billingClient.B(
                new SubscriptionBillingStateListener(this)
        );
    }

    @Override
    public void onResume() {
        super.onResume();

        d4.d_2 billingClient = this.billingClient;

        n_2.a_2 p = new n_2.a_2();
        p.a = "subs";

        // Repeats on every resume with type "subs" and a PurchasesQueryCallback.
        billingClient.A(p.a(),new PurchasesQueryCallback(this, 6));

    }
}
