/*
 * Built with the load callback and the loaded ad, then set as the ad's paid-event listener; each
 * onPaidEvent reads the earned value in micros and the ad's unit id.
 */
package com.sdk.admobMeditationSdk;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Paid-event listener set on an app open ad when it loads. Like the one set when the ad shows, it
 * reads the value and the ad unit id and keeps neither.
 */
public final class AppOpenPaidListener implements OnPaidEventListener {
    public final AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public final AppOpenAd ad;

    public AppOpenPaidListener(AppOpenAd.AppOpenAdLoadCallback loadCallback, AppOpenAd ad) {
        this.loadCallback = loadCallback;
        this.ad = ad;
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        // Micros are millionths of the currency unit, so 1500 means 0.0015.
        long valueMicros = adValue.getValueMicros();
        String _appOpenAdRate = ad.getAdUnitId() + "=" + valueMicros;
    }
}
