/*
 * Runnable that closes the owner's loading dialog only while it is showing and the activity is not
 * destroyed; showInterstitialWithLoader posts it 1500 ms after releasing the caller.
 */
package app.ads;

import android.app.Activity;

public final class DismissDialogTask implements Runnable {

    public final AdBannerManager owner;
    public final Activity activity;

    @Override
    public void run() {
        if (owner.progressDialog != null && owner.progressDialog.isShowing() && !activity.isDestroyed()) {
            owner.progressDialog.dismiss();
        }
    }

    public DismissDialogTask(AdBannerManager owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }
}
