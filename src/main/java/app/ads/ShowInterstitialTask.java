/*
 * Runnable that passes a show request to AdBannerManager.showInterstitialWithLoader when the
 * manager holds an interstitial. Otherwise it only records the request in showPending, and nothing
 * in this class acts on it again.
 */
package app.ads;

import android.app.Activity;

public final class ShowInterstitialTask implements Runnable {

    public final AdBannerManager manager;

    public final Activity activity;

    public final InterstitialCallback callback;

    public ShowInterstitialTask(AdBannerManager manager, Activity activity, InterstitialCallback callback) {
        this.manager = manager;
        this.activity = activity;
        this.callback = callback;
    }

    // Shows the ad if it is ready, otherwise marks the show as pending.
    @Override
    public final void run() {
        AdBannerManager manager = this.manager;
        if (manager.interstitialAd != null) {
            manager.showInterstitialWithLoader(this.activity, this.callback);
        } else {
            manager.showPending = true;
        }
    }
}
