/*
 * Holds the static ad unit ID arrays, the retry counters and the loaded full-screen ads, and loads
 * interstitial and rewarded ads. Both loads use the countdown the banner and native paths use: a
 * counter starts at 2 and indexes its ID array. Each failure lowers it by one, with a retry at 1
 * and at 0, and it stops at -1 until the next call resets it.
 */
package app.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.Objects;

public final class AdManager {
    public static InterstitialAd interstitialAd = null;
    public static int interstitialRetryCount = 2;
    /**
     * The ID arrays start empty and must hold at least three entries before any load, since the
     * first attempt reads index 2.
     */
    public static String[] interstitialAdIds = new String[0];
    public static int nativeRetryCount = 2;
    public static String[] bannerAdIds = new String[0];
    public static int bannerRetryCount = 2;
    public static String[] openAdIds = new String[0];
    public static int openRetryCount = 2;
    public static String[] nativeAdIds = new String[0];
    public static String[] rewardedAdIds = new String[0];
    public static RewardedAd rewardedAd = null;
    public static int rewardedRetryCount = 2;

    public static void loadInterstitial(final Activity activity) {
        if (interstitialRetryCount < 0) {
            interstitialRetryCount = 2;
        }
        // A success leaves the counter unchanged, so the next load starts from the index that last
        // worked.
        String adId = interstitialAdIds[interstitialRetryCount];
        AdBannerManager adBannerManager = AdBannerManager.getInstance();
        InterstitialCallback callback = new InterstitialCallback() {

            @Override
            public void onAdLoaded(InterstitialAd ads) {
                // Stored in this class's static field, which showInterstitialWithLoader does not
                // read.
                interstitialAd = ads;
            }

            @Override
            public void onAdFailed() {
                int i = interstitialRetryCount - 1;
                interstitialRetryCount = i;
                // Once the retry at index 0 fails, the counter is -1 and no further request is
                // made.
                if (i == 1) {
                    loadInterstitial(activity);
                } else if (i == 0) {
                    loadInterstitial(activity);
                }
            }

            @Override
            public void onAdDismissed() {
            }
        };
        Objects.requireNonNull(adBannerManager);
        InterstitialAd.load(activity, adId,
                new AdRequest.Builder().build(), new InterstitialLoadCallback(callback));
    }

    public static void loadRewarded(final Activity activity) {
        if (rewardedRetryCount < 0) {
            rewardedRetryCount = 2;
        }
        String adId = rewardedAdIds[rewardedRetryCount];
        RewardedAd.load(activity, adId, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                loadAdError.toString();
                // A failed load also clears any rewarded ad loaded earlier.
                rewardedAd = null;
                int i = rewardedRetryCount - 1;
                rewardedRetryCount = i;
                if (i == 1) {
                    loadRewarded(activity);
                } else if (i == 0) {
                    loadRewarded(activity);
                }
            }

            @Override
            public void onAdLoaded(RewardedAd ads) {
                rewardedAd = ads;
            }
        });
    }
}
