/*
 * Receives either the loaded ad of the chosen type or a LoadAdError.
 */
package app.ads2;

import com.google.android.gms.ads.LoadAdError;

public interface AdLoadCallback<LoadedAd> {
    void onAdLoaded(LoadedAd loadedAd);
    void onAdFailedToLoad(LoadAdError error);
   }
