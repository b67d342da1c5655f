/*
 * Finishes an ad-gated navigation that starts from MainShowDataNotification. Whether the
 * interstitial is dismissed or fails to show, it requests the next interstitial, starts
 * targetActivity with one string extra and then finishes the notification screen. The user
 * therefore never lands back on that screen.
 */
package app.callbacks;

import android.content.Intent;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import app.ads.AdManager;
import app.ads.InterstitialCallback;
import com.jalvomex.photowithmusic.MainShowDataNotification;

/**
 * Interstitial callback: once the ad is dismissed or fails, reloads the interstitial, starts the
 * target activity with {@code extraKey: extraValue}, and finishes the current activity.
 */
public final class NotificationLaunchCallback implements InterstitialCallback {
    public final MainShowDataNotification notification;
    public final Class targetActivity;

    public final String extraKey;

    public final String extraValue;



    public NotificationLaunchCallback(MainShowDataNotification notification, Class targetActivity, String extraKey, String extraValue) {
        this.notification = notification;
        this.targetActivity = targetActivity;
        this.extraKey = extraKey;
        this.extraValue = extraValue;
    }

    @Override
    public final void onAdFailed() {
        AdManager.loadInterstitial(notification.appContext);
        notification.startActivity(new Intent(notification.appContext, targetActivity).putExtra(extraKey, extraValue));
        // finish() comes after startActivity, so the new screen is already launching when this one
        // closes and leaves the back stack.
        notification.finish();
    }

    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd) {
    }

    @Override
    public final void onAdDismissed() {
        AdManager.loadInterstitial(notification.appContext);
        notification.startActivity(new Intent(notification.appContext, targetActivity).putExtra(extraKey, extraValue));
        notification.finish();
    }
}
