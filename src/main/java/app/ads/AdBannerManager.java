/*
 * Puts Google Mobile Ads content on screen for an activity: a banner in the activity's banner
 * container, a native ad inflated into a caller's frame, and interstitials shown either directly
 * or behind a short loading dialog. Banner and native loads share one retry scheme through
 * AdManager's static counters. Each counter indexes its ad ID array from 2 down to 0, retries on
 * each failure, and hides the placeholders once it drops below 0. A loaded native ad is cached in
 * the single shared instance and re-bound on later calls, and populateNativeView binds any native
 * ad to its view.
 */
package app.ads;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.jalvomex.photowithmusic.R;

import app.media.files.NetworkUtils;

public final class AdBannerManager {
    /**
     * Created by getInstance on first use and then reused; nothing in this class resets it.
     */
    public static AdBannerManager instance;
    /**
     * Removed from handler before a loader-backed show, so a dismissal posted earlier does not
     * fire alongside the ad.
     */
    public DismissCallbackTask dismissTask;
    /**
     * Used here only to cancel dismissTask; it must be the Handler that dismissTask was posted on,
     * or removeCallbacks finds nothing to remove.
     */
    public Handler handler;
    /**
     * Last native ad loaded; loadNativeInto re-binds it instead of requesting a new one while the
     * native retry counter is above 0.
     */
    public NativeAd nativeAd;
    /**
     * Kept apart from AdManager.interstitialAd; showInterstitialWithLoader reads only this field.
     */
    public InterstitialAd interstitialAd;
    /**
     * Created for each loader-backed show and closed later by DismissDialogTask, or directly when
     * there is no activity.
     */
    public LoadingDialog progressDialog;
    /**
     * Set by ShowInterstitialTask when it runs before an interstitial is ready.
     */
    public boolean showPending = false;
    public boolean loading;

    /**
     * Returns the shared instance, creating it on the first call.
     */
    public static AdBannerManager getInstance() {
        AdBannerManager adBannerManager = instance;
        if (adBannerManager != null) {
            return adBannerManager;
        }
        instance = new AdBannerManager();
        return instance;
    }

