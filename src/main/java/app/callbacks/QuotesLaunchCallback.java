/*
 * Sends the user to MainListQuotes once an interstitial is over. Both the dismiss and the fail
 * callback request the next interstitial and start the quotes screen without extras. A loaded ad
 * triggers nothing here.
 */
package app.callbacks;

import android.content.Intent;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import app.ads.AdManager;
import app.ads.InterstitialCallback;
import com.jalvomex.photowithmusic.MainHomeApplication;
import com.jalvomex.photowithmusic.v2.MainListQuotes;

/**
 * Interstitial callback: once the ad is dismissed or fails, reloads the interstitial and opens
 * {@link MainListQuotes}.
 */
public final class QuotesLaunchCallback implements InterstitialCallback {
    public final MainHomeApplication application;
    public final Class targetActivity;



    public QuotesLaunchCallback(MainHomeApplication application) {
        this.application = application;
        this.targetActivity = MainListQuotes.class;
    }

    @Override
    public final void onAdFailed() {
        AdManager.loadInterstitial(application.context);
        // Unlike the notification callbacks, nothing is finished here, so the calling screen stays
        // below the quotes list.
        application.startActivity(new Intent(application.context, targetActivity));
    }

    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd) {
    }

    @Override
    public final void onAdDismissed() {
        AdManager.loadInterstitial(application.context);
        application.startActivity(new Intent(application.context, targetActivity));
    }
}
