/*
 * Interstitial outcome handler that starts a caller-chosen activity, passing a path under
 * Intent.EXTRA_TEXT and "isFullscreen" set to the string "0", once the ad is dismissed or fails to
 * show. Before starting, it asks AdManager to load the next interstitial. A loaded ad triggers
 * nothing.
 */
package projectlist;

import android.content.Intent;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.ads.AdManager;
import app.ads.InterstitialCallback;

public final class PlayerLaunchCallback implements InterstitialCallback {

    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd) {
    }

    @Override
    public final void onAdFailed() {
        // This and onAdDismissed build identical intents, so playback starts whether or not the ad
        // was seen.
        AdManager.loadInterstitial(adapter.appContext);
        adapter.appContext
                .startActivity(new Intent(adapter.appContext, targetClass)
                        .putExtra(extraKey, extraValue)
                        .putExtra(fullscreenKey, fullscreenValue));
    }

    /**
     * cls must be an Activity class to start; urlName travels unchanged as the text extra.
     */
    public PlayerLaunchCallback(VideoProjectAdapter mainProjectAdapter, Class cls, String urlName) {
        this.adapter = mainProjectAdapter;
        this.targetClass = cls;
        this.extraKey = Intent.EXTRA_TEXT;
        this.extraValue = urlName;
        this.fullscreenKey = "isFullscreen";
        // The flag is stored as a String, not a boolean, so the receiver must read it with
        // getStringExtra and compare it with "0".
        this.fullscreenValue = "0";
    }

    @Override
    public final void onAdDismissed() {
        AdManager.loadInterstitial(adapter.appContext);
        adapter.appContext
                .startActivity(new Intent(adapter.appContext, targetClass)
                        .putExtra(extraKey, extraValue)
                        .putExtra(fullscreenKey, fullscreenValue));
    }

    public final VideoProjectAdapter adapter;
    public final Class targetClass;
    public final String extraKey;
    public final String extraValue;
    public final String fullscreenKey;
    public final String fullscreenValue;
}
