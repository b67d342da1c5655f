/*
 * Callback for an interstitial's load result and for its close.
 */
package app.ads;

import com.google.android.gms.ads.interstitial.InterstitialAd;

public interface InterstitialCallback {

    void onAdLoaded(InterstitialAd ads);

    void onAdFailed();

    void onAdDismissed();
}