    /**
     * Both view IDs must exist in the activity's layout; without network both views are hidden and
     * no request is made.
     */
    public void loadBanner(Activity activity) {
        FrameLayout frameLayout = activity.findViewById(R.id.banner_container);
        ShimmerFrameLayout shimmerFrameLayout = activity.findViewById(R.id.shimmer_container_banner);

        if (NetworkUtils.isNetworkAvailable(activity)) {
            loadBannerInto(activity, frameLayout, shimmerFrameLayout);
        } else {
            frameLayout.setVisibility(View.GONE);
            shimmerFrameLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the shimmer, builds a BANNER-sized AdView for the ID at the current retry index, adds
     * it to frameLayout and requests it. Each call, retries included, adds its own AdView to
     * frameLayout.
     */
    public void loadBannerInto(final Activity activity, final FrameLayout frameLayout, final ShimmerFrameLayout shimmerFrameLayout) {
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        shimmerFrameLayout.startShimmer();
        try {
            // A counter left at -1 by a finished run of failures is reset here, so a new call
            // starts again from index 2.
            if (AdManager.bannerRetryCount < 0) {
                AdManager.bannerRetryCount = 2;
            }
            // With three IDs the order is index 2, then 1, then 0; an array with fewer than three
            // entries throws here, and the catch below swallows it.
            String adId = AdManager.bannerAdIds[AdManager.bannerRetryCount];
            final AdView adView = new AdView(activity);
            adView.setAdUnitId(adId);
            adView.setAdSize(AdSize.BANNER);
            adView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            frameLayout.addView(adView);
            adView.setAdListener(new AdListener() {

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    loadAdError.getMessage();
                    // Trace: counter 2 fails, becomes 1 and retries with ID 1; that fails, becomes
                    // 0 and retries with ID 0; that fails, becomes -1 and the else branch hides
                    // both views.
                    int i = AdManager.bannerRetryCount - 1;
                    AdManager.bannerRetryCount = i;
                    if (i == 1) {
                        loadBannerInto(activity, frameLayout, shimmerFrameLayout);
                    } else if (i == 0) {
                        loadBannerInto(activity, frameLayout, shimmerFrameLayout);
                    } else {
                        shimmerFrameLayout.startShimmer();
                        shimmerFrameLayout.setVisibility(View.GONE);
                        frameLayout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // A success resets the counter, so the next banner load starts again from
                    // index 2.
                    AdManager.bannerRetryCount = 2;
                    shimmerFrameLayout.startShimmer();
                    shimmerFrameLayout.setVisibility(View.GONE);
                    frameLayout.setVisibility(View.VISIBLE);
                    // The paid-event listener is attached only after the ad has loaded; it reads
                    // the value and the unit ID without keeping them.
                    adView.setOnPaidEventListener(new OnPaidEventListener() {
                        @Override
                        public void onPaidEvent(AdValue adValue) {
                            adValue.getValueMicros();
                            adView.getAdUnitId();

                        }
                    });
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                }
            });

            // Load errors arrive through the listener above; only exceptions thrown while building
            // or requesting reach the catch.
            adView.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
            e.toString();
            e.printStackTrace();
        }
    }

    /**
     * Either reuses the cached native ad or requests a new one, then inflates the native layout,
     * puts it in place of everything in frameLayout and binds it with populateNativeView. The
     * listener hears onAdLoaded before the view is attached, and hears onAdFailed only after the
     * countdown runs out.
     */
    public void loadNativeInto(final Activity activity, final FrameLayout frameLayout, final AdEventListener listener) {
        // A fresh request is made when nothing is cached or the counter is 0 or below; a success
        // sets the counter to 2, so after one the cached ad is reused.
        if (AdManager.nativeRetryCount <= 0 || this.nativeAd == null) {
            // The shimmer is looked up inside frameLayout, so it must be a child of that frame
            // when this path runs; a successful load removes it along with the other children.
            final ShimmerFrameLayout shimmerFrameLayout =  frameLayout.findViewById(R.id.shimmerNv);
            frameLayout.setVisibility(View.VISIBLE);
            shimmerFrameLayout.setVisibility(View.VISIBLE);
            shimmerFrameLayout.startShimmer();
            if (AdManager.nativeRetryCount < 0) {
                AdManager.nativeRetryCount = 2;
            }
            // Unlike the banner path, an index past the end of nativeAdIds gives an empty ID
            // instead of throwing.
            String adId = AdManager.nativeRetryCount < AdManager.nativeAdIds.length ? AdManager.nativeAdIds[AdManager.nativeRetryCount] : "";
            AdLoader build = new AdLoader.Builder(activity, adId).forNativeAd(new NativeAd.OnNativeAdLoadedListener() {

                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {
                    // Caching the ad here is what lets later calls skip the network request.
                    AdBannerManager.this.nativeAd = nativeAd;
                    AdManager.nativeRetryCount = 2;
                    listener.onAdLoaded();
                    NativeAdView show = (NativeAdView) LayoutInflater.from(activity).inflate(R.layout.admob_sdk_ads_native, null);
                    frameLayout.removeAllViews();
                    frameLayout.addView(show);
                    populateNativeView(nativeAd, (NativeAdView) show);
                }
            }).withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    loadAdError.getMessage();

                    // Same countdown as the banner: at 1 and at 0 it retries with that ID, and at
                    // -1 it reports failure and hides the frame and shimmer.
                    int i = AdManager.nativeRetryCount - 1;
                    AdManager.nativeRetryCount = i;
                    if (i == 1) {
                        loadNativeInto(activity, frameLayout, listener);
                    } else if (i == 0) {
                        loadNativeInto(activity, frameLayout, listener);
                    } else {
                        listener.onAdFailed();
                        frameLayout.setVisibility(View.GONE);
                        shimmerFrameLayout.setVisibility(View.GONE);
                        shimmerFrameLayout.stopShimmer();
                    }
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                }
            }).withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(new VideoOptions.Builder().setStartMuted(true).build()).build()).build();
            build.loadAd(new AdRequest.Builder().build());
            return;
        }
        // Cached path: no request is made, and the stored ad is bound into a freshly inflated
        // layout.
        listener.onAdLoaded();
        NativeAdView show = (NativeAdView) LayoutInflater.from(activity).inflate(R.layout.admob_sdk_ads_native, null);
        frameLayout.removeAllViews();
        frameLayout.addView(show);
        populateNativeView(this.nativeAd, (NativeAdView) show);
    }


    /**
     * Shows interstitialAd behind a LoadingDialog. After 1000 ms the callback is told the ad is
     * dismissed and the ad is shown, and the dialog closes 1500 ms after that. With no ad loaded
     * the callback is told at once, so callback must not be null on that path.
     */
    public void showInterstitialWithLoader(final Activity activity, final InterstitialCallback callback) {
        if (interstitialAd != null) {
            if (this.handler != null && dismissTask != null) {
                this.handler.removeCallbacks(this.dismissTask);
            }
            this.progressDialog = new LoadingDialog(activity);
            // An exception from showing the dialog is ignored, so the ad is still shown.
            try {
                this.progressDialog.show();
            } catch (Exception e) {

            }
            // new Handler() binds to the calling thread's Looper, so this method must run on a
            // thread that has one.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Replaces any full-screen callback already on the ad, so closing it later
                    // reports nothing; the caller's callback is notified here instead.
                    AdBannerManager.this.interstitialAd.setFullScreenContentCallback(new NoOpFullScreenCallback());
                    if (callback != null) {
                        // The caller is released before the ad appears, not when it closes.
                        callback.onAdDismissed();
                        // DismissDialogTask closes the loader only if it is still showing and the
                        // activity has not been destroyed.
                        new Handler().postDelayed(new DismissDialogTask(AdBannerManager.this, activity), 1500);
                    }

                    if (activity != null) {
                        AdBannerManager.this.interstitialAd.show(activity);
                    } else if (callback != null) {
                        // With no activity the ad cannot be shown, so the loader is closed and the
                        // callback is notified.
                        if (AdBannerManager.this.progressDialog != null) {
                            AdBannerManager.this.progressDialog.dismiss();
                        }
                        callback.onAdDismissed();
                    }
                }}, 1000);
            return;
        }
        callback.onAdDismissed();
    }

    /**
     * Registers each asset view of the inflated layout by ID, then fills them. Optional assets are
     * hidden first and shown only when the ad supplies a value. Each sits in its own try, so a
     * missing view or a view of the wrong type skips just that asset.
     */
    public void populateNativeView(NativeAd nativeAd, NativeAdView nativeAdView) {
        try {
            NativeAdView nativeAdView2 = nativeAdView;
            nativeAdView2.setMediaView((MediaView) nativeAdView2.findViewById(R.id.ad_media));
            nativeAdView2.setHeadlineView(nativeAdView2.findViewById(R.id.ad_headline));
            nativeAdView2.setAdvertiserView(nativeAdView2.findViewById(R.id.ad_advertiser));
            nativeAdView2.setBodyView(nativeAdView2.findViewById(R.id.ad_body));
            nativeAdView2.setIconView(nativeAdView2.findViewById(R.id.ad_app_icon));
            nativeAdView2.setCallToActionView(nativeAdView2.findViewById(R.id.ad_call_to_action));

            try {
                // Media content is set only when both the media view and the content exist.
                if (((NativeAdView) nativeAdView2).getMediaView() != null && nativeAd.getMediaContent() != null) {
                    nativeAdView2.getMediaView().setMediaContent(nativeAd.getMediaContent());
                }
            } catch (Exception e2) {
                e2.printStackTrace();
                e2.toString();
            }
            ((TextView) nativeAdView2.getHeadlineView()).setText(nativeAd.getHeadline());
            try {
                nativeAdView2.getBodyView().setVisibility(View.GONE);
                if (nativeAd.getBody() != null) {
                    nativeAdView2.getBodyView().setVisibility(View.VISIBLE);
                    ((TextView) nativeAdView2.getBodyView()).setText(nativeAd.getBody());
                }
            } catch (Exception e3) {
                e3.printStackTrace();
                e3.toString();
            }
            try {
                nativeAdView2.getAdvertiserView().setVisibility(View.GONE);
                if (nativeAd.getAdvertiser() != null) {
                    nativeAdView2.getAdvertiserView().setVisibility(View.VISIBLE);
                    ((TextView) nativeAdView2.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                }
            } catch (Exception e4) {
                e4.printStackTrace();
                e4.toString();
            }
            try {
                nativeAdView2.getCallToActionView().setVisibility(View.GONE);
                if (nativeAd.getCallToAction() != null) {
                    nativeAdView2.getCallToActionView().setVisibility(View.VISIBLE);
                    ((AppCompatButton) nativeAdView2.getCallToActionView()).setText(nativeAd.getCallToAction());
                }
            } catch (Exception e5) {
                e5.printStackTrace();
                e5.toString();
            }
            try {
                nativeAdView2.getIconView().setVisibility(View.GONE);
                if (nativeAd.getIcon() != null) {
                    nativeAdView2.getIconView().setVisibility(View.VISIBLE);
                    ((ImageView) nativeAdView2.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                }
            } catch (Exception e6) {
                e6.printStackTrace();
                e6.toString();
            }
            try {
                // Price, store and star rating views are not registered above, so these three
                // blocks depend on what the inflated NativeAdView already holds.
                nativeAdView2.getPriceView().setVisibility(View.GONE);
                if (nativeAd.getPrice() != null) {
                    nativeAdView2.getPriceView().setVisibility(View.VISIBLE);
                    ((TextView) nativeAdView2.getPriceView()).setText(nativeAd.getPrice());
                }
            } catch (Exception e7) {
                e7.printStackTrace();
                e7.toString();
            }
            try {
                nativeAdView2.getStoreView().setVisibility(View.GONE);
                if (nativeAd.getStore() != null) {
                    nativeAdView2.getStoreView().setVisibility(View.VISIBLE);
                    ((TextView) nativeAdView2.getStoreView()).setText(nativeAd.getStore());
                }
            } catch (Exception e8) {
                e8.printStackTrace();
                e8.toString();
            }
            try {
                nativeAdView2.getStarRatingView().setVisibility(View.GONE);
                if (nativeAd.getStarRating() != null) {
                    nativeAdView2.getStarRatingView().setVisibility(View.VISIBLE);
                    ((RatingBar) nativeAdView2.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
                }
            } catch (Exception e9) {
                e9.printStackTrace();
                e9.toString();
            }
            // Called last, after every asset view has been assigned and filled.
            nativeAdView2.setNativeAd(nativeAd);
        } catch (Exception e) {
            e.printStackTrace();
            e.toString();
        }
    }

    /**
     * Shows an already loaded interstitial with an adapter that turns both its close and a failure
     * to show into callback.onAdDismissed; a null ad reports dismissal at once.
     */
    public void presentInterstitial(Activity activity, InterstitialAd interstitialAd, InterstitialCallback callback) {
        if (interstitialAd != null) {
            interstitialAd.setFullScreenContentCallback(new InterstitialCallbackAdapter(callback));
            interstitialAd.show(activity);
        } else {
            callback.onAdDismissed();
        }
    }
}
