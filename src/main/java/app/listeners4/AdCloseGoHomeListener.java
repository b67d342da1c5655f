/*
 * Ends an interstitial ad on the video list screen. Whether the ad fails or is dismissed, it
 * preloads the next interstitial, opens the home screen with extra "from" set to "0" and finishes
 * the list screen. Both outcomes run the same code, so the user leaves the list whether or not an
 * ad was shown.
 */
package app.listeners4;

import android.content.Intent;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.jalvomex.photowithmusic.MainHomeApplication;
import com.jalvomex.photowithmusic.v1.videomakerv2.activity.NV_VideoListActivity;

import app.ads.AdManager;
import app.ads.InterstitialCallback;

public final class AdCloseGoHomeListener implements InterstitialCallback {
    public final NV_VideoListActivity activity;
    public AdCloseGoHomeListener(NV_VideoListActivity activity) {this.activity = activity;}
    @Override
    public void onAdLoaded(InterstitialAd ad) {}

    @Override
    public void onAdFailed() {
        AdManager.loadInterstitial(this.activity.activity);
        activity.startActivity(new Intent(this.activity, MainHomeApplication.class).putExtra("from", "0"));
        activity.finish();
    }

    @Override
    public void onAdDismissed() {
        AdManager.loadInterstitial(activity.activity);
        activity.startActivity(new Intent(this.activity, MainHomeApplication.class).putExtra("from", "0"));
        activity.finish();
    }
}
