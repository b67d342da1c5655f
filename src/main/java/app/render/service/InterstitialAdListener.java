/*
 * Moves on from the render screen once the interstitial ad step ends, whether the ad failed or was
 * dismissed. It requests the next interstitial, opens the target activity with the video path, and
 * finishes the render screen. A loaded ad by itself does nothing.
 */
package app.render.service;

import android.content.Intent;

import app.ads.AdManager;
import app.ads.InterstitialCallback;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.jalvomex.photowithmusic.v1.slideshowcreator.service.MainProgressCreate;

public final class InterstitialAdListener implements InterstitialCallback {

    public final MainProgressCreate activity;
    public final Class targetClass;
    public final String videoPath;
    /**
     * The path is sent under both this key and "urlResourceJson", so the target can read either
     * one.
     */
    public final String extraKey = "android.intent.extra.TEXT";

    public InterstitialAdListener(
            MainProgressCreate activity,
            Class targetClass,
            String videoPath
    ) {
        this.activity = activity;
        this.targetClass = targetClass;
        this.videoPath = videoPath;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        // No-op
    }

    @Override
    public void onAdFailed() {
        AdManager.loadInterstitial(activity.activity);

        activity.startActivity(
                new Intent(activity.activity, targetClass)
                        .putExtra("urlResourceJson", videoPath)
                        .putExtra(extraKey, videoPath)
        );

        activity.finish();
    }

    @Override
    public void onAdDismissed() {
        // Same steps as onAdFailed, so the user reaches the video whether or not an ad was shown.
        AdManager.loadInterstitial(activity.activity);

        activity.startActivity(
                new Intent(activity.activity, targetClass)
                        .putExtra("urlResourceJson", videoPath)
                        .putExtra(extraKey, videoPath)
        );

        activity.finish();
    }
}
