/*
 * Both failure and dismissal of the interstitial call openHome, which starts MainHomeApplication
 * with extra from set to "0" and finishes the permission screen. onAdLoaded does nothing, so home
 * opens only after one of those two events.
 */
package com.jalvomex.photowithmusic.v3.base.libs.checkpermissions;

import android.content.Intent;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.jalvomex.photowithmusic.MainHomeApplication;

/**
 * After the interstitial that follows PermissionActivity's config load (shown or not), home opens
 * as from the splash and the permission screen closes.
 */
public final class InterstitialCallback implements app.ads.InterstitialCallback {
    public final PermissionActivity activity;

    public InterstitialCallback(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdLoaded(InterstitialAd ads) {
    }

    @Override
    public final void onAdFailed() {
        openHome();
    }

    @Override
    public final void onAdDismissed() {
        openHome();
    }

    public final void openHome() {
        activity.startActivity(new Intent(activity, MainHomeApplication.class).putExtra("from", "0"));
        // Finishing removes the permission screen, so back from home does not return to it.
        activity.finish();
    }
}
