/*
 * An interstitial callback for the music screen. When the ad is dismissed or fails, it loads the
 * next interstitial and starts targetClass with extraValue under the standard text extra. It then
 * finishes the current activity. A loaded ad triggers nothing.
 */
package app.listeners4;

import android.content.Intent;

import app.ads.AdManager;
import app.ads.InterstitialCallback;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.jalvomex.photowithmusic.v1.videomakerv2.activity.VideoChangeMusicActivity;

public final class LaunchActivityAdListener implements InterstitialCallback {
    public final VideoChangeMusicActivity activity;
    public final Class targetClass;
    /**
     * Always "android.intent.extra.TEXT", the value of Intent.EXTRA_TEXT, set in the constructor.
     */
    public final String extraKey;
    public final String extraValue;

    /**
     * Left empty on purpose: navigation waits until the ad is dismissed or fails.
     */
    @Override
    public final void onAdLoaded(InterstitialAd ad) {
    }

    @Override
    public final void onAdFailed() {
        // The next ad is loaded before leaving, and mMusicEditor serves as the context for both
        // the load and the intent.
        AdManager.loadInterstitial(this.activity.mMusicEditor);
        this.activity.startActivity(new Intent(this.activity.mMusicEditor, this.targetClass)
                        .putExtra(this.extraKey, this.extraValue));
        this.activity.finish();
    }

    @Override
    public final void onAdDismissed() {
        // Dismissal takes the same path as failure, so the user reaches the target screen either
        // way.
        AdManager.loadInterstitial(this.activity.mMusicEditor);
        this.activity.startActivity(new Intent(this.activity.mMusicEditor, this.targetClass)
                        .putExtra(this.extraKey, this.extraValue));
        this.activity.finish();
    }

    public LaunchActivityAdListener(VideoChangeMusicActivity activity, Class targetClass, String extraValue) {
        this.activity = activity;
        this.targetClass = targetClass;
        this.extraKey = "android.intent.extra.TEXT";
        this.extraValue = extraValue;
    }
}
