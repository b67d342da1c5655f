/*
 * Ends the export screen once an interstitial ad closes or fails to show. Both paths queue another
 * interstitial through AdManager, start the target activity with the given text and an
 * isFullscreen extra of "0", and finish the export activity. A successful load does nothing, so
 * navigation waits until the ad is gone.
 */
package app.editor;

import android.content.Intent;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.jalvomex.photowithmusic.v2.VideoExportActivity;
import app.ads.AdManager;
import app.ads.InterstitialCallback;

public final class AdCloseNavigator implements InterstitialCallback {
    public final VideoExportActivity activity;
    public final Class targetActivity;
    public final String extraKey;
    public final String extraValue;
    public AdCloseNavigator(VideoExportActivity activity, Class targetActivity, String extraValue) {
        this.activity = activity;
        this.targetActivity = targetActivity;
        // The key is fixed to the standard text extra, so the target screen reads the value under
        // Intent.EXTRA_TEXT.
        this.extraKey = Intent.EXTRA_TEXT;
        this.extraValue = extraValue;
    }
    @Override public void onAdLoaded(InterstitialAd ia) {}
    @Override public void onAdFailed() {
        AdManager.loadInterstitial(activity.activityContext);
        activity.activityContext.startActivity(
                new Intent(activity.activityContext, targetActivity)
                        .putExtra(extraKey, extraValue)
                        .putExtra("isFullscreen", "0"));
        // Finishing after starting the next screen takes the export activity off the back stack.
        activity.finish();
    }
    @Override public void onAdDismissed() {
        AdManager.loadInterstitial(activity.activityContext);
        activity.activityContext.startActivity(
                new Intent(activity.activityContext, targetActivity)
                        .putExtra(extraKey, extraValue)
                        .putExtra("isFullscreen", "0"));
        activity.finish();
    }
}
