/*
 * Interstitial callback from the media select screen. Once the ad is dismissed or fails, it
 * preloads the next interstitial and opens the given target activity with extra class set to v22.
 */
package app.editor;

import android.content.Intent;

import app.ads.AdManager;
import app.ads.InterstitialCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.jalvomex.photowithmusic.v2.MediaSelectActivity;

public final class MediaSelectAdIntentLauncher implements InterstitialCallback {
    public final MediaSelectActivity activity;
    public final Class<?> targetClass;
    public final String extraKey;
    public final String extraValue;

    /**
     * The extra key and value are fixed here, so callers choose only the target class.
     */
    public MediaSelectAdIntentLauncher(MediaSelectActivity activity, Class<?> targetClass) {
        this.activity = activity;
        this.targetClass = targetClass;
        this.extraKey = "class";
        this.extraValue = "v22";
    }

    /**
     * The current activity is not finished, so it stays on the back stack behind the target.
     */
    private void launchIntent() {
        AdManager.loadInterstitial(activity.hostActivity);
        activity.startActivity(new Intent(activity.hostActivity, targetClass).putExtra(extraKey, extraValue));
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
    }

    @Override
    public void onAdFailed() {
        launchIntent();
    }

    @Override
    public void onAdDismissed() {
        launchIntent();
    }
}
