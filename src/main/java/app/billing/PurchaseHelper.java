package app.billing;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.ads.zz;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;

import app.callbacks2.DelegatingCallback;

import productadapter.ProductAdapter;
import productclick.OnProductClickListener;

import z3.b_2;
import z3.d_2;
import z3.f_2;

/**
 * Holds the billing client and the product list shown to the user. Clicks turn a list position
 * into a billing flow.
 */
public final class PurchaseHelper implements OnProductClickListener {
    public b_2 billingClient;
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
    public final void onProductClick(int position) {
        // position must be a valid index into items, and every entry must be an f_2, or the get or
        // the cast throws.
        ArrayList items = this.items;
        f_2 productDetail = (f_2) items.get(position);

        d_2.b_2.a_2 productBuilder =
                new d_2.b_2.a_2();
        productBuilder.b(productDetail);
        // Only the first entry of i is used. If i is empty, this get fails before any flow starts.
        f_2.d_2 offer =
                (f_2.d_2) productDetail.i.get(0);
        productBuilder.b = offer.b;

        ImmutableList productParamsList =
                ImmutableList.of(productBuilder.a());

        d_2.a_2 builder =
                new d_2.a_2();
        builder.b(productParamsList);
        d_2 billingFlowParams = builder.a();

        Activity activity = this.activity;
        b_2 billingClient = this.billingClient;

        billingClient.i(activity, billingFlowParams);
    }

    /**
     * A purchase without a token is rejected before any client call.
     */
    public final void a(Purchase purchase) {
        String token = purchase.b();
        if (token == null) {
            throw new IllegalArgumentException("Purchase token must be set");
        } else {
            final zz params =
                    new zz();
            params.f = token;
            b_2 client = this.billingClient;
            // Mode 1 selects how DelegatingCallback handles the result for this helper.
            DelegatingCallback callback = new DelegatingCallback(this, 1);

            client.g(params, callback);
        }
    }
}
