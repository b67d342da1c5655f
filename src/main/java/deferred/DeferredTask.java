package deferred;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.libs.inappbilling.RemoveAdsActivity;
import com.libs.inappbilling.Subscriptions;

import java.util.List;

import adapters.ProductAdapter;

/**
 * Fills a billing screen's product list with the details that arrived: kind 1 RemoveAdsActivity,
 * kind 2 Subscriptions. The spinner is hidden and a new adapter shows the whole list.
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
        switch (this.kind) {
            case 1: {
                RemoveAdsActivity activity = (RemoveAdsActivity) this.target;
                activity.loadingProgress.setVisibility(View.INVISIBLE);
                activity.productList.addAll(this.list);
                activity.productAdapter = new ProductAdapter(activity.productList, activity);
                activity.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                activity.recyclerView.setAdapter(activity.productAdapter);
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
