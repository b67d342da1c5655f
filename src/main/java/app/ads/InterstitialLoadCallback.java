/*
 * Bridges the SDK's interstitial load result to an InterstitialCallback. A loaded ad is passed
 * through as it is, and a failure becomes onAdFailed, which receives no error details.
 */
package app.ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final InterstitialCallback callback;

    public InterstitialLoadCallback(InterstitialCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        callback.onAdFailed();
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        super.onAdLoaded(interstitialAd);
        callback.onAdLoaded(interstitialAd);
    }
}
