/*
 * Connects the ad SDK's screens to the app's ad managers. showInterstitial passes AdManager's
 * stored interstitial to the banner manager and can then request the next one. showBanner builds a
 * standard-size banner in the caller's container, switches the container's visibility from the
 * load result and forwards that result to an optional listener. Premium users and an empty banner
 * id list get no request at all.
 */
package qc;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import app.ads.AdBannerManager;
import app.ads.AdManager;
import app.ads.InterstitialCallback;
import app.ads.config.AdPreferences;

/**
 * The ad SDK's entry points used by its intro and language screens and PermissionActivity, on the
 * app's ad managers: the stored interstitial is shown (the callback goes on when there is none),
 * and a banner is requested into the given container, which is hidden when none loads.
 */
public final class AdConfig {
    /**
     * Milliseconds the SDK waits for an interstitial; set by the intro before each show.
     */
    public static int interstitialTimeout;

    /**
     * The stored interstitial is read and handed over first, and only then, when reload is set, is
     * a new one requested, so the ad shown is always the one loaded earlier.
     */
    public static void showInterstitial(Activity activity, boolean reload, InterstitialCallback callback) {
        AdBannerManager.getInstance().presentInterstitial(activity, AdManager.interstitialAd, callback);
        if (reload) {
            AdManager.loadInterstitial(activity);
        }
    }

    public static void showBanner(Activity activity, final FrameLayout container, boolean collapsible, boolean showLoading, final AdListener listener) {
        // A premium user or an empty id list hides the container and returns before any ad view is
        // made, so nothing is requested.
        if (AdPreferences.isPremium(activity) || AdManager.bannerAdIds.length == 0) {
            container.setVisibility(View.GONE);
            return;
        }
        AdView adView = new AdView(activity);
        // Only the first banner id is used.
        adView.setAdUnitId(AdManager.bannerAdIds[0]);
        adView.setAdSize(AdSize.BANNER);
        // The view is added before loading, so a loaded ad already sits in the container when the
        // container is made visible.
        container.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // A failed load hides the container so no empty space is left, then passes the
                // error on; listener may be null.
                container.setVisibility(View.GONE);
                if (listener != null) {
                    listener.onAdFailedToLoad(loadAdError);
                }
            }

            @Override
            public void onAdLoaded() {
                // The container is shown only once an ad has actually loaded.
                container.setVisibility(View.VISIBLE);
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }
}
