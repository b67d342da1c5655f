/*
 * An interstitial callback for the local media loader. When the ad is dismissed or fails, it loads
 * another interstitial and starts targetClass with the "value" extra set to "speedVideo". Unlike
 * the listeners that finish their activity, it leaves the current activity open. A loaded ad
 * triggers nothing.
 */
package app.media.files;

import android.content.Intent;

import app.ads.AdManager;
import app.ads.InterstitialCallback;

import com.google.android.gms.ads.interstitial.InterstitialAd;

public final class SpeedVideoAdCallback implements InterstitialCallback {
    /**
     * Supplies the activity that serves as the context for the ad load and the intent.
     */
    public final LocalMediaLoader mediaLoader;
    public final Class targetClass;

    @Override
    public final void onAdLoaded(InterstitialAd ad) {
    }

    @Override
    public final void onAdFailed() {
        // The next ad is loaded before navigating, so one may be ready for the next transition.
        AdManager.loadInterstitial(this.mediaLoader.activity);
        this.mediaLoader.activity.startActivity(new Intent(this.mediaLoader.activity, this.targetClass)
                        .putExtra("value", "speedVideo"));
    }

    @Override
    public final void onAdDismissed() {
        AdManager.loadInterstitial(this.mediaLoader.activity);
        this.mediaLoader.activity.startActivity(new Intent(this.mediaLoader.activity, this.targetClass)
                        .putExtra("value", "speedVideo"));
    }

    public SpeedVideoAdCallback(LocalMediaLoader mediaLoader, Class targetClass) {
        this.mediaLoader = mediaLoader;
        this.targetClass = targetClass;
    }
}
