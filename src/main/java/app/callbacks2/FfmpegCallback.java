/*
 * One object serves three unrelated callback interfaces, and target's required type depends on the
 * method called. onQueryPurchasesResponse always casts to RemoveAdsPurchaseListener and apply
 * always casts to VideoMegerActivity, whatever kind is. Only onError switches on kind. Each
 * instance must therefore be registered only for the callback matching its target, or the cast
 * throws when the callback fires.
 */
package app.callbacks2;

import android.widget.Toast;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.jalvomex.photowithmusic.MainShowDataNotification;
import com.jalvomex.photowithmusic.v1.videomakerv2.activity.VideoMegerActivity;
import com.libs.inappbilling.RemoveAdsActivity;

import java.io.File;
import java.util.List;

import app.billing.RemoveAdsPurchaseListener;
import app.callbacks.ImagePickPermissionClickListener;
import app.listeners2.ClickDispatcher;
import app.listeners4.ExportCompleteListener;
import app.media.files.AppDirs;

/**
 * Callbacks of several owners in one class; kind picks the owner: 4 RemoveAdsPurchaseListener's
 * owned "inapp" purchases, 5 ImagePickPermissionClickListener's and 6 MainShowDataNotification's
 * permission request errors, 8 VideoMegerActivity's render.
 */
public final class FfmpegCallback implements PurchasesResponseListener, PermissionRequestErrorListener, ExecuteCallback {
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
        // The cast runs before the response code is checked, so a wrong target throws even when
        // the query failed.
        RemoveAdsActivity activity = ((RemoveAdsPurchaseListener) this.target).activity;
        // Code 0 is BillingResponseCode.OK; any other code, or a null list, leaves purchases
        // untouched.
        if (billingResult.getResponseCode() == 0 && list != null) {
            for (Purchase purchase : list) {
                // State 1 is PURCHASED; pending (2) and unspecified (0) purchases are skipped, and
                // acknowledged ones are not sent again.
                if (purchase.getPurchaseState() == 1 && !purchase.isAcknowledged()) {
                    activity.acknowledgePurchase(purchase);
                }
            }
        }
    }

    /**
     * A render with a chosen music is followed by one more run that puts the music, shaped by the
     * template editor's volume and fades, under the video into a new file; ExportCompleteListener
     * then deletes the silent render. Without music, or when the render failed, it ends the render.
     */
    @Override
    public final void apply(long executionId, int returnCode) {
        VideoMegerActivity activity = (VideoMegerActivity) this.target;
        // An empty audioPath means no music was chosen; audioPath must not be null, or
        // equalsIgnoreCase throws.
        if (returnCode == 0 && !activity.audioPath.equalsIgnoreCase("")) {
            // Named Video_ plus System.currentTimeMillis() in AppDirs.appDir, so each run writes a
            // new file.
            String absolutePath = new File(AppDirs.appDir, "Video_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
            // The mixing run reports to a listener holding the new path; returning here keeps the
            // silent render from being reported as the finished export.
            ClickDispatcher.putMusicUnderVideo(activity.outputPath, activity.audioPath, absolutePath, new ExportCompleteListener(activity, absolutePath));
            return;
        }
        // A failed render, or one without music, is reported with its own output path and the
        // original executionId and returnCode.
        new ExportCompleteListener(activity, activity.outputPath).apply(executionId, returnCode);
    }

    @Override
    public final void onError(DexterError dexterError) {
        // Kind 5 uses the image-pick listener's context; every other kind, including 6, casts
        // target to PermissionHandler.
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
