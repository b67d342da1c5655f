/*
 * A Runnable that holds a target, a payload and an integer type, all fixed at construction, and
 * run() picks one of three jobs from the type. Type 0 passes a copy-on-write listener list and a
 * listener invocation to PlayerImpl.invokeAll. Type 1 hands a ValueProvider to a DeferredSet. Any
 * other type loads products into a PurchaseHelper and attaches an adapter to its RecyclerView.
 */
package app.listeners5;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.billing.PurchaseHelper;
import components.DeferredSet;
import inject.ValueProvider;
import adapters.ProductAdapter;
import com.android.billingclient.api.ProductDetails;

public final class DeferredAction implements Runnable {
    public final Object target;
    public final Object payload;
    public final int type;

    public DeferredAction(Object target, Object payload, int type) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                PlayerImpl.invokeAll((CopyOnWriteArrayList) target, (PlayerBase.ListenerInvocation) payload);
                break;
            case 1:
                DeferredSet future = (DeferredSet) target;
                ValueProvider feature = (ValueProvider) payload;
                // Locking on the set makes the null check and the add one step: while values is
                // null the provider is parked in pending and not read yet, otherwise its value is
                // read and stored now.
                synchronized (future) {
                    if (future.values == null) {
                        future.pending.add(feature);
                    } else {
                        future.values.add(feature.get());
                    }
                }
                break;
            default:
                final PurchaseHelper pickerView = (PurchaseHelper) target;
                List list = (List) payload;

                pickerView.progressBar.setVisibility(View.INVISIBLE);
                // The new products are appended to whatever the helper already holds, and the list
                // is not replaced.
                pickerView.items.addAll(list);
                if (pickerView.items != null && pickerView.items.size() > 0) {
                    pickerView.items.size();
                    String courseName = ((ProductDetails) pickerView.items.get(0)).getSubscriptionOfferDetails().get(0).getOfferToken();
                }
                // Each call builds a fresh ProductAdapter over the whole accumulated list, which
                // replaces any adapter set before.
                pickerView.listController = new ProductAdapter(pickerView.items, pickerView);
                pickerView.recyclerView.setHasFixedSize(true);
                pickerView.recyclerView.setLayoutManager(new LinearLayoutManager(pickerView.recyclerView.getContext(), LinearLayoutManager.VERTICAL, false));
                pickerView.recyclerView.setAdapter(pickerView.listController);
                break;
        }
    }
}
