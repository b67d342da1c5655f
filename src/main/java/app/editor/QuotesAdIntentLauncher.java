/*
 * Interstitial callback for the quotes list. After the ad is dismissed or fails to show, it
 * preloads the next interstitial and opens the given target activity with extra class set to
 * quotes.
 */
package app.editor;

import android.content.Intent;

import app.ads.AdManager;
import app.ads.InterstitialCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.jalvomex.photowithmusic.v2.MainListQuotes;

public final class QuotesAdIntentLauncher implements InterstitialCallback {
    public final MainListQuotes activity;
    public final Class<?> targetClass;
    public final String extraKey;
    public final String extraValue;

    /**
     * The extra key and value are fixed here, so callers choose only the target class.
     */
    public QuotesAdIntentLauncher(MainListQuotes activity, Class<?> targetClass) {
        this.activity = activity;
        this.targetClass = targetClass;
        this.extraKey = "class";
        this.extraValue = "quotes";
    }

    /**
     * The quotes list is not finished, so going back from the target returns to it.
     */
    private void launchTargetActivity() {
        AdManager.loadInterstitial(activity.activity);
        activity.startActivity(new Intent(activity.activity, targetClass).putExtra(extraKey, extraValue));
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
    }

    @Override
    public void onAdFailed() {
        launchTargetActivity();
    }

    @Override
    public void onAdDismissed() {
        launchTargetActivity();
    }
}
