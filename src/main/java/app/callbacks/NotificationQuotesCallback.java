/*
 * Handles ad close like NotificationLaunchCallback but with a fixed target and extra. On dismissal
 * or failure it reloads the interstitial, opens the quotes list with value=speedVideo and finishes
 * the notification screen.
 */
package app.callbacks;

import android.content.Intent;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import app.ads.AdManager;
import app.ads.InterstitialCallback;
import com.jalvomex.photowithmusic.MainShowDataNotification;
import com.jalvomex.photowithmusic.v2.MainListQuotes;

/**
 * Interstitial callback: once the ad is dismissed or fails, reloads the interstitial, opens
 * {@link MainListQuotes} with {@code value: speedVideo} and finishes the current activity.
 */
public final class NotificationQuotesCallback implements InterstitialCallback {
    public final MainShowDataNotification notification;
    public final Class targetActivity;



    public NotificationQuotesCallback(MainShowDataNotification notification) {
        this.notification = notification;
        // The target is fixed here; only the notification varies between instances.
        this.targetActivity = MainListQuotes.class;
    }

    @Override
    public final void onAdFailed() {
        AdManager.loadInterstitial(notification.appContext);
        notification.startActivity(new Intent(notification.appContext, targetActivity).putExtra("value", "speedVideo"));
        // Finishing after the start keeps the back button from returning to the notification
        // screen.
        notification.finish();
    }

    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd) {
    }

    @Override
    public final void onAdDismissed() {
        AdManager.loadInterstitial(notification.appContext);
        notification.startActivity(new Intent(notification.appContext, targetActivity).putExtra("value", "speedVideo"));
        notification.finish();
    }
}
