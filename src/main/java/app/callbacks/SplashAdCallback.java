/*
 * Interstitial-ad callback for the splash screen in which both dismissal and failure end in
 * splash.openHome(). A dismissed interstitial opens home at once. A failed one starts a
 * four-second CountDownTimer whose onFinish asks the application's appOpenManager to show an
 * app-open ad, with a listener that opens home whether that ad is dismissed or unavailable.
 * onAdLoaded does nothing, so loading alone never moves on.
 */
package app.callbacks;

import android.os.CountDownTimer;

import com.sdk.admobMeditationSdk.AdsMixApplication;
import com.sdk.admobMeditationSdk.AppOpenAdmobManager;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.jalvomex.photowithmusic.MainSplash;

import app.ads.InterstitialCallback;

public final class SplashAdCallback implements InterstitialCallback
{
    /**
     * Splash screen set by the constructor; every path to home calls openHome() on it.
     */
    public final MainSplash splash;

    @Override
    public final void onAdFailed()
    {
        // After a failure, waits four seconds before handing over to showAdIfAvailable.
        new CountDownTimer(4000L, 1000L) {
            @Override
            public final void onFinish() {
                MainSplash s = SplashAdCallback.this.splash;
                AdsMixApplication app = s.application;
                // Both callbacks open home, so either result leads on.
                AppOpenAdmobManager.ShowCallback listener = new AppOpenAdmobManager.ShowCallback() {
                    @Override
                    public final void onAdDismissed() {
                        boolean ignored = MainSplash.isLoading;
                        SplashAdCallback.this.splash.openHome();
                    }

                    @Override
                    public final void onAdUnavailable() {
                        boolean ignored = MainSplash.isLoading;
                        SplashAdCallback.this.splash.openHome();
                    }
                };
                // Home opens only through one of the listener's two methods, which both call
                // openHome().
                app.appOpenManager.showAdIfAvailable(s, listener);
            }

            @Override
            public final void onTick(long millisLeft) {
                long secondsLeft = millisLeft / 1000;
            }
        }.start();
    }


    @Override
    public final void onAdDismissed()
    {
        boolean ignored = MainSplash.isLoading;
        splash.openHome();
    }

    @Override
    public final void onAdLoaded(InterstitialAd ad) {}

    public SplashAdCallback(MainSplash splash)
    {
        this.splash = splash;
    }


}
