/*
 * Interstitial listener for the intro screen: a failed load and a dismissed ad both finish the
 * welcome activity.
 */
package yc;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.sdk.introsplash.intro.WelcomeActivity;

import app.ads.InterstitialCallback;

/**
 * After the interstitial that ends the intro (shown or not), the intro closes and the screen that
 * opened it is back.
 */
public final class IntroCallback implements InterstitialCallback {
    public final WelcomeActivity activity;

    public IntroCallback(WelcomeActivity activity) {
        this.activity = activity;
    }

    /**
     * Nothing happens on load; the activity closes only on the failure or dismiss callbacks.
     */
    @Override
    public final void onAdLoaded(InterstitialAd ads) {
    }

    @Override
    public final void onAdFailed() {
        activity.finish();
    }

    @Override
    public final void onAdDismissed() {
        activity.finish();
    }
}
