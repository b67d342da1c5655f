/*
 * Finishes an ad-gated navigation. Whichever way the interstitial ends, dismissed or failed, it
 * requests a fresh interstitial through AdManager and then starts targetActivity with one string
 * extra. The user therefore reaches the target whether or not an ad was shown.
 */
package app.callbacks;

import android.content.Intent;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import app.ads.AdManager;
import app.ads.InterstitialCallback;
import com.jalvomex.photowithmusic.MainHomeApplication;

/**
 * Interstitial callback: once the ad is dismissed or fails, reloads the interstitial and starts the
 * target activity with {@code extraKey: extraValue}.
 */
public final class AdLaunchCallback implements InterstitialCallback {
    public final MainHomeApplication application;
    public final Class targetActivity;

    public final String extraKey;

    public final String extraValue;



    public AdLaunchCallback(MainHomeApplication application, Class targetActivity, String extraKey, String extraValue) {
        this.application = application;
        this.targetActivity = targetActivity;
        this.extraKey = extraKey;
        this.extraValue = extraValue;
    }

    @Override
    public final void onAdFailed() {
        // Requesting the next interstitial before navigating lets a later show find an ad queued.
        // Navigating on failure as well keeps the user from being stuck when no ad appears.
        AdManager.loadInterstitial(application.context);
        application.startActivity(new Intent(application.context, targetActivity).putExtra(extraKey, extraValue));
    }

    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd) {
    }

    @Override
    public final void onAdDismissed() {
        AdManager.loadInterstitial(application.context);
        application.startActivity(new Intent(application.context, targetActivity).putExtra(extraKey, extraValue));
    }
}
