/*
 * Constructed with a screen, the fetched product details and a kind. run casts the screen and
 * updates its fields and its RecyclerView directly, so it must run on the main thread.
 */
package deferred;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.billingclient.api.ProductDetails;
import com.libs.inappbilling.RemoveAdsActivity;
import com.libs.inappbilling.Subscriptions;

import java.util.List;

import adapters.ProductAdapter;
import app.billing.PurchaseHelper;

/**
 * Fills a billing screen's product list with the details that arrived: kind 1 RemoveAdsActivity,
 * kind 2 Subscriptions, kind 3 home's subscription dialog (PurchaseHelper; the same as the
 * purchase-list branch of app.listeners5.DeferredAction, which stays out of the build with its
 * library branches). The spinner is hidden and a new adapter shows the whole list.
 */
public final class DeferredTask implements Runnable {
    public final Object target;
    public final List list;
    public final int kind;

    public DeferredTask(Object target, List list, int kind) {
        this.target = target;
        this.list = list;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Only 1 and 3 have their own branch; kind 2 and any other value fall to default and cast
        // the target to Subscriptions.
        switch (this.kind) {
            case 1: {
                RemoveAdsActivity activity = (RemoveAdsActivity) this.target;
                activity.loadingProgress.setVisibility(View.INVISIBLE);
                // addAll appends to what the screen already holds, so a second run with the same
                // list shows each product twice.
                activity.productList.addAll(this.list);
                // The adapter is given the screen's own productList, so it reads the same list the
                // screen keeps.
                activity.productAdapter = new ProductAdapter(activity.productList, activity);
                activity.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                activity.recyclerView.setAdapter(activity.productAdapter);
                break;
            }
            case 3: {
                PurchaseHelper pickerView = (PurchaseHelper) this.target;
                // INVISIBLE, not GONE, so the spinner keeps its space in the layout.
                pickerView.progressBar.setVisibility(View.INVISIBLE);
                pickerView.items.addAll(this.list);
                if (pickerView.items != null && pickerView.items.size() > 0) {
                    pickerView.items.size();
                    String courseName = ((ProductDetails) pickerView.items.get(0)).getSubscriptionOfferDetails().get(0).getOfferToken();
                }
                // A new adapter is built on every run, over all items gathered so far.
                pickerView.listController = new ProductAdapter(pickerView.items, pickerView);
                // setHasFixedSize tells RecyclerView that adapter changes do not alter its own
                // size, so it can skip some relayouts.
                pickerView.recyclerView.setHasFixedSize(true);
                // PurchaseHelper supplies its activity field as the layout manager's context,
                // where the other branches pass the activity itself.
                pickerView.recyclerView.setLayoutManager(new LinearLayoutManager(pickerView.activity));
                pickerView.recyclerView.setAdapter(pickerView.listController);
                break;
            }
            default: {
                Subscriptions subscriptions = (Subscriptions) this.target;
                subscriptions.loadingProgress.setVisibility(View.INVISIBLE);
                subscriptions.productList.addAll(this.list);
                subscriptions.productAdapter = new ProductAdapter(subscriptions.productList, subscriptions);
                subscriptions.recyclerView.setLayoutManager(new LinearLayoutManager(subscriptions));
                subscriptions.recyclerView.setAdapter(subscriptions.productAdapter);
                break;
            }
        }
    }
}
