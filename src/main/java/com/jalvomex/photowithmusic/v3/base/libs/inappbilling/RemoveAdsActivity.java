/*
 * Screen built around the in-app product id "premium_all". onCreate creates billingClient with an
 * o0_2 listener and calls queryProducts; when the result code is zero, that method builds a
 * product query whose results go to an n0_2 callback. onResume separately calls billingClient.A
 * with type "inapp". Tapping a row hands the matching h_2 and the activity to billingClient.J.
 * handlePurchase passes the token of each purchase whose c() is false to billingClient.H, and back
 * navigation reopens MainHomeApplication.
 */
package com.jalvomex.photowithmusic.v3.base.libs.inappbilling;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.applovin.exoplayer2.a.l0;
import com.applovin.exoplayer2.a.n0_2;
import com.applovin.exoplayer2.a.o0_2;
import com.applovin.exoplayer2.a.v_2;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.common.collect.ImmutableList;
import com.jalvomex.photowithmusic.MainHomeApplication;
import com.jalvomex.photowithmusic.R;

import actions.ClickAction;
import adapters.ProductAdapter;
import d4.e_2;
import d4.f_2;
import d4.g_2;
import d4.h_2;
import d4.m_2;
import d4.n_2;
import listeners.OnItemClickListener;

import java.util.ArrayList;

public class RemoveAdsActivity extends AppCompatActivity implements OnItemClickListener {

    public RecyclerView recyclerView;
    public Handler handler;
    public ProductAdapter adapter;
    /**
     * onItemClick casts the entry at the tapped position to h_2, so every entry must be of that
     * type or the cast throws.
     */
    public ArrayList productList;
    /**
     * Set to this in onCreate so that onItemClick and onBackPressed can pass the activity; it is
     * null before onCreate runs.
     */
    public RemoveAdsActivity activity;
    public ProgressBar loadingBar;
    public d4.d_2 billingClient;
    public static final int DEFAULT_INDEX = 0;
    public FloatingActionButton fab;

    @Override
    public void onItemClick(int position) {
        // position indexes productList directly, so a position outside the list throws
        // IndexOutOfBoundsException.
        h_2 productDetails = (h_2) productList.get(position);

        f_2.b_2.a_2 productDetailsParamsBuilder = new f_2.b_2.a_2();
        productDetailsParamsBuilder.b(productDetails);

        // Exactly one params entry goes into the list, so each tap covers one product.
        com.google.common.collect.ImmutableList productDetailsParamsList = com.google.common.collect.ImmutableList.of(productDetailsParamsBuilder.a());

        f_2.a_2 billingFlowParamsBuilder = new f_2.a_2();
        billingFlowParamsBuilder.b(productDetailsParamsList);
        f_2 billingFlowParams = billingFlowParamsBuilder.a();

        billingClient.J(activity, billingFlowParams);

    }

    public void handlePurchase(Purchase purchase) {
        // Only purchases whose c() returns false go on; all others return without any client call.
        if (!purchase.c()) {

            String purchaseToken = purchase.b();
            // A null token ends the method with IllegalArgumentException before any params object
            // is built or the client is called.
            if (purchaseToken == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            d4.a_2 acknowledgePurchaseParams = new d4.a_2();
            acknowledgePurchaseParams.a = purchaseToken;

            billingClient.H(acknowledgePurchaseParams, new v_2(this,8));

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, MainHomeApplication starts with extra "from" set to
        // "0", and this screen finishes.
        startActivity(new Intent(activity, MainHomeApplication.class).putExtra("from","0"));
        finish();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remove_ads);
        this.activity = this;
        handler = new Handler();
        productList = new ArrayList();
        Toolbar toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.recyclerview);
        fab = findViewById(R.id.fab);
        loadingBar = findViewById(R.id.loadProducts);

        o0_2 purchasesUpdatedListener = new o0_2(this);
        // The client must exist before queryProducts runs, because that method calls it at once.
        billingClient = new d4.d_2(true, this, purchasesUpdatedListener);
        queryProducts();
        fab.setOnClickListener(new ClickAction(this, 10));
    }

    public void queryProducts() {
        billingClient.B(new e_2() {
            @Override
            public void a(g_2 billingResult) {
                // response code 0 means the billing setup succeeded
                if (billingResult.a == 0) {
                    m_2.b_2.a_2 productBuilder = new m_2.b_2.a_2();
                    // The query names a single product, "premium_all", of type "inapp".
                    productBuilder.a = "premium_all";
                    productBuilder.b = "inapp";
                    ImmutableList productList = ImmutableList.of(productBuilder.a());

                    m_2.a_2 paramsBuilder = new m_2.a_2();
                    paramsBuilder.a(productList);
                    m_2 params = new m_2(paramsBuilder);
                    billingClient.K(
                            params,
                            new n0_2(RemoveAdsActivity.this,9)
                    );
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Each disconnect calls queryProducts again, which passes a fresh listener to B,
                // with no delay and no retry limit.
                queryProducts();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();

        d4.d_2 billingClient = this.billingClient;

        n_2.a_2 p = new n_2.a_2();
        p.a = "inapp";

        // Runs on every resume, not only the first, so the "inapp" query repeats each time the
        // screen comes back to the foreground.
        billingClient.A(p.a(), new l0(this));

    }

}
