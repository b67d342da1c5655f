/*
 * Interstitial callback from the media select screen that returns home once the ad is dismissed or
 * fails to show. It preloads the next interstitial, opens MainHomeApplication with from set to 0,
 * and finishes the current activity.
 */
package app.editor;

import android.content.Intent;

import app.ads.AdManager;
import app.ads.InterstitialCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.jalvomex.photowithmusic.MainHomeApplication;
import com.jalvomex.photowithmusic.v2.MediaSelectActivity;

public final class HomeAdLauncher implements InterstitialCallback {
    public final MediaSelectActivity activity;

    public HomeAdLauncher(MediaSelectActivity activity) {
        this.activity = activity;
    }

    /**
     * Loading alone does nothing, since navigation waits for dismissal or failure.
     */
    @Override
    public void onAdLoaded(InterstitialAd ad) {
    }

    @Override
    public void onAdFailed() {
        launchHome();
    }

    @Override
    public void onAdDismissed() {
        launchHome();
    }

    private void launchHome() {
        AdManager.loadInterstitial(activity.hostActivity);
        activity.startActivity(new Intent(activity.hostActivity, MainHomeApplication.class).putExtra("from", "0"));
        activity.finish();
    }
}
