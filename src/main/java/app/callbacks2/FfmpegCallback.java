package app.callbacks2;

import android.widget.Toast;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.jalvomex.photowithmusic.MainShowDataNotification;
import com.libs.inappbilling.RemoveAdsActivity;

import java.util.List;

import app.billing.RemoveAdsPurchaseListener;
import app.callbacks.ImagePickPermissionClickListener;

/**
 * Callbacks of several owners in one class; kind picks the owner: 4 RemoveAdsPurchaseListener's
 * owned "inapp" purchases, 5 ImagePickPermissionClickListener's and 6 MainShowDataNotification's
 * permission request errors.
 */
public final class FfmpegCallback implements PurchasesResponseListener, PermissionRequestErrorListener {
    public final Object target;
    public final int kind;

    public FfmpegCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * Each owned purchase (state 1) not yet acknowledged is acknowledged by the activity.
     */
    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
        RemoveAdsActivity activity = ((RemoveAdsPurchaseListener) this.target).activity;
        if (billingResult.getResponseCode() == 0 && list != null) {
            for (Purchase purchase : list) {
                if (purchase.getPurchaseState() == 1 && !purchase.isAcknowledged()) {
                    activity.acknowledgePurchase(purchase);
                }
            }
        }
    }

    @Override
    public final void onError(DexterError dexterError) {
        switch (this.kind) {
            case 5:
                Toast.makeText(((ImagePickPermissionClickListener) this.target).application.context, "Error occurred! ", Toast.LENGTH_SHORT).show();
                break;
            default:
                Toast.makeText(((MainShowDataNotification.PermissionHandler) this.target).homeApplication.appContext, "Error occurred! ", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
