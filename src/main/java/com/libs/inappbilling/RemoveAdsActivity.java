package com.libs.inappbilling;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.ads.zz;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.common.collect.ImmutableList;
import com.jalvomex.photowithmusic.MainHomeApplication;
import com.jalvomex.photowithmusic.R;

import java.util.ArrayList;

import adapters.ProductAdapter;
import app.billing.ActionClickListener;
import callbacks.AudioEncodeCallback;
import clicks.ProductClickListener;
import listeners.ListenerAdapter;
import app.listeners5.ViewListener;
import app.tasks2.CallbackAdapter;

import z3.b_2;
import z3.c_2;
import z3.d_2;
import z3.e_2;
import z3.f_2;
import z3.j_2;
import z3.k_2;

/**
 * Lists the "premium_all" in-app product and starts its purchase flow; productList is filled by
 * callbacks outside this class.
 */
public class RemoveAdsActivity extends AppCompatActivity implements ProductClickListener {

    public static final int CODE = 0;

    public RemoveAdsActivity activity;
    public b_2 billingClient;

    public ProductAdapter productAdapter;

    public FloatingActionButton fab;
    public RecyclerView recyclerView;
    public ArrayList productList;
    public ProgressBar loadingProgress;

    public Handler handler;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remove_ads);

        // Kept so inner callbacks and builders can pass the activity without a qualified this.
        activity = this;
        handler = new Handler();
        productList = new ArrayList();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        fab = (FloatingActionButton) findViewById(R.id.fab);

        loadingProgress = (ProgressBar) findViewById(R.id.loadProducts);

        ListenerAdapter purchaseListener = new ListenerAdapter(this, 2);
        billingClient = new b_2(true, this, purchaseListener);

        connectBilling();

        fab.setOnClickListener(new ActionClickListener(this, 0));

    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume with type "inapp", so purchases made while away are seen again on
        // return.
        k_2.a_2 purchasesParamsBuilder = new k_2.a_2();
        purchasesParamsBuilder.a = "inapp";
        billingClient.d(purchasesParamsBuilder.a(), new CallbackAdapter(this, 2));
    }

    /**
     * Connect with the billing client.
     */
    public final void connectBilling() {
        billingClient.f(new c_2() {
            @Override
            public final void a(e_2 billingResult) {
                // Response code 0 means the setup succeeded
                if (billingResult.a == 0) {
                    j_2.b_2.a_2 productBuilder = new j_2.b_2.a_2();
                    productBuilder.a = "premium_all";
                    productBuilder.b = "inapp";
                    // The query covers exactly one product id, "premium_all", of type "inapp".
                    ImmutableList products = ImmutableList.of(productBuilder.a());
                    j_2.a_2 queryParamsBuilder = new j_2.a_2();
                    queryParamsBuilder.a(products);
                    j_2 queryProductDetailsParams = new j_2(queryParamsBuilder);
                    billingClient.j(queryProductDetailsParams, new AudioEncodeCallback(RemoveAdsActivity.this));
                }
            }

            @Override
            public final void b() {
                // Every disconnect starts a new connection attempt right away, with no delay or
                // count.
                connectBilling();
            }
        });
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // The back press also opens MainHomeApplication with "from" = "0", then closes this
        // screen.
        startActivity(new Intent(activity, MainHomeApplication.class).putExtra("from", "0"));
        finish();
    }

    @Override
    public final void launchPurchase(int position) {

        // position must be a valid index into productList, or get throws
        // IndexOutOfBoundsException.
        f_2 productDetails = (f_2) productList.get(position);
        d_2.b_2.a_2 productDetailsParamsBuilder = new d_2.b_2.a_2();
        productDetailsParamsBuilder.b(productDetails);
        ImmutableList productDetailsParamsList = ImmutableList.of(productDetailsParamsBuilder.a());
        d_2.a_2 billingFlowParamsBuilder = new d_2.a_2();
        billingFlowParamsBuilder.b(productDetailsParamsList);
        d_2 billingFlowParams = billingFlowParamsBuilder.a();

        billingClient.i(activity, billingFlowParams);
    }

    public final void acknowledgePurchase(Purchase purchase) {
        // Only purchases for which c() is false are sent for acknowledgement.
        if (!purchase.c()) {

            // Acknowledge the purchase
            String purchaseToken = purchase.b();
            if (purchaseToken == null) {
                // A null token stops here with IllegalArgumentException before any request is
                // built.
                throw new IllegalArgumentException("Purchase token must be set");
            }
            zz acknowledgeParams = new zz();
            acknowledgeParams.f = purchaseToken;
            ViewListener acknowledgeListener = new ViewListener(this);
            billingClient.g(acknowledgeParams, acknowledgeListener);
        }
    }

}
