/*
 * Loads and shows a Google app-open ad each time the process comes back to the foreground, unless
 * AdConfig blocks it or the app-open provider is not 0. The activity callbacks keep
 * currentActivity on the last started activity, but not while an ad is on screen. Loading walks
 * AdConfig.AppOpenAdUtilIds down from index 3, moving to the next lower unit after each failure.
 * AdConfig._adIndex and AdConfig.appOpenLoadResult are shared static state recording the unit that
 * loaded, or -2 once every unit has failed. Each dismissal or show failure resets the index to 3
 * and starts a fresh load.
 */
package com.sdk.admobMeditationSdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

import config.AdConfig;

import utils.AdUtils;

import utils.AdsInitializer;

// This class loads and shows app open ads when the app starts or comes back to the foreground.
public class AppOpenAdmobManager implements
        Application.ActivityLifecycleCallbacks,
        DefaultLifecycleObserver {

    /**
     * onAdUnavailable is called when no fresh ad exists or showing fails; onAdDismissed is called
     * after the user closes the ad.
     */
    public interface ShowCallback {
        void onAdDismissed();
        void onAdUnavailable();
    }

    public AppOpenAd appOpenAd = null;
    /**
     * Set while a request is in flight so that repeated foreground events cannot start overlapping
     * loads.
     */
    public boolean isLoading = false;
    /**
     * Set from just before show until dismissal or show failure; it blocks a second show and
     * freezes currentActivity.
     */
    public boolean isShowing = false;
    public Activity currentActivity;

    /**
     * Wall-clock milliseconds of the last successful load, used by the four-hour freshness test.
     */
    public long loadTime = 0;

    /**
     * Registers for both activity and process lifecycle events, so exactly one instance should
     * exist, created on the main thread as the lifecycle observer requires.
     */
    public AppOpenAdmobManager(AdsMixApplication application) {
        AdsInitializer.init(application);
        application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public final void loadAd(Context context) {
        // When ads are skipped, nothing changes and no request is made.
        if (AdUtils.shouldSkipAds(context)) return;
        if (!isLoading && !isAdAvailable()) {

            // A negative index starts a new cycle at index 3, so AppOpenAdUtilIds must hold at
            // least four entries.
            if (AdConfig._adIndex<0) AdConfig._adIndex = 3;
            String _adUnitId = AdConfig.AppOpenAdUtilIds[AdConfig._adIndex];

            isLoading = true;
            AdRequest adRequest = new AdRequest.Builder().build();
            AppOpenAd.load(
                    context, AdConfig.AppOpenAdUtilIds[AdConfig._adIndex], adRequest, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdLoaded(AppOpenAd ad) {
                            // For example, if unit 3 failed and unit 2 loaded, the stored result
                            // is 2.
                            AdConfig.appOpenLoadResult = AdConfig._adIndex;
                            appOpenAd = ad;
                            isLoading = false;
                            loadTime = new Date().getTime();

                            ad.setOnPaidEventListener(new AppOpenPaidListener(this, ad));

                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            isLoading = false;
                            // Trace: a failure at 3 retries with 2, then 1, then 0. A failure at 0
                            // leaves -1 and records -2, and the next loadAd call restarts at 3
                            // because the index is negative.
                            AdConfig._adIndex--;
                            if (AdConfig._adIndex>=0) loadAd(context);
                            else {
                                String _loadError = loadAdError.getMessage();
                                AdConfig.appOpenLoadResult = -2;

                            }
                        }
                    });
        }
    }


    public final boolean isAdAvailable() {
        // a loaded ad is only used for up to four hours
        return appOpenAd != null && (new Date()).getTime() - this.loadTime < 14400000L;
    }

    public final void showAdIfAvailable(final Activity activity, final ShowCallback callback) {
        // A second call while an ad is visible is ignored and its callback never fires.
        if (isShowing) return;

        // The caller is answered at once, and a load starts so an ad may be ready on the next
        // foreground.
        if (!isAdAvailable()) {
            callback.onAdUnavailable();
            loadAd(activity);
            return;
        }

        appOpenAd.setFullScreenContentCallback(
                new FullScreenContentCallback() {
                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Dropping the failed ad makes isAdAvailable false, which lets the reload
                        // below proceed.
                        appOpenAd = null;
                        isShowing = false;
                        String _showAdError = adError.getMessage();
                        callback.onAdUnavailable();

                        // Restarts the unit search from the top instead of from wherever the last
                        // load cycle stopped.
                        AdConfig._adIndex = 3;
                        loadAd(activity);
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Replaces the paid-event listener that was attached when the ad loaded.
                        appOpenAd.setOnPaidEventListener(new OnPaidEventListener() {
                            @Override
                            public void onPaidEvent(@NonNull AdValue adValue) {
                                long valueMicros = adValue.getValueMicros();
                                String adUnitId = appOpenAd.getAdUnitId();
                                String _appOpenAdRateShown = adUnitId +"="+ valueMicros;
                            }
                        });
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Clearing the ad before loadAd is required, since loadAd returns early
                        // while a fresh ad is still held.
                        appOpenAd = null;
                        isShowing = false;
                        callback.onAdDismissed();
                        AdConfig._adIndex = 3;
                        loadAd(activity);
                    }
                });
        // Set before show so that starting the ad's own activity does not replace currentActivity.
        isShowing = true;
        appOpenAd.show(activity);
    }


    /** Lifecycle observer method that shows an ad when the app moves to the foreground. **/
    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        // Runs when the whole process moves to the foreground, not for each activity.
        if (AdConfig.appOpenBlocked){
            return;
        }

        // Only provider 0 is handled here; other providers are left alone.
        if (AdUtils.getAppOpenProvider(currentActivity)!= 0)return;
        showAdIfAvailable(
                currentActivity,
                new DefaultShowCallback());
    }

    /** ActivityLifecycleCallback methods. **/
    @Override public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {}
    @Override public void onActivityStarted(@NonNull Activity activity) { if (!isShowing) currentActivity = activity; }
    @Override public void onActivityResumed(@NonNull Activity activity) {}
    @Override public void onActivityStopped(@NonNull Activity activity) {}
    @Override public void onActivityPaused(@NonNull Activity activity) {}
    @Override public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {}
    @Override public void onActivityDestroyed(@NonNull Activity activity) {}
    @Override public void onResume(@NonNull LifecycleOwner owner) {}
    @Override public void onCreate(@NonNull LifecycleOwner owner) {}
    @Override public void onDestroy(@NonNull LifecycleOwner owner) {}
    @Override public void onPause(@NonNull LifecycleOwner owner) {}
    @Override public void onStop(@NonNull LifecycleOwner owner) {}

}
