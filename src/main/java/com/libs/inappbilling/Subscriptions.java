package com.libs.inappbilling;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.ads.zz;
import com.google.common.collect.ImmutableList;
import com.jalvomex.photowithmusic.MainHomeApplication;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.BaseActivity;

import java.util.ArrayList;

import adapters.SubscriptionAdapter;
import app.billing.SubscriptionsClickListener;
import app.billing.SubscriptionsPurchaseListener;
import clicks.ProductClickListener;
import tasks.ListenerAdapter;
import app.tasks2.ListenerAdapter2;
import app.transport.tasks.ServiceCallbacks;

import z3.b_2;
import z3.d_2;
import z3.f_2;
import z3.k_2;

/**
 * Subscription version of RemoveAdsActivity: queries type "subs" and adds an offer token when it
 * starts a purchase.
 */
public class Subscriptions extends BaseActivity implements ProductClickListener {

    public static final int CODE = 0;

    public Subscriptions activity;
    public b_2 billingClient;

    public SubscriptionAdapter productAdapter;

    public RecyclerView recyclerView;
    public ArrayList productList;
    public ProgressBar loadingProgress;

    public Handler handler;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscriptions);

        productList = new ArrayList();

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        loadingProgress = (ProgressBar) findViewById(R.id.loadProducts);

        findViewById(R.id.btnExit).setOnClickListener(new SubscriptionsClickListener(this));

        handler = new Handler();
        // Set before billingClient.f so the connection callback can use it.
        activity = this;

        ServiceCallbacks purchaseListener = new ServiceCallbacks(this, 4);
        billingClient = new b_2(true, this, purchaseListener);

        // Connection results go to SubscriptionsPurchaseListener; unlike RemoveAdsActivity, this
        // class does not reconnect by itself.
        billingClient.f(new SubscriptionsPurchaseListener(this));
    }

    @Override
    public final void onResume() {
        super.onResume();
        k_2.a_2 purchasesParamsBuilder = new k_2.a_2();
        purchasesParamsBuilder.a = "subs";
        // Repeats on every resume with type "subs", so the screen sees the current subscription
        // state.
        billingClient.d(purchasesParamsBuilder.a(), new ListenerAdapter(this, 3));
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(activity, MainHomeApplication.class).putExtra("from", "0"));
        finish();
    }

    @Override
    public final void launchPurchase(int position) {

        // position must index productList, and that product's offer list i must be non-empty, or
        // get throws.
        f_2 productDetails = (f_2) productList.get(position);
        d_2.b_2.a_2 productDetailsParamsBuilder = new d_2.b_2.a_2();
        productDetailsParamsBuilder.b(productDetails);
        // Use the offer token of the first subscription offer
        productDetailsParamsBuilder.b = ((f_2.d_2) productDetails.i.get(0)).b;
        ImmutableList productDetailsParamsList = ImmutableList.of(productDetailsParamsBuilder.a());
        d_2.a_2 billingFlowParamsBuilder = new d_2.a_2();
        billingFlowParamsBuilder.b(productDetailsParamsList);
        d_2 billingFlowParams = billingFlowParamsBuilder.a();

        billingClient.i(activity, billingFlowParams);
    }

    /**
     * No c() check here: every call sends an acknowledge request for the token.
     */
    public final void acknowledgePurchase(Purchase purchase) {
        // Acknowledge the purchase
        String purchaseToken = purchase.b();
        if (purchaseToken == null) {
            // A null token throws before zz is built, so billingClient.g is never called.
            throw new IllegalArgumentException("Purchase token must be set");
        }
        zz acknowledgeParams = new zz();
        acknowledgeParams.f = purchaseToken;
        ListenerAdapter2 acknowledgeListener = new ListenerAdapter2(this);
        billingClient.g(acknowledgeParams, acknowledgeListener);

    }

}
