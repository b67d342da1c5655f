/*
 * Sits between the interstitial loader and the caller's InterstitialCallback. On load it stores
 * the ad and sets loading on AdBannerManager, and if a show request was waiting it shows at once.
 * On failure it cancels the manager's pending dismissTask before reporting. Dismissal passes
 * straight through to the callback.
 */
package app.ads;

import android.app.Activity;

import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * The splash interstitial's load outcome: a loaded ad is kept on the manager and shown at once
 * when the 2-second show already found none; a failure cancels the 30-second timeout and hands
 * over to the callback.
 */
public final class InterstitialLoadTask implements InterstitialCallback {

    public final AdBannerManager manager;

    public final Activity activity;

    public final InterstitialCallback callback;

    public InterstitialLoadTask(AdBannerManager manager, Activity activity, InterstitialCallback callback) {
        this.manager = manager;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onAdLoaded(InterstitialAd ads) {
        manager.interstitialAd = ads;
        manager.loading = true;
        if (manager.showPending) {
            // Cleared before the show call, so a later load does not show again for the same
            // request.
            manager.showPending = false;
            manager.showInterstitialWithLoader(activity, callback);
        }
    }

    @Override
    public final void onAdFailed() {
        // Both checks cover the case where no timeout was ever scheduled.
        if (manager.handler != null && manager.dismissTask != null) {
            manager.handler.removeCallbacks(manager.dismissTask);
        }
        callback.onAdFailed();
    }

    @Override
    public final void onAdDismissed() {
        callback.onAdDismissed();
    }
}
