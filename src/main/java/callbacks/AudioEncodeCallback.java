package callbacks;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.libs.inappbilling.RemoveAdsActivity;

import java.util.List;

import deferred.DeferredTask;

/**
 * Details of RemoveAdsActivity's "premium_all" product: the list is emptied at once and refilled
 * with the new details 2 seconds later on the activity's handler.
 */
public final class AudioEncodeCallback implements ProductDetailsResponseListener {
    public final RemoveAdsActivity activity;

    public AudioEncodeCallback(RemoveAdsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
        activity.productList.clear();
        activity.handler.postDelayed(new DeferredTask(activity, list, 1), 2000L);
    }
}
