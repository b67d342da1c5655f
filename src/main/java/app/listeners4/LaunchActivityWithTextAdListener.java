/*
 * An interstitial callback for the merge screen. When the ad is dismissed or fails, it loads
 * another interstitial and opens targetClass. The intent carries extraValue as the text extra and
 * isFullscreen as the string "0". It then finishes the current activity.
 */
package app.listeners4;

import android.content.Intent;

import app.ads.AdManager;
import app.ads.InterstitialCallback;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.jalvomex.photowithmusic.v1.videomakerv2.activity.VideoMegerActivity;

public final class LaunchActivityWithTextAdListener implements InterstitialCallback {
    public final VideoMegerActivity activity;
    public final Class targetClass;
    public final String extraKey;
    public final String extraValue;

    /**
     * Empty, so nothing happens until the ad closes or fails.
     */
    @Override
    public final void onAdLoaded(InterstitialAd ad) {
    }

    @Override
    public final void onAdFailed() {
        // The activity's activity field serves as the context for both the ad load and the intent.
        AdManager.loadInterstitial(this.activity.activity);
        this.activity.startActivity(new Intent(this.activity.activity, this.targetClass)
                        .putExtra(this.extraKey, this.extraValue).putExtra("isFullscreen", "0"));
        this.activity.finish();
    }

    @Override
    public final void onAdDismissed() {
        // This repeats the failure path, so the player opens whether or not the ad was shown.
        AdManager.loadInterstitial(this.activity.activity);
        this.activity.startActivity(new Intent(this.activity.activity, this.targetClass)
                        .putExtra(this.extraKey, this.extraValue).putExtra("isFullscreen", "0"));
        this.activity.finish();
    }

    public LaunchActivityWithTextAdListener(VideoMegerActivity activity, Class targetClass, String extraValue) {
        this.activity = activity;
        this.targetClass = targetClass;
        this.extraKey = "android.intent.extra.TEXT";
        this.extraValue = extraValue;
    }
}
