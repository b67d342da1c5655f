package app.callbacks;

import android.os.CountDownTimer;

import com.amazic.admobMeditationSdk.AdsMixApplication;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.jalvomex.photowithmusic.MainSplash;

import app.ads.InterstitialCallback;

/**
 * Every outcome, failure or dismissal, ends in splash.openHome(). A loaded ad needs no action
 * here.
 */
public final class SplashAdCallback implements InterstitialCallback
{
    public final MainSplash splash;

    @Override
    public final void onAdFailed()
    {
        // After a failure, waits four seconds before handing over to app.f.c.
        new CountDownTimer(4000L, 1000L) {
            @Override
            public final void onFinish() {
                MainSplash s = SplashAdCallback.this.splash;
                AdsMixApplication app = s.app;
                // Both a() and b() open home, so either result leads on.
                AdsMixApplication.c_2 listener = new AdsMixApplication.c_2() {
                    @Override
                    public final void a() {
                        boolean ignored = MainSplash.isLoading;
                        SplashAdCallback.this.splash.openHome();
                    }

                    @Override
                    public final void b() {
                        boolean ignored = MainSplash.isLoading;
                        SplashAdCallback.this.splash.openHome();
                    }
                };
                app.f.c(s, listener);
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
