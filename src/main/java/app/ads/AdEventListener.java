/*
 * Callback with one method for each outcome, success or failure, of an ad request.
 */
package app.ads;

/**
 * Told how a native ad request placed by AdBannerManager.loadNativeInto ended.
 */
public interface AdEventListener {
    void onAdLoaded();

    void onAdFailed();
}
